/*
 * Leaves each store's server calls as abstract methods for subclasses, and builds the
 * pre-registration reward flow on top of them. The store is reached through the router as a
 * GooglePlayPurchaseHandler. queryPreRegisterPurchase looks for an owned purchase and returns it
 * in a Bundle. requestPreRegisterReward sends it through the subclass's requestDeliver and
 * consumes it only after delivery succeeds. purchaseManager is not set in this class.
 */
package com.lanrato.riversdk.core.purchase.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lanrato.riversdk.component.core.model.PlatformInfo;
import com.lanrato.riversdk.core.purchase.callback.PurchaseCallback;
import com.lanrato.riversdk.core.purchase.manager.PurchaseManager;
import com.lanrato.riversdk.core.purchase.model.DeliverResult;
import com.lanrato.riversdk.core.purchase.model.OrderResult;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.core.purchase.model.PurchaseProductDetails;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;
import com.lanrato.riversdk.functions.googleplay.handler.GooglePlayPurchaseHandler;
import com.lanrato.riversdk.router.RiverRouter;

import java.util.Map;

/**
 * Server side of a purchase (order, delivery, callback data) per store, and the pre-registration
 * reward, which the store holds as an owned purchase.
 */
public abstract class PurchasePresenter {
    /**
     * Bundle key for a StorePurchaseData. Both pre-registration methods use it, so callers read
     * the purchase back under this one key.
     */
    public static final String KEY_STORE_PURCHASE_DATA = "STORE_PURCHASE_DATA";

    protected PurchaseManager purchaseManager;

    public abstract void contactCS(Activity activity);

    public abstract void requestOrder(Activity activity, PurchaseInfo info, PurchaseProductDetails details, PurchaseCallback<OrderResult> callback);

    public abstract void requestDeliver(Activity activity, PurchaseInfo info, StorePurchaseData data, PurchaseCallback<DeliverResult> callback);

    public abstract Map<String, String> buildCallbackEntity(Context context, PurchaseInfo info, StorePurchaseData data);

    public abstract String getCallbackUrl(PlatformInfo.Platform platform);

    public abstract Map<String, String> buildCallbackParams(OrderResult result, StorePurchaseData data);

    /**
     * Default: pairs the server's order id with the request and product it was made for.
     * Subclasses may override it to read more.
     */
    protected OrderResult parseOrderResult(String orderId, PurchaseInfo info, PurchaseProductDetails details) {
        return new OrderResult(orderId, info, details);
    }

    /**
     * Reverse of parseOrderResult: the PurchaseInfo an OrderResult was built from.
     */
    protected PurchaseInfo toPurchaseInfo(OrderResult result) {
        return result.getPurchaseInfo();
    }

    /**
     * The store: the Google Play purchase handler of the router.
     */
    public static GooglePlayPurchaseHandler getStore() {
        // Looked up on every call, not cached. The cast needs the router to return a
        // GooglePlayPurchaseHandler for this path.
        return (GooglePlayPurchaseHandler) RiverRouter.navigation("/googleplay/purchase");
    }

    /**
     * Success with a Bundle holding the owned purchase of the info's product under
     * KEY_STORE_PURCHASE_DATA, or an empty Bundle when there is none.
     */
    public void queryPreRegisterPurchase(Context context, PlatformInfo.Platform platform, PurchaseInfo info,
                                         PurchaseCallback<Bundle> callback) {
        // Success comes synchronously, before this method returns, whether or not a purchase was
        // found.
        Bundle result = new Bundle();
        StorePurchaseData data = getStore().getOwnedPurchase(info.getProductId());
        if (data != null) {
            result.putSerializable(KEY_STORE_PURCHASE_DATA, data);
        }
        callback.onSuccess(result);
    }

    /**
     * Delivers the pre-registration purchase (the owned one when data is null), then consumes it.
     */
    public void requestPreRegisterReward(Activity activity, PlatformInfo.Platform platform, PurchaseInfo info,
                                         StorePurchaseData data, final PurchaseCallback<Bundle> callback) {
        final GooglePlayPurchaseHandler store = getStore();
        // A null data asks the store again, so a caller may pass the Bundle value from
        // queryPreRegisterPurchase or nothing.
        final StorePurchaseData purchase = data != null ? data : store.getOwnedPurchase(info.getProductId());
        if (purchase == null) {
            // Code 0 marks the case where the store holds no such purchase, and requestDeliver is
            // never called.
            callback.onFailure(0, "no pre-register purchase");
            return;
        }
        requestDeliver(activity, info, purchase, new PurchaseCallback<DeliverResult>() {
            @Override
            public void onSuccess(DeliverResult result) {
                // Consumed only after the server confirmed delivery, and before the caller hears
                // of success. On failure, cancel or error the purchase stays owned, so a later
                // query finds it again and the reward can be retried.
                store.consume(purchase);
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_STORE_PURCHASE_DATA, purchase);
                callback.onSuccess(bundle);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> extra) {
                callback.onError(errorCode, errorMsg, extra);
            }
        });
    }
}
