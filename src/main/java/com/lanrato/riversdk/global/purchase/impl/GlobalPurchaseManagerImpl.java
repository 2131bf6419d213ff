/*
 * Runs the global SDK's purchase flow on top of PurchaseManager. inAppPurchase asks for the
 * purchase config, then opens either the web purchase page or the GlobalPurchaseView screen,
 * depending on a stored switch and the publish platform. For store purchases,
 * requestGooglePlayOrder and requestOneStoreOrder sign an order and hand it to
 * requestServerOrderId, which returns the server orderId. After the store completes,
 * requestServerDeliver or requestServerDeliverForOne build a signed callback entity, and
 * sendDeliverRequest asks the server to deliver. The pre-register methods first detect through
 * GlobalPurchasePresenter whether the user came from Google pre-registration, then claim that
 * reward once and record the claim locally.
 */
package com.lanrato.riversdk.global.purchase.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrato.riversdk.annotation.method.SDKMethod;
import com.lanrato.riversdk.common.encrypt.MD5Util;
import com.lanrato.riversdk.common.log.LogHelper;
import com.lanrato.riversdk.common.utils.ResourceUtils;
import com.lanrato.riversdk.common.utils.StringUtil;
import com.lanrato.riversdk.common.utils.TimeUtil;
import com.lanrato.riversdk.component.core.model.PlatformInfo;
import com.lanrato.riversdk.core.callback.NetCallback;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.callback.SDKCallback;
import com.lanrato.riversdk.core.model.RequestEntity;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.monitor.RiverDataMonitor;
import com.lanrato.riversdk.core.net.RequestManager;
import com.lanrato.riversdk.core.purchase.callback.PurchaseCallback;
import com.lanrato.riversdk.core.purchase.dao.PurchaseDao;
import com.lanrato.riversdk.core.purchase.manager.PurchaseManager;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.core.purchase.model.PurchaseProductDetails;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;
import com.lanrato.riversdk.global.config.GlobalUrlConfig;
import com.lanrato.riversdk.global.helper.GlobalRequestHelper;
import com.lanrato.riversdk.global.purchase.dao.GlobalPurchaseDao;
import com.lanrato.riversdk.global.purchase.presenter.GlobalPurchasePresenter;
import com.lanrato.riversdk.global.webview.params.WebPurchaseLauncher;

import java.util.Map;

import org.json.JSONObject;

public class GlobalPurchaseManagerImpl extends PurchaseManager {

    public static final String TAG = "GlobalPurchaseManagerImpl";

    /**
     * startWebPurchase and preparePurchase both run before the branch, so the config request goes
     * out on every purchase whichever path follows.
     */
    @SDKMethod
    public static void inAppPurchase(final Activity activity, final PurchaseInfo purchaseInfo, final SDKCallback callback) {
        startWebPurchase(activity, purchaseInfo);
        preparePurchase(activity, purchaseInfo);
        final PurchaseDao googlePayChecker = com.lanrato.riversdk.global.purchase.dao.GlobalPurchaseDao.getInstance();
        String publishPlatform = SDKInformation.getInstance().getSdkConfig().getStringData("RiverSDK.PublishPlatform");
        // The web path wins when the stored switch is on or when the publish platform is not in
        // GOOGLE_PLATFORMS. A non-Google platform therefore uses the web path even with the switch
        // off. The switch read here is whatever GlobalPurchaseDao holds; the config request's
        // callback writes it with its own result.
        if (googlePayChecker.isPurchaseSwitchOn(activity) || !com.lanrato.riversdk.core.constant.PlatformConstants.GOOGLE_PLATFORMS.contains(publishPlatform)) {
            LogHelper.i(TAG, "sqSDKInAppPurchase googlePlay:" + publishPlatform);
            fallbackToWebPurchase(activity, purchaseInfo, callback);
            return;
        }
        // Reached only for a Google publish platform with the switch off; the purchase is tracked
        // under "google" before the view opens.
        RiverDataMonitor.getInstance().trackConcretePurchase(purchaseInfo, "google");
        openPurchaseView(activity, purchaseInfo);

    }

    /**
     * The caller's callback gets code 20070 and the r1_thrid_payment_close text first; the web
     * page is launched after that, so this result does not depend on the web flow.
     */
    @SDKMethod
    private static void fallbackToWebPurchase(Activity activity, PurchaseInfo purchaseInfo, SDKCallback callback) {
        notifyPurchaseResult(purchaseInfo, 20070,
                ResourceUtils.getString(activity, "r1_thrid_payment_close"), callback);
        WebPurchaseLauncher.launch(activity, purchaseInfo);
    }

    /**
     * Stores true in the purchase switch when the config request succeeds, and false on failure or
     * error. Only an error is also reported as a purchase error for purchaseInfo. The response
     * body is never read.
     */
    @SDKMethod
    public static void startWebPurchase(final Activity activity, final PurchaseInfo purchaseInfo) {
        GlobalRequestHelper.requestPurchaseConfig(activity, purchaseInfo, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                GlobalPurchaseDao.getInstance().savePurchaseSwitch(activity, true);
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                GlobalPurchaseDao.getInstance().savePurchaseSwitch(activity, false);
            }

            @Override
            public void onError(int errorCode, String errorData) {
                GlobalPurchaseDao.getInstance().savePurchaseSwitch(activity, false);
                GlobalPurchaseManagerImpl.notifyPurchaseError(purchaseInfo, errorCode, errorData);
            }


        });
    }

    /**
     * The activity is named by a string, so renaming GlobalPurchaseView needs this literal changed
     * too; nothing checks it at compile time.
     */
    @SDKMethod
    public static void openPurchaseView(Activity activity, PurchaseInfo purchaseInfo) {
        startPurchaseActivity(activity, "com.lanrato.riversdk.global.purchase.view.GlobalPurchaseView",
                purchaseInfo);
    }

    /**
     * completePurchaseInfo runs first so any fields it fills are in place before signing. The MD5
     * covers SECRETKEY, PRODUCTID, serverId, loginAccount, productId, cpOrderId, price micros,
     * currency and timestamp, joined with no separator. For example, K, 7, s1, acc, gem, cp9,
     * 990000, KRW and T hash the string K7s1accgemcp9990000KRWT.
     */
    public static void requestOneStoreOrder(Activity activity, PurchaseInfo purchaseInfo, PurchaseProductDetails product, ResultCallback<String> callback) {
        completePurchaseInfo(purchaseInfo);
        String currencyCode = product.getCurrencyCode();
        String amount = product.getPriceMicros();
        String timeStamp = TimeUtil.getCurrentTimestamp();
        String secretKey = SDKInformation.getInstance().getGameConfig().getStringData("SECRETKEY");
        String loginAccount = purchaseInfo.getLoginAccount();
        String gameId = SDKInformation.getInstance().getGameConfig().getStringData("PRODUCTID");
        String appId = SDKInformation.getInstance().getGameConfig().getStringData("ONESTORE_APPID");
        String sign = MD5Util.md5(secretKey + gameId + purchaseInfo.getServerId()
                + loginAccount + purchaseInfo.getProductId()
                + purchaseInfo.getCpOrderId() + amount + currencyCode
                + timeStamp);
        Bundle paramBundle = new Bundle();
        paramBundle.putString("sign", sign);
        paramBundle.putString("timeStamp", timeStamp);
        // appId travels with the order but is not part of the signature.
        paramBundle.putString("appId", appId);

        String url = GlobalUrlConfig.getPurchaseBaseUrl() + "one_store/submit";
        requestServerOrderId(activity, url, paramBundle, purchaseInfo, product, callback);
    }

    /**
     * Same signature as requestOneStoreOrder but without appId, posted to google_play/submit. The
     * timeStamp sent must be the very value that was signed.
     */
    public static void requestGooglePlayOrder(Activity activity, PurchaseInfo purchaseInfo, PurchaseProductDetails purchaseProductDetails, ResultCallback<String> callback) {

        completePurchaseInfo(purchaseInfo);
        String currencyCode = purchaseProductDetails.getCurrencyCode();
        String amount = purchaseProductDetails.getPriceMicros();

        String timeStamp = TimeUtil.getCurrentTimestamp();
        String secretKey = SDKInformation.getInstance().getGameConfig().getStringData("SECRETKEY");
        String loginAccount = purchaseInfo.getLoginAccount();
        String gameId = SDKInformation.getInstance().getGameConfig().getStringData("PRODUCTID");

        String sign = MD5Util.md5(secretKey + gameId + purchaseInfo.getServerId()
                + loginAccount + purchaseInfo.getProductId()
                + purchaseInfo.getCpOrderId() + amount + currencyCode
                + timeStamp);
        Bundle paramBundle = new Bundle();
        paramBundle.putString("timeStamp", timeStamp);
        paramBundle.putString("sign", sign);

        String url = GlobalUrlConfig.getPurchaseBaseUrl() + "google_play/submit";
        requestServerOrderId(activity, url, paramBundle, purchaseInfo, purchaseProductDetails, callback);
    }

    /**
     * Claims the reward only when the pre-register setup is valid, the user is known to come from
     * pre-registration, and no claim is recorded locally. Failure, cancel and error are only
     * logged, so the next call tries again.
     */
    @SDKMethod
    public static void getGooglePreRegisterReward(Activity activity, String channelSource, String serverId,
                                                  String roleId) {
        final Context applicationContext = activity.getApplicationContext();
        if (!isPreRegisterValid(applicationContext)) {
            LogHelper.d(TAG, "getGooglePreRegisterRewardIfNeed invalid pre register!!");
            return;
        }

        // Either flag is enough: purchase data or the from-pre-register mark, both written by
        // checkUserFromGooglePreRegister.
        if (!UserInformation.getInstance().hasPreRegisterPurchaseData()
                && !UserInformation.getInstance().isFromPreRegister()) {
            LogHelper.d(TAG, "用户不是来自于预注册！");
            return;
        }

        String productId = getPreRegisterProductId(activity.getApplicationContext());
        LogHelper.i(TAG, "getGooglePreRegisterRewardIfNeed productId=" + productId);
        // 先检查本地是否存在已领奖记录
        if (GlobalPurchaseDao.getInstance().hasReceivedPreRegisterReward(activity)) {
            // The local record written on success stops repeated claims here, before any store
            // request.
            LogHelper.i(TAG, "you had got the pre-register reward. id=" + productId);
            return;
        }

        PurchaseInfo purchaseInfo = new PurchaseInfo(serverId, roleId, "1", channelSource, productId, "",
                "", "1");
        // loginAccount and userId come from UserInformation and are set before
        // completePurchaseInfo runs.
        purchaseInfo.setLoginAccount(UserInformation.getInstance().getLoginAccount());
        purchaseInfo.setUserId(UserInformation.getInstance().getUserId());
        completePurchaseInfo(purchaseInfo);
        String googleApiKey = SDKInformation.getInstance().getGameConfig().getStringData("GOOGLE_API_KEY");
        // The Google API key from the game config is placed on PlatformInfo before the presenter
        // is called.
        PlatformInfo.setGoogleApiKey(googleApiKey);

        // 发起库存商品支付
        GlobalPurchasePresenter.getInstance().requestPreRegisterReward(activity, PlatformInfo.Platform.GOOGLEPLAY,
                purchaseInfo,
                UserInformation.getInstance().getPreRegisterPurchaseData(),
                new PurchaseCallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle result) {
                        LogHelper.i(TAG, "getPreRegisterReward onSuccess");
                        // Recorded in both GlobalPurchaseDao and UserInformation; the DAO record
                        // is the one checked by hasReceivedPreRegisterReward on later calls.
                        GlobalPurchaseDao.getInstance().setPreRegisterRewardReceived(applicationContext);
                        UserInformation.getInstance().onPreRegisterRewardReceived();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        String msg = "[ code = " + errorCode + " ] " + errorMsg;
                        LogHelper.w(TAG, "getPreRegisterReward onFailure msg = " + msg);
                    }

                    @Override
                    public void onCancel() {
                        LogHelper.w(TAG, "getPreRegisterReward onCancel");
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Map<String, String> extra) {
                        String msg = "[ code = " + errorCode + " ] " + errorMsg;
                        LogHelper.w(TAG, "getPreRegisterReward onError msg = " + msg);
                    }

                });
    }


    /**
     * Sets UserInformation's from-pre-register flag from a store query that carries only the
     * pre-register productId. Failure, cancel and error only log, leaving the flag and any stored
     * purchase data as they were.
     */
    public static void checkUserFromGooglePreRegister(Context context) {
        final Context applicationContext = context.getApplicationContext();
        if (!isPreRegisterValid(applicationContext)) {
            LogHelper.d(TAG, "checkUserFromGooglePreRegister invalid pre register!!");
            return;
        }

        String productId = getPreRegisterProductId(applicationContext);
        LogHelper.i(TAG, "checkUserFromGooglePreRegister productId=" + productId);

        PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.setProductId(productId);

        String googleApiKey = SDKInformation.getInstance().getGameConfig().getStringData("GOOGLE_API_KEY");
        PlatformInfo.setGoogleApiKey(googleApiKey);

        GlobalPurchasePresenter.getInstance().queryPreRegisterPurchase(applicationContext, PlatformInfo.Platform.GOOGLEPLAY,
                purchaseInfo,
                new PurchaseCallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle result) {

                        LogHelper.i(TAG, "checkUserFromGooglePreRegister onSuccess");
                        // An empty Bundle counts the same as null: the user is marked as not from
                        // pre-registration and nothing is tracked.
                        if (result == null
                                || result.size() == 0) {
                            LogHelper.i(TAG, "checkUserFromGooglePreRegister success, but not found preRegisterId!!!");
                            UserInformation.getInstance().setFromPreRegister(false);
                            return;
                        }

                        RiverDataMonitor.getInstance().trackEvent("custom_pre_register_reward", "from_pre_register", "");

                        // STORE_PURCHASE_DATA is optional; without it only the flag is set, and
                        // getGooglePreRegisterReward passes whatever purchase data UserInformation
                        // already holds.
                        if (result.containsKey("STORE_PURCHASE_DATA")) {
                            StorePurchaseData data = (StorePurchaseData) result.getSerializable("STORE_PURCHASE_DATA");
                            UserInformation.getInstance().setPreRegisterPurchaseData(data);
                        }

                        UserInformation.getInstance().setFromPreRegister(true);

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        String msg = "[ code = " + errorCode + " ] " + errorMsg;
                        LogHelper.w(TAG, "checkUserFromGooglePreRegister onFailure msg = " + msg);
                    }

                    @Override
                    public void onCancel() {
                        LogHelper.w(TAG, "checkUserFromGooglePreRegister onCancel");
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Map<String, String> extra) {
                        String msg = "[ code = " + errorCode + " ] " + errorMsg;
                        LogHelper.w(TAG, "checkUserFromGooglePreRegister onFailure msg = " + msg);
                    }

                });
    }


    /**
     * <p>Description: 向服务器获取orderId </p>
     */
    @SDKMethod
    private static void requestServerOrderId(final Activity activity, final String url,
                                             final Bundle paramBundle, final PurchaseInfo purchaseInfo,
                                             final PurchaseProductDetails purchaseProductDetails, final ResultCallback<String> callback) {
        // Runs again here so the bundle always sees a completed PurchaseInfo, whichever caller is
        // used.
        completePurchaseInfo(purchaseInfo);

        String currency = purchaseProductDetails.getCurrencyCode();
        String amount = purchaseProductDetails.getPriceMicros();
        String userId = purchaseInfo.getUserId();
        String loginAccount = purchaseInfo.getLoginAccount();
        String gameId = SDKInformation.getInstance().getGameConfig().getStringData("PRODUCTID");
        String gameCode = SDKInformation.getInstance().getGameConfig().getStringData("GAMECODE");

        Bundle bundle = new Bundle();
        bundle.putString("productId", purchaseInfo.getProductId());
        bundle.putString("serverId", purchaseInfo.getServerId());
        bundle.putString("roleId", purchaseInfo.getRoleId());
        bundle.putString("roleName", purchaseInfo.getRoleName());
        bundle.putString("roleLevel", purchaseInfo.getRoleLevel());
        bundle.putString("cpOrderId", purchaseInfo.getCpOrderId());
        bundle.putString("remark", purchaseInfo.getRemark());
        bundle.putString("channelSource", purchaseInfo.getChannelSource());
        bundle.putString("loginAccount", loginAccount);
        bundle.putString("userId", userId);
        // localMoney is the priceMicros string exactly as the product details give it; no
        // conversion happens here.
        bundle.putString("localMoney", amount);
        bundle.putString("localCurrency", currency);
        bundle.putString("gameId", gameId);
        bundle.putString("gameCode", gameCode);

        // putAll copies every key, so sign, timeStamp and appId from paramBundle would replace any
        // field above with the same name.
        if (paramBundle != null) {
            bundle.putAll(paramBundle);
        }

        final RequestEntity requestEntity = new RequestEntity(bundle);
        RequestManager.getInstance().sendRequest(activity, url, requestEntity,
                false, new NetCallback<JSONObject>() {
                    @Override
                    public void callbackSuccess(JSONObject result) {
                        LogHelper.w(TAG, "requestServerGetOrderId callbackSuccess result:"
                                + StringUtil.jsonToString(result));
                        if (result != null) {
                            // 获取到服务器返回的数据
                            int serverCode = result.optInt("result");
                            final String msg = result.optString("msg");
                            if (serverCode == 1) {
                                JSONObject resultObj = result.optJSONObject("data");
                                callback.onSuccess(1, resultObj.optString("orderId"));
                            } else {
                                // 错误结果
                                callback.onFailure(0, msg);
                            }
                        }
                    }

                    @Override
                    public void callbackError(String error) {
                        LogHelper.e(TAG, "requestServerGetOrderId callbackError error:"
                                + error);
                        callback.onError(10001, error);
                    }
                });
    }

    /**
     * Builds the Google Play callback entity from the store data plus the purchase's user and role
     * fields, then hands it to sendDeliverRequest.
     */
    public static void requestServerDeliver(Activity activity, PurchaseInfo purchaseInfo,
                                            final StorePurchaseData purchase, final ResultCallback<StorePurchaseData> callback) {
        LogHelper.d(TAG, "requestServerDeliver purchase:" + purchase);
        RequestEntity requestEntity = buildGooglePlayCallbackEntity(purchaseInfo, purchase);
        sendDeliverRequest(activity, requestEntity, purchase, callback);
    }

    /**
     * one_store的发货
     */
    public static void requestServerDeliverForOne(Activity activity
            , final StorePurchaseData purchase, final ResultCallback<StorePurchaseData> callback) {
        LogHelper.d(TAG, "requestServerDeliverForOne purchaseData:" + purchase);
        // Unlike the Google Play path, no PurchaseInfo is involved; the entity holds only store
        // data and game identifiers.
        RequestEntity requestEntity = buildOneStoreCallbackEntity(purchase);
        sendDeliverRequest(activity, requestEntity, purchase, callback);
    }

    /**
     * retry is always sent as 0.
     */
    @SDKMethod
    private static void sendDeliverRequest(final Activity activity, final RequestEntity requestEntity,
                                           final StorePurchaseData purchase, final ResultCallback<StorePurchaseData> callback) {


        requestEntity.put("retry","0");
        // The target URL travels inside the entity under url; removing it here keeps it out of the
        // posted parameters.
        String url = requestEntity.remove("url");
        RequestManager.getInstance().sendRequest(activity, url, requestEntity,
                false, new NetCallback<JSONObject>() {
                    @Override
                    public void callbackSuccess(JSONObject result) {
                        LogHelper.w(TAG, "requestServerDeliver callbackSuccess result:"
                                + StringUtil.jsonToString(result));
                        if (result != null) {
                            // 获取到服务器返回的数据
                            int serverCode = result.optInt("result");
                            final String msg = result.optString("msg");
                            // On result 1 the caller gets the same purchase object back with code
                            // 1, before the money in data is tracked. Other results go to
                            // onFailure with code 0 and msg.
                            if (serverCode == 1) {
                                callback.onSuccess(1, purchase);
                                trackPurchaseDollars(result.optJSONObject("data"));
                            } else {
                                // 错误结果
                                callback.onFailure(0, msg);
                            }
                        }
                    }

                    @Override
                    public void callbackError(String error) {
                        LogHelper.e(TAG, "requestServerDeliver callbackError error:"
                                + error);
                        if (callback != null) {
                            callback.onError(10001, error);
                        }
                    }
                });
    }

    /**
     * Reads data.money as a decimal string: "4.99" is tracked as 4.99 through trackNDollars. An
     * empty or missing value is skipped, and text that Float.valueOf rejects is caught and only
     * printed.
     */
    private static void trackPurchaseDollars(JSONObject data){
        if(null != data){
            String money = data.optString("money");
            LogHelper.i(TAG,"purchase dollars="+money);
            if(!TextUtils.isEmpty(money)) {
                try {
                    RiverDataMonitor.getInstance().trackNDollars(Float.valueOf(money));
                } catch(NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The timestamp is taken once and used both in the sign and in the timeStamp field. The server
     * side can then recompute the MD5 over SECRETKEY, original purchase data, signature, developer
     * payload and timeStamp. The developer payload is sent as orderId.
     */
    public static RequestEntity buildGooglePlayCallbackEntity(PurchaseInfo purchaseInfo, StorePurchaseData purchaseData) {
        String url = GlobalUrlConfig.getPurchaseBaseUrl() + "google_play/callback";
        // 保持请求时间戳和请求数据签名的时间戳相同
        String timeStamp = TimeUtil.getCurrentTimestamp();
        String sign_md5 = MD5Util.md5(SDKInformation.getInstance().getGameConfig().getStringData("SECRETKEY")
                + purchaseData.getOriginPurchaseData()
                + purchaseData.getSignature()
                + purchaseData.getDeveloperPayload() + timeStamp);
        // ======封装请求参数======
        Bundle paramBundle = new Bundle();
        paramBundle.putString("timeStamp", timeStamp);
        paramBundle.putString("sign", sign_md5);
        paramBundle.putString("purchaseData", purchaseData.getOriginPurchaseData());
        paramBundle.putString("dataSignature", purchaseData.getSignature());
        paramBundle.putString("orderId", purchaseData.getDeveloperPayload());
        completePurchaseInfo(purchaseInfo);
        // User and role fields are added only when a PurchaseInfo is given; they are not part of
        // the signature.
        if (purchaseInfo != null) {
            paramBundle.putString("loginAccount", purchaseInfo.getLoginAccount());
            paramBundle.putString("isReward", purchaseInfo.isReward());
            paramBundle.putString("userId", purchaseInfo.getUserId());
            paramBundle.putString("serverId", purchaseInfo.getServerId());
            paramBundle.putString("roleName", purchaseInfo.getRoleName());
            paramBundle.putString("roleId", purchaseInfo.getRoleId());
        }
        return buildCallbackEntity(url, paramBundle, purchaseData);
    }

    /**
     * Signs the same four parts as the Google Play callback, with its own timestamp. It sends the
     * original purchase data as txid and adds ONESTORE_APPID as appId, which is not signed.
     */
    public static RequestEntity buildOneStoreCallbackEntity(StorePurchaseData purchaseData) {
        String url = GlobalUrlConfig.getPurchaseBaseUrl() + "one_store/callback_v5";

        // 保持请求时间戳和请求数据签名的时间戳相同
        String timeStamp = TimeUtil.getCurrentTimestamp();
        String secretKey = SDKInformation.getInstance().getGameConfig().getStringData("SECRETKEY");
        String appId = SDKInformation.getInstance().getGameConfig().getStringData("ONESTORE_APPID");

        String sign_md5 = MD5Util.md5(secretKey
                + purchaseData.getOriginPurchaseData()
                + purchaseData.getSignature()
                + purchaseData.getDeveloperPayload() + timeStamp);

        // ======封装请求参数======
        Bundle paramBundle = new Bundle();
        paramBundle.putString("timeStamp", timeStamp);
        paramBundle.putString("sign", sign_md5);
        paramBundle.putString("appId", appId);
        paramBundle.putString("txid", purchaseData.getOriginPurchaseData());
        paramBundle.putString("dataSignature", purchaseData.getSignature());
        paramBundle.putString("orderId", purchaseData.getDeveloperPayload());

        return buildCallbackEntity(url, paramBundle, purchaseData);
    }

    /**
     * <p>Description: 构建发货完整参数</p>
     */
    private static RequestEntity buildCallbackEntity(String url, Bundle paramBundle,
                                                     StorePurchaseData purchaseData) {
        SDKInformation.getInstance().getGameConfig().getStringData("SECRETKEY");
        // Game identifiers, productId and url go in first; putAll then adds the caller's fields,
        // replacing any of these keys it also holds. sendDeliverRequest takes the url entry out
        // again before sending.
        String gameId = SDKInformation.getInstance().getGameConfig().getStringData("PRODUCTID");
        String gameCode = SDKInformation.getInstance().getGameConfig().getStringData("GAMECODE");
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gameId);
        bundle.putString("productId",purchaseData.getProductId());
        bundle.putString("gameCode", gameCode);
        bundle.putString("url", url);
        if (paramBundle != null) {
            bundle.putAll(paramBundle);
        }

        return new RequestEntity(bundle);
    }


}
