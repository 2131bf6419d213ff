/*
 * Reads the device's Android ID.
 */
package com.lanrato.riversdk.global.helper;

import android.content.Context;
import android.provider.Settings;

public class DeviceHelper {
    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context;
    }

    public static DeviceHelper getInstance(Context context) {
        // Returns a new helper on each call, holding the given context.
        return new DeviceHelper(context);
    }

    public String getDeviceId() {
        // ANDROID_ID from secure settings, read again on every call.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
