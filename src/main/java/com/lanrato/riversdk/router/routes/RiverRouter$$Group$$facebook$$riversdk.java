/*
 * Registers the facebook group's two CUSTOM_SERVICE routes, one for authentication and one for
 * social features, each keyed by the same path it passes to RouteInfo.build.
 */
package com.lanrato.riversdk.router.routes;

import com.lanrato.riversdk.functions.facebook.handler.FacebookAuthHandler;
import com.lanrato.riversdk.functions.facebook.handler.FacebookSocialHandler;
import com.lanrato.riversdk.router.annotation.model.RouteInfo;
import com.lanrato.riversdk.router.annotation.model.RouteType;
import com.lanrato.riversdk.router.template.IRouteGroup;

import java.util.Map;

public class RiverRouter$$Group$$facebook$$riversdk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteInfo> atlas) {
    // The group argument "facebook" matches the key under which the root table lists this class.
    atlas.put("/facebook/auth", RouteInfo.build(RouteType.CUSTOM_SERVICE, FacebookAuthHandler.class, "/facebook/auth", "facebook", null));
    atlas.put("/facebook/social", RouteInfo.build(RouteType.CUSTOM_SERVICE, FacebookSocialHandler.class, "/facebook/social", "facebook", null));
  }
}
