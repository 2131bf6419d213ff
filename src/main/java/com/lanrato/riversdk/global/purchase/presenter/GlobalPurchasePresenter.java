/*
 * Routes store purchase steps to the store-specific calls in GlobalPurchaseManagerImpl: placing an
 * order, asking the server to deliver, and building callback data. Each step branches on the
 * PlatformInfo.Platform carried by the product details or the store purchase data. Async results
 * come back as ResultCallback and are adapted to the caller's PurchaseCallback. Success payloads
 * become OrderResult or DeliverResult, and failures and errors are forwarded with their codes. One
 * lazily created instance is shared, and its inherited purchaseManager is bound to the
 * GlobalPurchaseManagerImpl singleton.
 */
package com.lanrato.riversdk.global.purchase.presenter;

import android.app.Activity;
import android.content.Context;

import com.lanrato.riversdk.annotation.keep.KeepClass;
import com.lanrato.riversdk.component.core.model.PlatformInfo;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.model.RequestEntity;
import com.lanrato.riversdk.core.purchase.callback.PurchaseCallback;
import com.lanrato.riversdk.core.purchase.model.DeliverResult;
import com.lanrato.riversdk.core.purchase.model.OrderResult;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.core.purchase.model.PurchaseProductDetails;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;
import com.lanrato.riversdk.core.purchase.presenter.PurchasePresenter;
import com.lanrato.riversdk.core.webveiew.utils.WebViewUtil;
import com.lanrato.riversdk.global.config.GlobalUrlConfig;
import com.lanrato.riversdk.global.purchase.impl.GlobalPurchaseManagerImpl;
import com.lanrato.riversdk.global.webview.params.GlobalWebViewUtil;

import java.util.HashMap;
import java.util.Map;

@KeepClass
public class GlobalPurchasePresenter extends PurchasePresenter {
    public static final String TAG = "GlobalPurchasePresenterImpl";

    /**
     * Volatile so that, under the double-checked locking in getInstance, a thread that sees a
     * non-null reference also sees a fully constructed presenter.
     */
    private static volatile GlobalPurchasePresenter instance;

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each creating a presenter.
     */
    public static GlobalPurchasePresenter getInstance() {
        if (instance == null) {
            synchronized (GlobalPurchasePresenter.class) {
                if (instance == null) {
                    instance = new GlobalPurchasePresenter();
                }
            }
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to create one; it wires the inherited
     * purchaseManager field to the shared manager implementation.
     */
    private GlobalPurchasePresenter() {
        this.purchaseManager = GlobalPurchaseManagerImpl.getInstance();
    }

    @Override
    public void contactCS(Activity activity) {
        // Builds the FAQ page address with no extra parameters and opens it in the SDK web view
        // for the given activity.
        String url = GlobalWebViewUtil.getWebUrl(activity, WebViewUtil.WebType.FAQ, null);
        GlobalWebViewUtil.openWebView(activity, url);
    }

    @Override
    public void requestOrder(final Activity activity, final PurchaseInfo info, final PurchaseProductDetails details, final PurchaseCallback<OrderResult> callback) {
        // Only GOOGLEPLAY and ONESTORE are handled; for any other platform neither branch runs and
        // the callback is never invoked.
        if (details.getPlatform() == PlatformInfo.Platform.GOOGLEPLAY) {
            placeGooglePlayOrder(activity, info, details, callback);
        } else if (details.getPlatform() == PlatformInfo.Platform.ONESTORE) {
            placeOneStoreOrder(activity, info, details, callback);
        }
    }

    private void placeGooglePlayOrder(final Activity activity, final PurchaseInfo info, final PurchaseProductDetails details, final PurchaseCallback<OrderResult> callback) {
        // On success the raw server string is turned into an OrderResult by the inherited
        // parseOrderResult, using the same info and details the order was placed with.
        GlobalPurchaseManagerImpl.requestGooglePlayOrder(activity, info, details, new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                OrderResult message = parseOrderResult(result, info, details);
                callback.onSuccess(message);
            }

            @Override
            public void onFailure(int flag, String msg) {
                callback.onFailure(flag, msg);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                // Errors from the manager carry only a code and message, so an empty map is passed
                // where PurchaseCallback expects extra error data.
                callback.onError(errorCode, errMsg, new HashMap<String, String>());
            }
        });
    }

    private void placeOneStoreOrder(final Activity activity, final PurchaseInfo info, final PurchaseProductDetails details, final PurchaseCallback<OrderResult> callback) {
        GlobalPurchaseManagerImpl.requestOneStoreOrder(activity, info, details, new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                OrderResult message = parseOrderResult(result, info, details);
                callback.onSuccess(message);
            }

            @Override
            public void onFailure(int flag, String msg) {
                callback.onFailure(flag, msg);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                // Same adaptation as the other store's error path: an empty map stands in for the
                // extra error data.
                callback.onError(errorCode, errMsg, new HashMap<String, String>());
            }
        });
    }

    @Override
    public void requestDeliver(final Activity activity, PurchaseInfo info, StorePurchaseData data, final PurchaseCallback<DeliverResult> callback) {
        // Branches on the platform recorded in the store purchase data, not on product details;
        // other platforms leave the callback uninvoked.
        if (data.getPlatform() == PlatformInfo.Platform.GOOGLEPLAY) {
            deliverGooglePlay(activity, info, data, callback);
        } else if (data.getPlatform() == PlatformInfo.Platform.ONESTORE) {
            deliverOneStore(activity, info, data, callback);
        }
    }

    private void deliverGooglePlay(final Activity activity, final PurchaseInfo info, StorePurchaseData requestData, final PurchaseCallback<DeliverResult> callback) {
        // This store's delivery request receives the PurchaseInfo as well as the purchase data,
        // and only the product id from the returned data is copied into the DeliverResult.
        GlobalPurchaseManagerImpl.requestServerDeliver(activity, info, requestData, new ResultCallback<StorePurchaseData>() {
            @Override
            public void onSuccess(int code, StorePurchaseData result) {
                DeliverResult message = new DeliverResult();
                message.setProductId(result.getProductId());

                callback.onSuccess(message);
            }

            @Override
            public void onFailure(int flag, String msg) {
                callback.onFailure(flag, msg);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                callback.onError(errorCode, errMsg, new HashMap<String, String>());
            }
        });
    }

    private void deliverOneStore(final Activity activity, final PurchaseInfo info, StorePurchaseData data, final PurchaseCallback<DeliverResult> callback) {
        // This store's delivery call takes only the purchase data, so info is not sent; as with
        // the other store, only the product id reaches the DeliverResult.
        GlobalPurchaseManagerImpl.requestServerDeliverForOne(activity, data, new ResultCallback<StorePurchaseData>() {
            @Override
            public void onSuccess(int code, StorePurchaseData result) {
                DeliverResult message = new DeliverResult();
                message.setProductId(result.getProductId());

                callback.onSuccess(message);
            }

            @Override
            public void onFailure(int flag, String msg) {
                callback.onFailure(flag, msg);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                callback.onError(errorCode, errMsg, new HashMap<String, String>());
            }
        });
    }

    @Override
    public Map<String, String> buildCallbackEntity(Context context, PurchaseInfo info, StorePurchaseData data) {
        // Each store has its own entity builder; the one used for the ONESTORE case is built from
        // the purchase data alone.
        if (data.getPlatform() == PlatformInfo.Platform.GOOGLEPLAY) {
            return GlobalPurchaseManagerImpl.buildGooglePlayCallbackEntity(info, data);
        } else if (data.getPlatform() == PlatformInfo.Platform.ONESTORE) {
            return GlobalPurchaseManagerImpl.buildOneStoreCallbackEntity(data);
        }
        // For an unrecognised platform an empty RequestEntity is returned, so callers receive an
        // empty map rather than null.
        return new RequestEntity();
    }

    @Override
    public String getCallbackUrl(PlatformInfo.Platform platform) {
        // Only ONESTORE gets its own path; any other value, including null, falls through to the
        // google_play callback path on the same pay base address.
        if (platform == PlatformInfo.Platform.ONESTORE) {
            return GlobalUrlConfig.getPayBaseUrl() + "one_store/callback_v5";
        } else {
            return GlobalUrlConfig.getPayBaseUrl() + "google_play/callback";
        }
    }

    @Override
    public Map<String, String> buildCallbackParams(OrderResult result, StorePurchaseData data) {
        if (data.getPlatform() == PlatformInfo.Platform.GOOGLEPLAY) {
            // No PurchaseInfo is at hand here, so one is rebuilt from the OrderResult by the
            // inherited toPurchaseInfo before the entity is built.
            Map<String, String> params = GlobalPurchaseManagerImpl.buildGooglePlayCallbackEntity(toPurchaseInfo(result), data);
            // The "url" entry is removed from the built map, so the result holds only the callback
            // parameters.
            params.remove("url");
            return params;
        } else if (data.getPlatform() == PlatformInfo.Platform.ONESTORE) {
            Map<String, String> params = GlobalPurchaseManagerImpl.buildOneStoreCallbackEntity(data);
            params.remove("url");
            return params;
        }
        return new RequestEntity();
    }
}
