/*
 * Stand-in for the Google Play Games sign-in service, which can't run here: a plain route target so the router
 * table resolves. The SDK calls none of its members.
 */
package com.lanrato.riversdk.functions.googleplay.handler;

import com.lanrato.riversdk.router.annotation.RiverRoute;
import com.lanrato.riversdk.router.template.IServices;

@RiverRoute(path = "/googleplay/auth")
public class GooglePlayAuthHandler implements IServices {
}
