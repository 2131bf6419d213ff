/*
 * Generated service table with one entry, which routes the purchase-analyze interface name to
 * PurchaseAnalyzeHandlerImpl. RiverRouter.init loads it into RouteRegistry.namedRoutes, where
 * navigation(Class) finds it through the class's getName().
 */
package com.lanrato.riversdk.router.routes;

import com.lanrato.riversdk.core.purchase.dao.PurchaseAnalyzeHandlerImpl;
import com.lanrato.riversdk.router.annotation.model.RouteInfo;
import com.lanrato.riversdk.router.annotation.model.RouteType;
import com.lanrato.riversdk.router.template.IServicesGroup;

import java.util.Map;

public class RiverRouter$$Services$$riversdk implements IServicesGroup {
  @Override
  public void loadInto(Map<String, RouteInfo> atlas) {
    // Keyed by the interface's fully qualified name, not a path, so lookup by service type finds
    // the core /analyze/purchase implementation.
    atlas.put("com.lanrato.riversdk.core.purchase.utils.PurchaseAnalyzeHandler", RouteInfo.build(RouteType.CUSTOM_SERVICE, PurchaseAnalyzeHandlerImpl.class, "/analyze/purchase", "core", null));
  }
}
