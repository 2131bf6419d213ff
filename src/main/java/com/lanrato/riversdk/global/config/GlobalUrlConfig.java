/*
 * Reads each base URL from the SDK config on every call, so a changed config is seen at once.
 * Callers append paths such as "purchase_config" directly.
 */
package com.lanrato.riversdk.global.config;

import com.lanrato.riversdk.core.model.SDKInformation;

/**
 * The servers' base URLs, from the settings file. Each ends in "/".
 */
public class GlobalUrlConfig {
    /**
     * A path to append to a base URL, not a full URL.
     */
    public static final String LOGIN_PATH = "platform/passport.html#/login";

    private static String get(String key) {
        return SDKInformation.getInstance().getSdkConfig().getStringData(key);
    }

    public static String getPayBaseUrl() {
        return get("RiverSDK.PayBaseUrl");
    }

    /**
     * Purchase requests go to the same server as payments.
     */
    public static String getPurchaseBaseUrl() {
        return getPayBaseUrl();
    }

    public static String getApiBaseUrl() {
        return get("RiverSDK.ApiBaseUrl");
    }

    public static String getWebBaseUrl() {
        return get("RiverSDK.WebBaseUrl");
    }

    public static String getUserCenterBaseUrl() {
        return get("RiverSDK.UserCenterBaseUrl");
    }
}
