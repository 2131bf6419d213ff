/*
 * Root table contract: loadInto maps group names to group table classes.
 */
package com.lanrato.riversdk.router.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
