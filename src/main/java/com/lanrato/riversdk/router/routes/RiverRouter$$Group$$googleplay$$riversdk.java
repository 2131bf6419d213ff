/*
 * Registers the googleplay group's CUSTOM_SERVICE routes into the given map. There is one
 * authentication handler and two purchase handlers, each keyed by its own path with the group name
 * "googleplay".
 */
package com.lanrato.riversdk.router.routes;

import com.lanrato.riversdk.functions.googleplay.handler.GooglePlayAuthHandler;
import com.lanrato.riversdk.functions.googleplay.handler.GooglePlayPurchaseHandler;
import com.lanrato.riversdk.functions.googleplay.handler.GooglePlayPurchaseHandlerV9;
import com.lanrato.riversdk.router.annotation.model.RouteInfo;
import com.lanrato.riversdk.router.annotation.model.RouteType;
import com.lanrato.riversdk.router.template.IRouteGroup;

import java.util.Map;

public class RiverRouter$$Group$$googleplay$$riversdk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteInfo> atlas) {
    atlas.put("/googleplay/auth", RouteInfo.build(RouteType.CUSTOM_SERVICE, GooglePlayAuthHandler.class, "/googleplay/auth", "googleplay", null));
    atlas.put("/googleplay/purchase", RouteInfo.build(RouteType.CUSTOM_SERVICE, GooglePlayPurchaseHandler.class, "/googleplay/purchase", "googleplay", null));
    // The V9 purchase handler gets its own path, /googleplay/purchasev9, so after loading, the map
    // holds both purchase handlers side by side.
    atlas.put("/googleplay/purchasev9", RouteInfo.build(RouteType.CUSTOM_SERVICE, GooglePlayPurchaseHandlerV9.class, "/googleplay/purchasev9", "googleplay", null));
  }
}
