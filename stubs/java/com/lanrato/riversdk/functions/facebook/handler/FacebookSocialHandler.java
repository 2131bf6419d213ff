/*
 * Stand-in for the Facebook sharing service, which can't run here: a plain route target so the router
 * table resolves. The SDK calls none of its members.
 */
package com.lanrato.riversdk.functions.facebook.handler;

import com.lanrato.riversdk.router.annotation.RiverRoute;
import com.lanrato.riversdk.router.template.IServices;

@RiverRoute(path = "/facebook/social")
public class FacebookSocialHandler implements IServices {
}
