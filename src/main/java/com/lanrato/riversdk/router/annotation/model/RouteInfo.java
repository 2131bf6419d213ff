/*
 * Route record made by generated tables through build, which keeps the destination and drops type,
 * path, group and parameter types.
 */
package com.lanrato.riversdk.router.annotation.model;

import java.util.Map;

/**
 * One route of the generated tables. Only the destination class is read.
 */
public class RouteInfo {
    private Class<?> destination;

    public static RouteInfo build(RouteType type, Class<?> destination, String path, String group, Map<String, Integer> paramsType) {
        RouteInfo info = new RouteInfo();
        info.destination = destination;
        return info;
    }

    public Class<?> getDestination() {
        return destination;
    }
}
