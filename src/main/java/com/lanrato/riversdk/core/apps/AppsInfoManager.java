/*
 * Reports which apps from a fixed list are installed, by probing each package name with the
 * PackageManager.
 */
package com.lanrato.riversdk.core.apps;

import android.content.pm.PackageManager;

import com.lanrato.riversdk.core.RiverSDKApplicationProxy;

/**
 * Which of the apps the SDK binds accounts with are installed.
 */
public class AppsInfoManager {
    /**
     * Each row pairs the short name that is reported with the package that is probed. Row order is
     * output order.
     */
    private static final String[][] APPS = {
            {"gp", "com.android.vending"},
            {"fb", "com.facebook.katana"},
            {"tw", "com.twitter.android"},
            {"line", "jp.naver.line.android"},
            {"naver", "com.nhn.android.search"}};

    private static volatile AppsInfoManager instance;

    /**
     * Double-checked locking: the volatile field ensures other threads see the instance only once
     * it is fully built.
     */
    public static AppsInfoManager getInstance() {
        if (instance == null) {
            synchronized (AppsInfoManager.class) {
                if (instance == null) {
                    instance = new AppsInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * The names of the installed ones, comma-joined.
     */
    public String getApps() {
        PackageManager pm = RiverSDKApplicationProxy.getApplication().getPackageManager();
        StringBuilder sb = new StringBuilder();
        for (String[] app : APPS) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so only found
                // packages reach the append. With the first and third present the result is
                // "gp,tw", and it is "" when none are present.
                pm.getPackageInfo(app[1], 0);
                sb.append(sb.length() > 0 ? "," : "").append(app[0]);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return sb.toString();
    }
}
