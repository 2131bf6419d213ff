/*
 * Router service registered under its annotation's path, with no members of its own.
 */
package com.lanrato.riversdk.global.resource;

import com.lanrato.riversdk.router.annotation.RiverRoute;
import com.lanrato.riversdk.router.template.IServices;

@RiverRoute(path = "/37games/privacyDialog")
public class DefaultPrivacyDialogProvider implements IServices {
}
