/*
 * Fills the given map with the four group names, each mapped to the class whose loadInto adds that
 * group's routes. Every key matches the group argument that class passes to RouteInfo.build.
 */
package com.lanrato.riversdk.router.routes;

import com.lanrato.riversdk.router.template.IRouteGroup;
import com.lanrato.riversdk.router.template.IRouteRoot;

import java.util.Map;

public class RiverRouter$$Root$$riversdk implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("37games", RiverRouter$$Group$$37games$$riversdk.class);
    routes.put("core", RiverRouter$$Group$$core$$riversdk.class);
    routes.put("facebook", RiverRouter$$Group$$facebook$$riversdk.class);
    routes.put("googleplay", RiverRouter$$Group$$googleplay$$riversdk.class);
  }
}
