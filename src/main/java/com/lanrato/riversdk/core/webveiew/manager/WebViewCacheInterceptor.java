/*
 * Serves the web page the cached copies that WebViewCacheDownloader wrote. start makes this
 * instance the one the static getCachedResponse uses, and asks the subclass for the resource list.
 * It then reports the result, or any failure or error, to the CacheListener. closeIntercept stops
 * serving without clearing the cache, and nothing here turns serving back on.
 */
package com.lanrato.riversdk.core.webveiew.manager;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.webveiew.model.CacheEntryData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Web page cache: started with the SDK, it asks for the list of pages and resources to preload and
 * then gives the web page their cached copies, until interception is closed.
 */
public abstract class WebViewCacheInterceptor {
    protected static final String TAG = "WebViewCacheInterceptor";

    /**
     * The last instance started; a later start replaces it.
     */
    private static volatile WebViewCacheInterceptor started;

    protected Context mContext;
    private final CacheListener cacheListener;
    /**
     * Page URLs matched by prefix. volatile so a list set on one thread is seen on the WebView's
     * request thread.
     */
    private volatile List<String> htmlList = new ArrayList<>();
    private volatile boolean closed;

    public interface CacheListener {
        void onCacheSuccess(CacheEntryData data);

        void onCacheFailure(int code, String msg);
    }

    public WebViewCacheInterceptor(CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    public abstract void getStaticResourceList(ResultCallback<CacheEntryData> callback);

    /**
     * Makes this the interceptor the web page asks, then asks for the resource list.
     */
    public void start(Context context) {
        mContext = context.getApplicationContext();
        started = this;
        getStaticResourceList(new ResultCallback<CacheEntryData>() {
            @Override
            public void onSuccess(int code, CacheEntryData result) {
                cacheListener.onCacheSuccess(result);
            }

            @Override
            public void onFailure(int flag, String msg) {
                cacheListener.onCacheFailure(flag, msg);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                // An error reaches the listener the same way as a failure.
                cacheListener.onCacheFailure(errorCode, errMsg);
            }
        });
    }

    public void closeIntercept() {
        closed = true;
    }

    public void setHtmlList(List<String> htmls) {
        htmlList = htmls;
    }

    /**
     * The cached copy of url from the started interceptor, or null. A URL that starts with a listed
     * page (the page with its query) gets that page.
     */
    public static WebResourceResponse getCachedResponse(String url) {
        WebViewCacheInterceptor interceptor = started;
        // Null tells the WebView to load the request from the network as usual.
        if (interceptor == null || interceptor.closed) {
            return null;
        }
        String key = url;
        for (String html : interceptor.htmlList) {
            if (url.startsWith(html)) {
                key = html;
            }
        }
        File file = WebViewCacheDownloader.getCacheFile(interceptor.mContext, key);
        // The type is guessed from the key's name: ".html" gives "text/html", and an unknown
        // ending falls to the octet-stream default.
        String mime = URLConnection.guessContentTypeFromName(key);
        try {
            return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "UTF-8", new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
