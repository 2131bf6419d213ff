/*
 * Runs one Google Play purchase as a chain of callbacks inside an activity, each step starting
 * only after the previous one succeeded. Step is the shared callback base that ends the chain
 * through fail on anything but success, so each step writes only its success path. The info read
 * from the intent is kept in a field because fail needs it for the report.
 */
package com.lanrato.riversdk.global.purchase.view;

import android.app.Activity;
import android.os.Bundle;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.core.purchase.callback.PurchaseCallback;
import com.lanrato.riversdk.core.purchase.manager.PurchaseManager;
import com.lanrato.riversdk.core.purchase.model.DeliverResult;
import com.lanrato.riversdk.core.purchase.model.OrderResult;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.core.purchase.model.PurchaseProductDetails;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;
import com.lanrato.riversdk.core.purchase.presenter.PurchasePresenter;
import com.lanrato.riversdk.functions.googleplay.handler.GooglePlayPurchaseHandler;
import com.lanrato.riversdk.global.purchase.presenter.GlobalPurchasePresenter;

import java.util.Map;

/**
 * The Google Play purchase: product details, order, store purchase with the order id, delivery,
 * consume. Any failure or cancel is reported through notifyPurchaseError, and the view finishes.
 */
public class GlobalPurchaseView extends Activity {
    public static final String TAG = "GlobalPurchaseView";

    private PurchaseInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a PurchaseInfo under KEY_PURCHASE_INFO, which every step and fail
        // use.
        info = (PurchaseInfo) getIntent().getSerializableExtra(PurchaseManager.KEY_PURCHASE_INFO);
        final GooglePlayPurchaseHandler store = PurchasePresenter.getStore();
        final GlobalPurchasePresenter presenter = GlobalPurchasePresenter.getInstance();
        PurchaseProductDetails details = store.getProductDetails(info.getProductId());
        // The store does not know the product, so no order is made on the server.
        if (details == null) {
            fail(0, "no store product " + info.getProductId());
            return;
        }
        presenter.requestOrder(this, info, details, new Step<OrderResult>() {
            @Override
            public void onSuccess(OrderResult order) {
                final StorePurchaseData data = store.purchase(info.getProductId(), order.getOrderId());
                // A null store result counts as a cancel, reported through fail with code 0 and
                // "purchase cancelled".
                if (data == null) {
                    onCancel();
                    return;
                }
                presenter.requestDeliver(GlobalPurchaseView.this, info, data, new Step<DeliverResult>() {
                    @Override
                    public void onSuccess(DeliverResult result) {
                        // Consumed only after the server delivered; if delivery fails, the store
                        // purchase stays unconsumed.
                        store.consume(data);
                        LogHelper.i(TAG, "delivered " + result.getProductId());
                        // Success finishes without calling notifyPurchaseError and only logs.
                        finish();
                    }
                });
            }
        });
    }

    private void fail(int code, String msg) {
        // Reports before finishing, so the error is sent even though the activity is going away.
        PurchaseManager.notifyPurchaseError(info, code, msg);
        finish();
    }

    private abstract class Step<T> implements PurchaseCallback<T> {
        @Override
        public void onFailure(int errorCode, String errorMsg) {
            fail(errorCode, errorMsg);
        }

        @Override
        public void onCancel() {
            fail(0, "purchase cancelled");
        }

        @Override
        public void onError(int errorCode, String errorMsg, Map<String, String> extra) {
            fail(errorCode, errorMsg);
        }
    }
}
