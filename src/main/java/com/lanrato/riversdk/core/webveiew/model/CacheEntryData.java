/*
 * The server's preload list: page URLs, which the interceptor matches by prefix, and resource
 * entries, which are downloaded as they are.
 */
package com.lanrato.riversdk.core.webveiew.model;

import java.util.List;

/**
 * The pages and resources to preload, and whether preloading is on (1).
 */
public class CacheEntryData {
    private List<String> htmls;
    private int preload;
    /**
     * May be null; the downloader then fetches only the pages.
     */
    private List<CacheEntry> lists;

    public List<String> getHtmls() {
        return htmls;
    }

    public void setHtmls(List<String> htmls) {
        this.htmls = htmls;
    }

    public int getPreload() {
        return preload;
    }

    public List<CacheEntry> getLists() {
        return lists;
    }
}
