/*
 * Process-wide holder of the settings loaded from the assets properties file, plus a separate
 * runtime map. init must run before the getters return anything useful; RiverSDKApplicationProxy
 * calls it at start. The SDK, game and general config views all wrap the same Properties, so any
 * key is visible through each of them.
 */
package com.lanrato.riversdk.core.model;

import android.content.Context;

import com.lanrato.riversdk.common.log.LogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK and game settings, read from the assets file at start, and the runtime values.
 */
public class SDKInformation {
    public static final String TAG = "SDKInformation";
    public static final String CONFIG_FILE = "river_sdk.properties";

    private static volatile SDKInformation instance;

    private final Properties config = new Properties();
    private final Map<String, String> runtime = new HashMap<>();

    public static SDKInformation getInstance() {
        if (instance == null) {
            synchronized (SDKInformation.class) {
                if (instance == null) {
                    instance = new SDKInformation();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Clearing first keeps keys from an earlier load out of a reload. Views already handed out
        // see the change, because ConfigInfo keeps the Properties itself.
        config.clear();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            config.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is only logged. The settings stay empty, so every
            // lookup returns "".
            LogHelper.e(TAG, "can't read " + CONFIG_FILE + ": " + e);
        }
    }

    public ConfigInfo getSdkConfig() {
        return new ConfigInfo(config);
    }

    public ConfigInfo getGameConfig() {
        return new ConfigInfo(config);
    }

    public ConfigInfo getConfigInfo() {
        return new ConfigInfo(config);
    }

    public ConfigInfo getRuntimeInfo() {
        return new ConfigInfo(runtime);
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getDevicePlate() {
        return "android";
    }

    /**
     * The advertising id. No advertising-id service runs here (see README): there is none.
     */
    public String getGpid() {
        return "";
    }

    public String getBrand() {
        return getSdkConfig().getStringData("RiverSDK.Brand");
    }
}
