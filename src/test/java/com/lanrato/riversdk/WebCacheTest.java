/*
 * Tests the web-page cache. Start-up preloads the server's page list into cache files, and the
 * WebViewClient installed by GlobalWebActivity then answers requests from those files.
 * GlobalWebviewInterceptor reports the server's preload setting, or a connection failure, to its
 * CacheListener. Each request builds a fresh activity, so the client under test is the one the
 * activity installs. The server's preload flag and running state are changed in try blocks and
 * restored in finally.
 */
package com.lanrato.riversdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lanrato.riversdk.core.monitor.RiverDataMonitor;
import com.lanrato.riversdk.core.webveiew.manager.WebViewCacheDownloader;
import com.lanrato.riversdk.core.webveiew.manager.WebViewCacheInterceptor;
import com.lanrato.riversdk.core.webveiew.model.CacheEntryData;
import com.lanrato.riversdk.global.webview.GlobalWebActivity;
import com.lanrato.riversdk.global.webview.GlobalWebviewInterceptor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebCacheTest extends SdkTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is where the downloader keeps its copy of index.html; the file's presence shows the
     * preload finished.
     */
    private final File cachedPage = WebViewCacheDownloader.getCacheFile(app, web + "index.html");
    /**
     * Copy-on-write, because listener calls may come from another thread while await reads the
     * list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private WebResourceResponse request(String url) {
        Intent intent = new Intent(app, GlobalWebActivity.class).putExtra(GlobalWebActivity.EXTRA_URL, url);
        WebView view = (WebView) shadowOf(Robolectric.buildActivity(GlobalWebActivity.class, intent).setup().get()).getContentView();
        // Returns the client's intercepted response for url, or null when the request falls
        // through to the network.
        return shadowOf(view).getWebViewClient().shouldInterceptRequest(view, url);
    }

    private void startInterceptor() throws Exception {
        new GlobalWebviewInterceptor(new WebViewCacheInterceptor.CacheListener() {
            @Override
            public void onCacheSuccess(CacheEntryData data) {
                heard.add("preload=" + data.getPreload() + " " + data.getHtmls());
            }

            @Override
            public void onCacheFailure(int code, String msg) {
                heard.add("failure " + code);
            }
        }).start(app);
        // Waits for the first listener call, whether success or failure.
        await(() -> !heard.isEmpty());
    }

    @Test
    public void startPreloadsTheListAndThePageGetsCachedCopies() throws Exception {
        final File script = WebViewCacheDownloader.getCacheFile(app, web + "app.js");
        await(() -> cachedPage.isFile() && script.isFile());

        WebResourceResponse page = request(web + "index.html");
        assertEquals("text/html", page.getMimeType());
        // The cached body must equal what the server was given; the \A delimiter reads the whole
        // stream as one token.
        assertEquals("<html>river</html>", new Scanner(page.getData(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(logs(RiverDataMonitor.TAG).contains("web cached " + web + "index.html"));
        // A query string still matches the cached page.
        assertNotNull(request(web + "index.html?gameId=1001"));
        assertNotNull(request(web + "app.js"));
        // other.html was never written to the web directory, so nothing is cached; the request
        // falls through and is logged as a network load.
        assertNull(request(web + "other.html"));
        assertTrue(logs(RiverDataMonitor.TAG).contains("web network " + web + "other.html"));
    }

    @Test
    public void preloadOffClosesInterception() throws Exception {
        await(cachedPage::isFile);
        // With preload 0 the listener still receives the one html entry, but interception is
        // switched off, so even the cached page returns null.
        server.preload = 0;
        try {
            startInterceptor();
        } finally {
            server.preload = 1;
        }
        assertEquals("preload=0 [" + web + "index.html]", heard.get(0));
        assertNull(request(web + "index.html"));
    }

    @Test
    public void unreachableServerReachesTheListener() throws Exception {
        // A stopped server reaches onCacheFailure with 10001, the same code the purchase tests see
        // when the server is unreachable.
        server.stop();
        try {
            startInterceptor();
        } finally {
            server.start();
        }
        assertEquals("failure 10001", heard.get(0));
    }
}
