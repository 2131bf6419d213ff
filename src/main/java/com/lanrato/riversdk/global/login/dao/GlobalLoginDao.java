/*
 * Reads the logged-in user's stored fields from one private SharedPreferences file, each under its
 * key in PrefKeys. Nothing here writes, so the values are whatever the login code last saved, read
 * again on every call.
 */
package com.lanrato.riversdk.global.login.dao;

import android.content.Context;

import com.lanrato.riversdk.global.model.GlobalUserInfo;
import com.lanrato.riversdk.global.model.PrefKeys;

/**
 * The stored login, "" for what is not stored.
 */
public class GlobalLoginDao {
    /**
     * Lazily created with double-checked locking. The instance holds no state, since every read
     * takes a Context.
     */
    private static volatile GlobalLoginDao instance;

    public static GlobalLoginDao getInstance() {
        if (instance == null) {
            synchronized (GlobalLoginDao.class) {
                if (instance == null) {
                    instance = new GlobalLoginDao();
                }
            }
        }
        return instance;
    }

    private String get(Context context, String key) {
        // Opens the same file for every key, with MODE_PRIVATE so only this app reads it.
        return context.getSharedPreferences(GlobalUserInfo.GLOBAL_USER_INFO_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public String getUserId(Context context) {
        return get(context, PrefKeys.KEY_USER_ID);
    }

    public String getUserName(Context context) {
        return get(context, PrefKeys.KEY_USER_NAME);
    }

    public String getEmail(Context context) {
        return get(context, PrefKeys.KEY_EMAIL);
    }

    /**
     * getPhone and getMobile read different keys, KEY_PHONE and KEY_MOBILE, and may hold different
     * values.
     */
    public String getPhone(Context context) {
        return get(context, PrefKeys.KEY_PHONE);
    }

    public String getAvatarUrl(Context context) {
        return get(context, PrefKeys.KEY_AVATAR_URL);
    }

    public String getAccountType(Context context) {
        return get(context, PrefKeys.KEY_ACCOUNT_TYPE);
    }

    public String getPlatformId(Context context) {
        return get(context, PrefKeys.KEY_PLATFORM_ID);
    }

    public String getPlatformName(Context context) {
        return get(context, PrefKeys.KEY_PLATFORM_NAME);
    }

    /**
     * The third-party token and uid are stored under their own keys, apart from getToken's.
     */
    public String getThirdPartyToken(Context context) {
        return get(context, PrefKeys.KEY_THIRD_PARTY_TOKEN);
    }

    public String getThirdPartyUid(Context context) {
        return get(context, PrefKeys.KEY_THIRD_PARTY_UID);
    }

    public String getRealName(Context context) {
        return get(context, PrefKeys.KEY_REAL_NAME);
    }

    public String getIdCard(Context context) {
        return get(context, PrefKeys.KEY_ID_CARD);
    }

    public String getMobile(Context context) {
        return get(context, PrefKeys.KEY_MOBILE);
    }

    public String getOpenId(Context context) {
        return get(context, PrefKeys.KEY_OPEN_ID);
    }

    public String getSessionKey(Context context) {
        return get(context, PrefKeys.KEY_SESSION_KEY);
    }

    /**
     * Distinct from getSessionKey and getThirdPartyToken, which read their own keys.
     */
    public String getToken(Context context) {
        return get(context, PrefKeys.KEY_TOKEN);
    }
}
