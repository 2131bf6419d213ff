/*
 * Gives the time in whole seconds as text. Integer division drops the milliseconds, so 12345 ms
 * becomes "12".
 */
package com.lanrato.riversdk.common.utils;

public class TimeUtil {

    /**
     * The current time in seconds.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getCurrentTimestamp() {
        return getTimestamp();
    }
}
