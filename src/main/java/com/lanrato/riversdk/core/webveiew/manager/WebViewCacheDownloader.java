/*
 * Fetches every page and resource of a CacheEntryData and stores each in a file named by the MD5
 * of its URL, the same name WebViewCacheInterceptor reads back. One background thread runs the
 * downloads in the order they were queued, across calls too, so two lists never download at once.
 * A URL that fails is logged, and the rest go on.
 */
package com.lanrato.riversdk.core.webveiew.manager;

import android.content.Context;

import com.lanrato.riversdk.common.encrypt.MD5Util;
import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.webveiew.model.CacheEntry;
import com.lanrato.riversdk.core.webveiew.model.CacheEntryData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the pages and resources to preload into the app's cache dir, off the main thread.
 */
public class WebViewCacheDownloader {
    public static final String TAG = "WebViewCacheDownloader";

    /**
     * Double-checked lazy creation. volatile makes the finished instance visible to other threads.
     */
    private static volatile WebViewCacheDownloader instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static WebViewCacheDownloader getInstance() {
        if (instance == null) {
            synchronized (WebViewCacheDownloader.class) {
                if (instance == null) {
                    instance = new WebViewCacheDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Where the copy of url is kept.
     */
    public static File getCacheFile(Context context, String url) {
        // The downloader writes here and the interceptor reads here, so both must pass exactly the
        // same string.
        return new File(new File(context.getCacheDir(), "webcache"), MD5Util.md5(url));
    }

    public void download(final Context context, CacheEntryData data) {
        // The list is copied on the caller's thread, so the task does not see later changes to
        // data. getHtmls must not be null; getLists may be.
        final List<String> urls = new ArrayList<>(data.getHtmls());
        if (data.getLists() != null) {
            for (CacheEntry entry : data.getLists()) {
                urls.add(entry.getUrl());
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        save(url, getCacheFile(context, url));
                    } catch (IOException e) {
                        LogHelper.w(TAG, "download " + url + " failed: " + e);
                    }
                }
            }
        });
    }

    private static void save(String url, File file) throws IOException {
        file.getParentFile().mkdirs();
        // Writes go to a .part file first, so the final name only gets a file once the whole body
        // is copied.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status but 200 is thrown as a failure. Nothing is moved, so an older copy stays.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            connection.disconnect();
        }
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        LogHelper.d(TAG, "cached " + url);
    }
}
