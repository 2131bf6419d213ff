/*
 * Constant keys for the stored login fields, each a fixed string made of PREF_ and the field name.
 */
package com.lanrato.riversdk.core.model;

/**
 * Keys of the stored login.
 */
public class BasePrefKeys {
    /**
     * The string itself is the stored key, so changing a value here leaves data saved under the
     * old string out of reach.
     */
    public static final String KEY_USER_ID = "PREF_USER_ID";
    public static final String KEY_USER_NAME = "PREF_USER_NAME";
    public static final String KEY_EMAIL = "PREF_EMAIL";
    public static final String KEY_PHONE = "PREF_PHONE";
    public static final String KEY_AVATAR_URL = "PREF_AVATAR_URL";
    public static final String KEY_ACCOUNT_TYPE = "PREF_ACCOUNT_TYPE";
    public static final String KEY_PLATFORM_ID = "PREF_PLATFORM_ID";
    public static final String KEY_PLATFORM_NAME = "PREF_PLATFORM_NAME";
    public static final String KEY_THIRD_PARTY_TOKEN = "PREF_THIRD_PARTY_TOKEN";
    public static final String KEY_THIRD_PARTY_UID = "PREF_THIRD_PARTY_UID";
    public static final String KEY_REAL_NAME = "PREF_REAL_NAME";
    public static final String KEY_ID_CARD = "PREF_ID_CARD";
    public static final String KEY_MOBILE = "PREF_MOBILE";
    public static final String KEY_OPEN_ID = "PREF_OPEN_ID";
    public static final String KEY_SESSION_KEY = "PREF_SESSION_KEY";
    public static final String KEY_TOKEN = "PREF_TOKEN";
}
