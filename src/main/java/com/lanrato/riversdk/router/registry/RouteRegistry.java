/*
 * Holds the router's shared static lookup tables: group classes by group name, route details by
 * path, service instances by class, and named routes. clearAll empties all four maps, and any code
 * reading them afterwards sees them empty.
 */
package com.lanrato.riversdk.router.registry;

import com.lanrato.riversdk.router.annotation.model.RouteInfo;
import com.lanrato.riversdk.router.template.IRouteGroup;
import com.lanrato.riversdk.router.template.IServices;

import java.util.HashMap;
import java.util.Map;

public class RouteRegistry {
    public static Map<String, Class<? extends IRouteGroup>> groupClasses = new HashMap<>();
    public static Map<String, RouteInfo> routes = new HashMap<>();
    public static Map<Class, IServices> services = new HashMap<>();
    public static Map<String, RouteInfo> namedRoutes = new HashMap<>();

    public static void clearAll(){
        routes.clear();
        groupClasses.clear();
        services.clear();
        namedRoutes.clear();

    }
}
