/*
 * Looks up a string resource by name at runtime. An unknown name yields id 0, which getString
 * rejects.
 */
package com.lanrato.riversdk.common.utils;

import android.content.Context;

public class ResourceUtils {

    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }
}
