package com.lanrato.riversdk.core.monitor.interceptor;

public interface TrackNetworkInterceptor {
    /**
     * True when the URL is served from the cache instead of the network.
     */
    boolean intercept(String url);
}
