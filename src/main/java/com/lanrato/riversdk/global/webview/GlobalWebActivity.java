/*
 * Hosts a full-screen WebView with JavaScript on, built in code rather than from a layout.
 */
package com.lanrato.riversdk.global.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrato.riversdk.core.monitor.RiverDataMonitor;
import com.lanrato.riversdk.core.webveiew.manager.WebViewCacheInterceptor;

/**
 * The web page: loads the URL it is started with. Each request the page makes is tracked and
 * served from the web cache when a copy is there.
 */
public class GlobalWebActivity extends Activity {
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // WebView calls this on a background thread for every request. Each URL is tracked
            // first, so requests served from the cache are tracked too.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                RiverDataMonitor.getInstance().trackWebRequest(url);
                // null lets the WebView fetch from the network.
                return WebViewCacheInterceptor.getCachedResponse(url);
            }
        });
        setContentView(webView);
        // The URL comes from EXTRA_URL, which openWebView sets.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
