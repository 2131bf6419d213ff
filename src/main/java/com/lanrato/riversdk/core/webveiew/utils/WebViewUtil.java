/*
 * Builds web page URLs from a parameter map, and names the web page types.
 */
package com.lanrato.riversdk.core.webveiew.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class WebViewUtil {

    public enum WebType {
        FAQ
    }

    /**
     * The "url" entry followed by the other entries as an encoded query.
     */
    public static String buildUrl(Map<String, String> params) {
        String url = params.get("url");
        // params must hold a non-null "url" entry.
        StringBuilder sb = new StringBuilder(url);
        String separator = url.endsWith("?") || url.endsWith("&") ? "" : url.contains("?") ? "&" : "?";
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if ("url".equals(entry.getKey())) {
                    continue;
                }
                // A null value is written as "key=".
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
                separator = "&";
            }
        } catch (UnsupportedEncodingException e) {
            // Cannot happen, since every Java platform supports UTF-8.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
