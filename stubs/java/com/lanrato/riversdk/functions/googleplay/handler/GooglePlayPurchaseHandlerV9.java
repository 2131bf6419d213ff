/*
 * Stand-in for the Google Play billing service (library v9 route): the same store stand-in.
 */
package com.lanrato.riversdk.functions.googleplay.handler;

import com.lanrato.riversdk.router.annotation.RiverRoute;

@RiverRoute(path = "/googleplay/purchasev9")
public class GooglePlayPurchaseHandlerV9 extends GooglePlayPurchaseHandler {
}
