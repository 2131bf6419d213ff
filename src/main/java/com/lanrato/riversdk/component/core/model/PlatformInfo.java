/*
 * Holds the platform enum and a process-wide googleApiKey set through a static setter.
 */
package com.lanrato.riversdk.component.core.model;

public class PlatformInfo {

    public enum Platform {
        GOOGLEPLAY, ONESTORE
    }

    private static String googleApiKey;

    public static void setGoogleApiKey(String key) {
        googleApiKey = key;
    }
}
