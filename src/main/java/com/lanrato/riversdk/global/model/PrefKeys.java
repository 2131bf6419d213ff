/*
 * Defines string keys for SDK settings on top of those inherited from BasePrefKeys. Each value is
 * the constant's name with the KEY_ prefix replaced by PREF_. Two constants sharing a value, here
 * or in BasePrefKeys, would address the same entry.
 */
package com.lanrato.riversdk.global.model;

import com.lanrato.riversdk.core.model.BasePrefKeys;

public class PrefKeys extends BasePrefKeys {


    public static final String KEY_DISPLAY_NAME = "PREF_DISPLAY_NAME";

    public static final String KEY_FLOAT_VIEW_URL = "PREF_FLOAT_VIEW_URL";
    public static final String KEY_FLOAT_VIEW_FUN_INFO = "PREF_FLOAT_VIEW_FUN_INFO";
    public static final String KEY_FLOATVIEW_NEVER_SHOW = "PREF_FLOATVIEW_NEVER_SHOW";
    public static final String KEY_SHOW_PRIVACY_RULE = "PREF_SHOW_PRIVACY_RULE";

    /**
     * GP, FB, TW, LINE and NAVER each get the same three keys: a bind flag, a name and an account.
     */
    public static final String KEY_IS_BIND_GP = "PREF_IS_BIND_GP";
    public static final String KEY_GP_NAME = "PREF_GP_NAME";
    public static final String KEY_GP_ACCOUNT = "PREF_GP_ACCOUNT";

    public static final String KEY_IS_BIND_FB = "PREF_IS_BIND_FB";
    public static final String KEY_FB_NAME = "PREF_FB_NAME";
    public static final String KEY_FB_ACCOUNT = "PREF_FB_ACCOUNT";

    public static final String KEY_IS_BIND_TW = "PREF_IS_BIND_TW";
    public static final String KEY_TW_NAME = "PREF_TW_NAME";
    public static final String KEY_TW_ACCOUNT = "PREF_TW_ACCOUNT";

    public static final String KEY_IS_BIND_LINE = "PREF_IS_BIND_LINE";
    public static final String KEY_LINE_NAME = "PREF_LINE_NAME";
    public static final String KEY_LINE_ACCOUNT = "PREF_LINE_ACCOUNT";

    public static final String KEY_IS_BIND_NAVER = "PREF_IS_BIND_NAVER";
    public static final String KEY_NAVER_NAME = "PREF_NAVER_NAME";
    public static final String KEY_NAVER_ACCOUNT = "PREF_NAVER_ACCOUNT";

    public static final String KEY_FIRST_MIGRATE_CODE_LOGIN = "PREF_FIRST_MIGRATE_CODE_LOGIN";

    public static final String KEY_AGREEMENT_STATE ="PREF_AGREEMENT_STATE";

    public static final String KEY_USER_MODE="PREF_USER_MODE";

}
