/*
 * Builds and sends the pay server's purchase config request.
 */
package com.lanrato.riversdk.global.helper;

import android.app.Activity;

import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.model.RequestEntity;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.core.webveiew.utils.WebViewRequestUtil;
import com.lanrato.riversdk.core.webveiew.utils.WebViewUtil;
import com.lanrato.riversdk.global.config.GlobalUrlConfig;

import org.json.JSONObject;

public class GlobalRequestHelper {

    /**
     * Asks the pay server whether web payment is on for this purchase: success when it is.
     */
    public static void requestPurchaseConfig(Activity activity, PurchaseInfo info, ResultCallback<JSONObject> callback) {
        RequestEntity params = new RequestEntity();
        // The "url" entry is the endpoint. buildUrl turns every other entry into its query string,
        // so the parameters travel in the URL and requestJson posts an empty entity.
        params.put("url", GlobalUrlConfig.getPayBaseUrl() + "purchase_config");
        // The game id comes from the game config's PRODUCTID entry, not from the purchase.
        params.put("gameId", SDKInformation.getInstance().getGameConfig().getStringData("PRODUCTID"));
        params.put("serverId", info.getServerId());
        params.put("productId", info.getProductId());
        // loginAccount is read from UserInformation at call time.
        params.put("loginAccount", UserInformation.getInstance().getLoginAccount());
        WebViewRequestUtil.requestJson(activity, WebViewUtil.buildUrl(params), callback);
    }
}
