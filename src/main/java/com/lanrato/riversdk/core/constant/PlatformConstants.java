/*
 * Constant platform-name list. Arrays.asList makes it fixed-size, and contains matches
 * case-sensitively.
 */
package com.lanrato.riversdk.core.constant;

import java.util.Arrays;
import java.util.List;

public class PlatformConstants {
    /**
     * The publish-platform names that mean Google Play.
     */
    public static final List<String> GOOGLE_PLATFORMS = Arrays.asList("GooglePlay", "google");
}
