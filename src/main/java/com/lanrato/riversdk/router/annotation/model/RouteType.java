/*
 * Route kinds for RouteInfo.build; the generated service table passes CUSTOM_SERVICE.
 */
package com.lanrato.riversdk.router.annotation.model;

public enum RouteType {
    CUSTOM_SERVICE
}
