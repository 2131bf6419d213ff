/*
 * Adds the one route of the core group, /analyze/purchase, to the given map as a CUSTOM_SERVICE
 * entry backed by PurchaseAnalyzeHandlerImpl.
 */
package com.lanrato.riversdk.router.routes;

import com.lanrato.riversdk.core.purchase.dao.PurchaseAnalyzeHandlerImpl;
import com.lanrato.riversdk.router.annotation.model.RouteInfo;
import com.lanrato.riversdk.router.annotation.model.RouteType;
import com.lanrato.riversdk.router.template.IRouteGroup;

import java.util.Map;

public class RiverRouter$$Group$$core$$riversdk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteInfo> atlas) {
    // An entry already stored under this path is overwritten.
    atlas.put("/analyze/purchase", RouteInfo.build(RouteType.CUSTOM_SERVICE, PurchaseAnalyzeHandlerImpl.class, "/analyze/purchase", "core", null));
  }
}
