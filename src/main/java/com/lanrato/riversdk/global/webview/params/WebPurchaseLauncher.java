/*
 * Opens the web pay page in GlobalWebActivity, where its requests also pass through the web cache.
 */
package com.lanrato.riversdk.global.webview.params;

import android.app.Activity;
import android.os.Bundle;

import com.lanrato.riversdk.core.purchase.manager.PurchaseManager;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;

public class WebPurchaseLauncher {

    /**
     * Opens the store pay page for the purchase.
     */
    public static void launch(Activity activity, PurchaseInfo info) {
        Bundle data = new Bundle();
        data.putSerializable(PurchaseManager.KEY_PURCHASE_INFO, info);
        // The PurchaseInfo goes in under the key PurchaseManager uses, and buildPurchaseParams
        // turns the Bundle into the map buildUrl needs.
        String url = GlobalWebViewUtil.buildUrl(GlobalWebParamsWrapper.buildPurchaseParams(activity, data));
        GlobalWebViewUtil.openWebView(activity, url);
    }
}
