/*
 * Service table contract: loadInto adds routes keyed by interface name.
 */
package com.lanrato.riversdk.router.template;

import com.lanrato.riversdk.router.annotation.model.RouteInfo;

import java.util.Map;

public interface IServicesGroup {
    void loadInto(Map<String, RouteInfo> atlas);
}
