/*
 * Wraps the SDK's request manager for web view calls, turning the server's result envelope into
 * ResultCallback outcomes.
 */
package com.lanrato.riversdk.core.webveiew.utils;

import android.content.Context;

import com.lanrato.riversdk.core.callback.NetCallback;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.model.RequestEntity;
import com.lanrato.riversdk.core.net.RequestManager;

import org.json.JSONObject;

public class WebViewRequestUtil {

    /**
     * Posts to url and unwraps the reply {"result":1,"msg":..,"data":{..}}: result 1 gives
     * onSuccess with data, any other result onFailure with it and msg, a network error onError.
     */
    public static void requestJson(Context context, String url, final ResultCallback<JSONObject> callback) {
        RequestManager.getInstance().sendRequest(context, url, new RequestEntity(), false, new NetCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject result) {
                // optInt gives 0 when result is missing or not a number, so such a reply is a
                // failure with code 0. A missing msg becomes "".
                int code = result.optInt("result");
                if (code == 1) {
                    // data is null when it is missing or not an object, and success is still
                    // reported.
                    callback.onSuccess(code, result.optJSONObject("data"));
                } else {
                    callback.onFailure(code, result.optString("msg"));
                }
            }

            @Override
            public void callbackError(String error) {
                // Every network error is reported with the fixed code 10001.
                callback.onError(10001, error);
            }
        });
    }
}
