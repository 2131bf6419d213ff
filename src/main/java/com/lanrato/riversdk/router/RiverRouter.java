/*
 * Resolves route targets from generated tables kept in RouteRegistry. init clears the registry and
 * loads group names mapped to group table classes, plus service interface names mapped to routes.
 * navigation(String) loads a group's routes on its first miss, and navigation(Class) looks up by
 * interface name. Both end in getService, which creates one instance per destination class and
 * caches it. init must run before lookups; every public method is synchronized on the class, so
 * loading and caching never interleave.
 */
package com.lanrato.riversdk.router;

import com.lanrato.riversdk.router.annotation.model.RouteInfo;
import com.lanrato.riversdk.router.registry.RouteRegistry;
import com.lanrato.riversdk.router.routes.RiverRouter$$Root$$riversdk;
import com.lanrato.riversdk.router.routes.RiverRouter$$Services$$riversdk;
import com.lanrato.riversdk.router.template.IRouteGroup;
import com.lanrato.riversdk.router.template.IServices;

/**
 * Loads the generated route tables into RouteRegistry and finds route targets by path or by
 * service interface, one cached instance per class.
 */
public class RiverRouter {

    public static synchronized void init() {
        RouteRegistry.clearAll();
        new RiverRouter$$Root$$riversdk().loadInto(RouteRegistry.groupClasses);
        new RiverRouter$$Services$$riversdk().loadInto(RouteRegistry.namedRoutes);
    }

    /**
     * The path's group ("/group/name") is loaded on first use. Null when no route has the path.
     */
    public static synchronized IServices navigation(String path) {
        RouteInfo info = RouteRegistry.routes.get(path);
        if (info == null) {
            // The group is the segment after the first slash: "/facebook/auth" splits to "",
            // "facebook", "auth". The path must start with '/' and name a group, or index 1 does
            // not exist.
            String group = path.split("/")[1];
            // This uses remove rather than get, so each group loads only once; a later miss on a
            // path of that group returns null here.
            Class<? extends IRouteGroup> groupClass = RouteRegistry.groupClasses.remove(group);
            if (groupClass == null) {
                return null;
            }
            newInstance(groupClass).loadInto(RouteRegistry.routes);
            info = RouteRegistry.routes.get(path);
        }
        return info == null ? null : getService(info);
    }

    public static synchronized <T> T navigation(Class<T> service) {
        RouteInfo info = RouteRegistry.namedRoutes.get(service.getName());
        return info == null ? null : service.cast(getService(info));
    }

    private static IServices getService(RouteInfo info) {
        IServices instance = RouteRegistry.services.get(info.getDestination());
        if (instance == null) {
            instance = (IServices) newInstance(info.getDestination());
            RouteRegistry.services.put(info.getDestination(), instance);
        }
        return instance;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can't create " + clazz.getName(), e);
        }
    }
}
