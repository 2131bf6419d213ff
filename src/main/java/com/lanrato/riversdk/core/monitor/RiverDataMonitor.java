/*
 * Records SDK events by logging them under one tag. For each web URL it also decides whether a
 * registered interceptor serves it from cache. Interceptors can be added at any time and are
 * consulted in the order they were added.
 */
package com.lanrato.riversdk.core.monitor;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.monitor.interceptor.TrackNetworkInterceptor;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the SDK's events. The analytics services it feeds can't run here: each event is logged
 * under TAG.
 */
public class RiverDataMonitor {
    public static final String TAG = "RiverDataMonitor";

    private static volatile RiverDataMonitor instance;

    /**
     * Copy-on-write lets trackWebRequest iterate while another thread registers an interceptor, at
     * the cost of copying the list on each add.
     */
    private final List<TrackNetworkInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public static RiverDataMonitor getInstance() {
        if (instance == null) {
            synchronized (RiverDataMonitor.class) {
                if (instance == null) {
                    instance = new RiverDataMonitor();
                }
            }
        }
        return instance;
    }

    public void trackConcretePurchase(PurchaseInfo info, String channel) {
        // info must not be null, since its product id is read.
        LogHelper.i(TAG, "purchase channel=" + channel + " productId=" + info.getProductId());
    }

    public void trackEvent(String name, String key, String value) {
        LogHelper.i(TAG, "event " + name + " " + key + "=" + value);
    }

    public void trackNDollars(float dollars) {
        LogHelper.i(TAG, "dollars " + dollars);
    }

    public void trackUserCenter(String action) {
        LogHelper.i(TAG, "userCenter " + action);
    }

    public void addTrackNetworkInterceptor(TrackNetworkInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * A URL the web page loads: cached when an interceptor claims it, else from the network.
     */
    public void trackWebRequest(String url) {
        for (TrackNetworkInterceptor interceptor : interceptors) {
            // The first interceptor that returns true wins, and later ones are not asked. With
            // none registered, or none claiming the URL, it is logged as network.
            if (interceptor.intercept(url)) {
                LogHelper.i(TAG, "web cached " + url);
                return;
            }
        }
        LogHelper.i(TAG, "web network " + url);
    }
}
