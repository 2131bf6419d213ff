/*
 * Starts the SDK when the process's Application is created and keeps two process-wide references:
 * the Application and the activity most recently created or resumed. onApplicationCreate stores
 * the Application first, because helpers such as AppsInfoManager and AppInfoUtil fetch it through
 * getApplication. It then registers activity tracking, loads the settings, and initialises the
 * router and user info. Next it starts the web-cache list, whose outcome is only logged, and it
 * checks pre-registration last.
 */
package com.lanrato.riversdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.webveiew.manager.WebViewCacheInterceptor;
import com.lanrato.riversdk.core.webveiew.model.CacheEntryData;
import com.lanrato.riversdk.global.model.GlobalUserInfo;
import com.lanrato.riversdk.global.purchase.impl.GlobalPurchaseManagerImpl;
import com.lanrato.riversdk.global.webview.GlobalWebviewInterceptor;
import com.lanrato.riversdk.router.RiverRouter;

/**
 * The SDK start, run when the app is created.
 */
public class RiverSDKApplicationProxy {
    public static final String TAG = "RiverSDKApplicationProxy";

    private static Application application;
    private static Activity currentActivity;

    public static Application getApplication() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void onApplicationCreate(Application app) {
        application = app;
        // Registered during Application creation, so every activity opened afterwards passes
        // through the tracker.
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        SDKInformation.getInstance().init(app);
        RiverRouter.init();
        GlobalUserInfo.getInstance().init(app);
        new GlobalWebviewInterceptor(new WebViewCacheInterceptor.CacheListener() {
            @Override
            public void onCacheSuccess(CacheEntryData data) {
                LogHelper.i(TAG, "web cache list loaded, preload=" + data.getPreload());
            }

            @Override
            public void onCacheFailure(int code, String msg) {
                LogHelper.w(TAG, "web cache list failed: " + code + " " + msg);
            }
        }).start(app);
        GlobalPurchaseManagerImpl.checkUserFromGooglePreRegister(app);
    }

    /**
     * Keeps the activity in front.
     */
    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming re-points the reference, so returning to an earlier activity makes it
            // current again.
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The reference is cleared only when the destroyed activity is the tracked one. If A
            // is resumed and B is then created, resumed and destroyed, the reference becomes null
            // and stays null until A resumes again.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
