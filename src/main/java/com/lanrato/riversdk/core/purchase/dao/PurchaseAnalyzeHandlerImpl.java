/*
 * Empty PurchaseAnalyzeHandler, registered with the router under the path /analyze/purchase.
 */
package com.lanrato.riversdk.core.purchase.dao;

import com.lanrato.riversdk.core.purchase.utils.PurchaseAnalyzeHandler;
import com.lanrato.riversdk.router.annotation.RiverRoute;

@RiverRoute(path = "/analyze/purchase")
public class PurchaseAnalyzeHandlerImpl implements PurchaseAnalyzeHandler {
}
