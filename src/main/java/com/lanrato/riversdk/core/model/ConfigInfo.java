/*
 * String lookups over a map that is kept by reference, so later changes to that map show through.
 * Non-string values come back via toString.
 */
package com.lanrato.riversdk.core.model;

import java.util.Map;

public class ConfigInfo {
    private final Map<?, ?> data;

    public ConfigInfo(Map<?, ?> data) {
        this.data = data;
    }

    /**
     * The value under key, "" when absent.
     */
    public String getStringData(String key) {
        Object value = data.get(key);
        return value == null ? "" : value.toString();
    }
}
