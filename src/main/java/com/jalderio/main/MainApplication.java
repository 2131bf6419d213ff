/*
 * Installs MultiDex on the incoming base context before the SDK application base class attaches
 * that context.
 */
package com.jalderio.main;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.lanrato.riversdk.core.RiverSDKApplication;

public class MainApplication extends RiverSDKApplication {
    @Override
    protected void attachBaseContext(Context base) {

        // Runs first so classes from the secondary dex files can be loaded during the superclass's
        // setup.
        MultiDex.install(base);

        super.attachBaseContext(base);
    }
}
