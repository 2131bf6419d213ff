/*
 * Sends form-encoded POST requests and turns the replies into JSON. sendRequest queues the work on
 * a shared thread pool. There, post encodes the entity and checks the status, and read collects
 * the body. The parsed result or the failure is then posted to the main thread, so callbacks never
 * run on the worker.
 */
package com.lanrato.riversdk.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.callback.NetCallback;
import com.lanrato.riversdk.core.model.RequestEntity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a request entity as a form, off the main thread, and hands the JSON reply to the callback
 * on the main thread. A network, HTTP or parse failure goes to callbackError.
 */
public class RequestManager {
    public static final String TAG = "RequestManager";

    private static volatile RequestManager instance;

    /**
     * A cached pool reuses idle threads and creates new ones when all are busy, so concurrent
     * requests do not queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks land on the UI thread whichever worker produced them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void sendRequest(Context context, final String url, final RequestEntity entity, boolean showLoading,
                            final NetCallback<JSONObject> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing happens on the worker. A body that is not a JSON object throws here
                    // and is reported the same way as a network failure.
                    final JSONObject result = new JSONObject(post(url, entity));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callbackSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    // The catch covers every step, so HTTP errors, timeouts and parse errors all
                    // reach callbackError as the exception's text.
                    LogHelper.e(TAG, "request " + url + " failed: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callbackError(e.toString());
                        }
                    });
                }
            }
        });
    }

    private static String post(String url, RequestEntity entity) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : entity.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are URL-encoded as UTF-8 and joined with &, so an entry a with value
            // "b c" becomes a=b+c. Because the entity is a HashMap, parameter order is not fixed.
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten-second limits on connecting and on each read keep a stalled server from holding
            // a pool thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is treated as a failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code);
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two reads still decodes correctly.
            return out.toString("UTF-8");
        }
    }
}
