/*
 * Registers the routes of the 37games group into the map it is given. Each path maps to a
 * CUSTOM_SERVICE RouteInfo that names the provider class, repeats the same path, and carries the
 * group name, with null as the last argument.
 */
package com.lanrato.riversdk.router.routes;

import com.lanrato.riversdk.global.resource.DefaultBrandAdapter;
import com.lanrato.riversdk.global.resource.DefaultPrivacyDialogProvider;
import com.lanrato.riversdk.router.annotation.model.RouteInfo;
import com.lanrato.riversdk.router.annotation.model.RouteType;
import com.lanrato.riversdk.router.template.IRouteGroup;

import java.util.Map;

public class RiverRouter$$Group$$37games$$riversdk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteInfo> atlas) {
    atlas.put("/37games/privacyDialog", RouteInfo.build(RouteType.CUSTOM_SERVICE, DefaultPrivacyDialogProvider.class, "/37games/privacyDialog", "37games", null));
    // Each key equals the path passed to build, and putting a key that is already in the map
    // replaces the earlier entry.
    atlas.put("/37games/brand", RouteInfo.build(RouteType.CUSTOM_SERVICE, DefaultBrandAdapter.class, "/37games/brand", "37games", null));
  }
}
