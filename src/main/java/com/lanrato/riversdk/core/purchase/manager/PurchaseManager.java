/*
 * Static helpers the purchase paths share. They complete a PurchaseInfo from the signed-in user,
 * report results and errors, open a purchase screen with the info attached, and read the
 * pre-registration product id from the game settings. The state they read lives in UserInformation
 * and SDKInformation.
 */
package com.lanrato.riversdk.core.purchase.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.StringUtil;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.monitor.RiverDataMonitor;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;

/**
 * Helpers shared by the purchase paths.
 */
public class PurchaseManager {
    public static final String TAG = "PurchaseManager";
    public static final String KEY_PURCHASE_INFO = "purchase_info";

    private static volatile PurchaseManager instance;

    public static PurchaseManager getInstance() {
        if (instance == null) {
            synchronized (PurchaseManager.class) {
                if (instance == null) {
                    instance = new PurchaseManager();
                }
            }
        }
        return instance;
    }

    public static void preparePurchase(Activity activity, PurchaseInfo info) {
        completePurchaseInfo(info);
        LogHelper.i(TAG, "preparePurchase productId=" + info.getProductId());
    }

    /**
     * Fills the login account and user id the info lacks from UserInformation.
     */
    public static void completePurchaseInfo(PurchaseInfo info) {
        if (info == null) {
            return;
        }
        // Only empty fields are filled. An info with login account "" gets hero when the user is
        // signed in as hero, while an info that already has an account keeps its own.
        if (StringUtil.isEmpty(info.getLoginAccount())) {
            info.setLoginAccount(UserInformation.getInstance().getLoginAccount());
        }
        if (StringUtil.isEmpty(info.getUserId())) {
            info.setUserId(UserInformation.getInstance().getUserId());
        }
    }

    public static void notifyPurchaseResult(PurchaseInfo info, int code, String msg, SDKCallback callback) {
        LogHelper.i(TAG, "purchase result code=" + code + " msg=" + msg);
        // A null callback is allowed; the result is then only logged.
        if (callback != null) {
            callback.onResult(code, msg);
        }
    }

    public static void notifyPurchaseError(PurchaseInfo info, int code, String msg) {
        // The message starts with "purchase error", the prefix GameExample filters its logs on.
        LogHelper.e(TAG, "purchase error code=" + code + " msg=" + msg);
        RiverDataMonitor.getInstance().trackEvent("purchase_error", String.valueOf(code), msg);
    }

    public static void startPurchaseActivity(Activity activity, String className, PurchaseInfo info) {
        Intent intent = new Intent();
        // The class is resolved inside the calling activity's own package, so className must be a
        // fully qualified name in this app.
        intent.setClassName(activity, className);
        // PurchaseInfo is Serializable, which lets it be stored in the intent under
        // KEY_PURCHASE_INFO for the started activity.
        intent.putExtra(KEY_PURCHASE_INFO, info);
        activity.startActivity(intent);
    }

    public static boolean isPreRegisterValid(Context context) {
        // If PRE_REGISTER_PRODUCTID is absent from the settings, the lookup gives "" and this
        // returns false.
        return StringUtil.isNotEmpty(getPreRegisterProductId(context));
    }

    public static String getPreRegisterProductId(Context context) {
        return SDKInformation.getInstance().getGameConfig().getStringData("PRE_REGISTER_PRODUCTID");
    }
}
