/*
 * Enumerates the account kinds a signed-in user can have.
 */
package com.lanrato.riversdk.core.login.model;

public enum UserType {
    NORMAL_TYPE, FACEBOOK_TYPE, GOOGLE_TYPE, ANYNOMOUS_TYPE, TWITTER_TYPE, LINE_TYPE, NAVER_TYPE
}
