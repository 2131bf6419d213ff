/*
 * Application subclass that runs the framework's own onCreate first and then hands itself to
 * RiverSDKApplicationProxy to start the SDK.
 */
package com.lanrato.riversdk.core;

import android.app.Application;

public class RiverSDKApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RiverSDKApplicationProxy.onApplicationCreate(this);
    }
}
