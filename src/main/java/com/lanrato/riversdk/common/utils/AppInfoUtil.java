/*
 * Reads the app's display label through the Application that RiverSDKApplicationProxy stored, so
 * it works only after onApplicationCreate has run.
 */
package com.lanrato.riversdk.common.utils;

import android.app.Application;

import com.lanrato.riversdk.core.RiverSDKApplicationProxy;

public class AppInfoUtil {

    /**
     * The app's label.
     */
    public static String getAppBrand() {
        Application app = RiverSDKApplicationProxy.getApplication();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
