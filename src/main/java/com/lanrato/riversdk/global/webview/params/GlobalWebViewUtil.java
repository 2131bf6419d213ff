/*
 * Builds the FAQ URL and opens URLs in GlobalWebActivity.
 */
package com.lanrato.riversdk.global.webview.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrato.riversdk.core.webveiew.utils.WebViewUtil;
import com.lanrato.riversdk.global.config.GlobalUrlConfig;
import com.lanrato.riversdk.global.webview.GlobalWebActivity;

public class GlobalWebViewUtil extends WebViewUtil {

    /**
     * The FAQ page, reached through dirLogin. bundle may be null.
     */
    public static String getWebUrl(Context context, WebType type, Bundle bundle) {
        // Copies bundle so the caller's is not changed. A "url" key in it is overwritten with the
        // FAQ page.
        Bundle b = new Bundle();
        if (bundle != null) {
            b.putAll(bundle);
        }
        b.putString("url", GlobalUrlConfig.getWebBaseUrl() + "platform/faq.html");
        // buildFaqParams turns the bundle into the parameter map; buildUrl makes its url the base
        // and the rest the query.
        return buildUrl(GlobalWebParamsWrapper.buildFaqParams(context, b));
    }

    public static void openWebView(Activity activity, String url) {
        Intent intent = new Intent(activity, GlobalWebActivity.class);
        intent.putExtra(GlobalWebActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }
}
