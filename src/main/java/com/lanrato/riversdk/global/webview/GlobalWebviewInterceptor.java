/*
 * Fetches the list of web resources to cache from the API server and prepares it for the web view
 * cache. Relative page paths are made absolute against the web base address. Preloading is
 * switched off when the server does not ask for it. Otherwise the resulting addresses are
 * registered with the network-tracking monitor and the intercept list, and downloading is started.
 * The caller's callback gets the parsed CacheEntryData on both success paths and an error code of
 * 0 on parse failures.
 */
package com.lanrato.riversdk.global.webview;

import android.content.Context;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.GsonUtil;
import com.lanrato.riversdk.common.utils.StringUtil;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.monitor.RiverDataMonitor;
import com.lanrato.riversdk.core.monitor.interceptor.TrackNetworkInterceptor;
import com.lanrato.riversdk.core.webveiew.manager.WebViewCacheDownloader;
import com.lanrato.riversdk.core.webveiew.manager.WebViewCacheInterceptor;
import com.lanrato.riversdk.core.webveiew.model.CacheEntry;
import com.lanrato.riversdk.core.webveiew.model.CacheEntryData;
import com.lanrato.riversdk.core.webveiew.utils.WebViewRequestUtil;
import com.lanrato.riversdk.global.config.GlobalUrlConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GlobalWebviewInterceptor extends WebViewCacheInterceptor {

    public GlobalWebviewInterceptor(WebViewCacheInterceptor.CacheListener cacheListener) {
        super(cacheListener);
    }

    @Override
    public void getStaticResourceList(final ResultCallback<CacheEntryData> callback) {
        // The request uses the inherited mContext, so the interceptor must have its context set
        // before this is called.
        WebViewRequestUtil.requestJson(mContext, GlobalUrlConfig.getApiBaseUrl() + "webview_op/pull", new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                handleSuccessResult(mContext, result, callback);
            }

            @Override
            public void onFailure(int flag, String msg) {
                callback.onFailure(flag, msg);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                callback.onError(errorCode, errMsg);
            }
        });
    }

    private void handleSuccessResult(Context context, JSONObject data, ResultCallback<CacheEntryData> callback) {
        Gson gson = GsonUtil.getGson();
        final CacheEntryData cacheEntryData;
        try {
            // Any Gson exception is reported as error code 0 with the exception text, and
            // processing stops.
            cacheEntryData = gson.fromJson(data.toString(), CacheEntryData.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(0, e.toString());
            return;
        }

        //如果cacheEntryData为null,那么很大可能是gson对象无法解析
        if (cacheEntryData == null) {
            // Gson returns null, rather than throwing, for some inputs such as an empty document,
            // so this second check is needed to avoid a NullPointerException further down.
            LogHelper.e(TAG, "cacheEntryData is null!! 'gson.fromJson(data.toString(), CacheEntryData.class)' invoke failed!!!!");
            LogHelper.e(TAG, "cacheEntryData is null!! 'data = " + StringUtil.valueOf(data));
            callback.onError(0, "unknown error!!");
            return;
        }

        //modify html url
        List<String> htmls = cacheEntryData.getHtmls();
        final List<String> cacheUrls = new ArrayList<>();
        for (String html : htmls) {
            StringBuilder sb = new StringBuilder(html);

            //如果页面url是相对路径
            if (!html.startsWith("http")) {
                // Any page path that does not start with "http" (this covers https too) is treated
                // as relative.
                String base = GlobalUrlConfig.getWebBaseUrl();
                // The last character of the base is dropped before prepending; for example, base
                // "B/" with page "/p.html" becomes "B/p.html", not "B//p.html".
                sb.insert(0, base.substring(0, base.length() - 1));//去掉baseUrl中的"/"符号
            }

            LogHelper.d(TAG, "modified html url=" + sb);
            cacheUrls.add(sb.toString());
        }
        cacheEntryData.setHtmls(cacheUrls);

        //如果不需要预加载功能,终止预加载的功能
        if (cacheEntryData.getPreload() != 1) {
            // A preload value other than 1 turns interception off. The callback still succeeds
            // with code 1, but no tracking hook, intercept list or download is set up.
            closeIntercept();
            LogHelper.i(TAG, "the preload feature is cloesd.");

            callback.onSuccess(1, cacheEntryData);
            return;
        }

        // The hook matches by substring: it returns true when the tracked url appears inside any
        // rewritten page address or any listed cache entry address.
        RiverDataMonitor.getInstance().addTrackNetworkInterceptor(new TrackNetworkInterceptor() {
            @Override
            public boolean intercept(String url) {
                if (cacheUrls != null) {
                    for (String cacheUrl : cacheUrls) {
                        if (cacheUrl.contains(url)) {
                            return true;
                        }
                    }
                }

                if (cacheEntryData.getLists() != null) {
                    for (CacheEntry entry : cacheEntryData.getLists()) {
                        if (entry.getUrl().contains(url)) {
                            return true;
                        }
                    }
                }

                return false;
            }
        });

        //设置拦截url list
        setHtmlList(cacheUrls);

        //下载缓存
        WebViewCacheDownloader.getInstance().download(context, cacheEntryData);

        // Reported after downloading has been started, not after it finishes; code 1 matches the
        // no-preload path.
        callback.onSuccess(1, cacheEntryData);
    }
}
