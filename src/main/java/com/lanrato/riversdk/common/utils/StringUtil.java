/*
 * Null-tolerant string checks and conversions. isEmpty is true only for null or zero length, so "
 * " is not empty. jsonToString maps null to "", while valueOf(null) yields the text "null".
 */
package com.lanrato.riversdk.common.utils;

import org.json.JSONObject;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String jsonToString(JSONObject json) {
        return json == null ? "" : json.toString();
    }

    public static String valueOf(Object obj) {
        return String.valueOf(obj);
    }
}
