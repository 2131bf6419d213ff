/*
 * Hashes text by delegating to MD5Util, giving 32 lower-case hex characters.
 */
package com.lanrato.riversdk.common.encrypt;

public class HashUtil {

    public static String hash(String text) {
        return MD5Util.md5(text);
    }
}
