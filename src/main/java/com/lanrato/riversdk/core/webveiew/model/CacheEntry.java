/*
 * One resource URL from the preload list, which WebViewCacheDownloader downloads.
 */
package com.lanrato.riversdk.core.webveiew.model;

/**
 * A resource to preload.
 */
public class CacheEntry {
    private String url;

    public String getUrl() {
        return url;
    }
}
