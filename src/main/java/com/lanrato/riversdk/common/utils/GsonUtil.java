/*
 * Hands out one shared Gson instance, created once when the class loads.
 */
package com.lanrato.riversdk.common.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
