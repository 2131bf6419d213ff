/*
 * Builds the query parameters and full addresses for the SDK's web pages, such as support, store,
 * legal, password, FAQ, forum and login. Most builders start from buildCommonBundle, which
 * snapshots current user, role, device and config data with a fresh timestamp, then add a page
 * "url". WebViewUtil or GlobalWebViewUtil then turns the bundle into an address. Pages that need a
 * signed session wrap that address as the "forward" target of buildDirLoginParams, which signs the
 * user id, token, game code and timestamp. Every value is read at call time, so results reflect
 * whatever user state is current.
 */
package com.lanrato.riversdk.global.webview.params;

import android.content.Context;
import android.os.Bundle;

import com.lanrato.riversdk.common.encrypt.HashUtil;
import com.lanrato.riversdk.common.utils.StringUtil;
import com.lanrato.riversdk.common.utils.TimeUtil;
import com.lanrato.riversdk.core.apps.AppsInfoManager;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.RequestEntity;
import com.lanrato.riversdk.core.model.SDKInformation;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.core.monitor.RiverDataMonitor;
import com.lanrato.riversdk.core.purchase.model.PurchaseInfo;
import com.lanrato.riversdk.core.webveiew.utils.WebViewUtil;
import com.lanrato.riversdk.global.config.GlobalUrlConfig;
import com.lanrato.riversdk.global.model.GlobalUserInfo;

import java.util.Map;

/**
 * <p/>
 * desc   : Global parameter construction tool
 */
public class GlobalWebParamsWrapper {

    public static final String TAG = "GlobalWebParamsWrapper";


    /**
     * Numeric login-type codes sent as "originUserType"; getOriginUserType maps each UserType
     * constant onto one of these.
     */
    public static final int USER_TYPE_NORMAL = 0;
    public static final int USER_TYPE_FACEBOOK = 1;
    public static final int USER_TYPE_GOOGLE = 2;
    public static final int USER_TYPE_ANONYMOUS = 4;
    public static final int USER_TYPE_TWITTER = 5;
    public static final int USER_TYPE_LINE = 6;
    public static final int USER_TYPE_NAVER = 7;

    /**
     * Constructing user center feedback parameters
     *
     * @return parameter
     */
    public static Map<String, String> buildSupportParams() {
        // The support page address is built in full with common parameters first, then passed as
        // the forward target of a signed dirLogin request, so the returned map is the dirLogin
        // parameters rather than the page's own.
        Bundle b = buildCommonBundle();
        String url = GlobalUrlConfig.getWebBaseUrl() + "platform/support.html#/mylist";
        b.putString("url", url);
        return buildDirLoginParams(WebViewUtil.buildUrl(new RequestEntity(b)));
    }

    /**
     * Construct a store instant payment interface
     *
     * @param context Context
     * @param data    The parameters carried from the platform method
     * @return parameter
     */
    public static Map<String, String> buildPurchaseParams(Context context, Bundle data) {
        // A missing "purchase_info" entry yields null here, and buildPurchaseBundle then throws a
        // NullPointerException when reading its fields.
        PurchaseInfo info = (PurchaseInfo) data.getSerializable("purchase_info");
        String url = GlobalUrlConfig.getWebBaseUrl() + "platform/store.html#/pay";
        Bundle bundle = buildPurchaseBundle(url, info);
        return new RequestEntity(bundle);
    }

    /**
     * Build store order matching payment interface
     *
     * @param context Context
     * @param data    The parameters carried from the platform method
     * @return parameter
     */
    public static Map<String, String> buildSelectParams(Context context, Bundle data) {
        // Same as buildPurchaseParams except for the "#/select" route; the context argument is not
        // read.
        PurchaseInfo info = (PurchaseInfo) data.getSerializable("purchase_info");
        String url = GlobalUrlConfig.getWebBaseUrl() + "platform/store.html#/select";
        Bundle bundle = buildPurchaseBundle(url, info);
        return new RequestEntity(bundle);
    }

    /**
     * Constructing the privacy policy
     *
     * @return privacy policy url
     */
    public static String getPrivacyPolicyUrl() {
        String baseUrl = GlobalUrlConfig.getUserCenterBaseUrl();
        Bundle commonBundle = buildCommonBundle();

        String url = baseUrl + "center/servicePrivicy/privicy";
        commonBundle.putString("url", url);
        // This writes the same key, with the same device-id getter, that buildCommonBundle already
        // set, so the value stays the same.
        String skinBrand = GlobalUserInfo.getInstance().getDeviceId();
        commonBundle.putString("skinBrand", skinBrand);

        return GlobalWebViewUtil.buildUrl(new RequestEntity(commonBundle));
    }

    /**
     * Construct Service Item
     *
     * @return Service Item url
     */
    public static String getServiceTermsUrl() {
        String baseUrl = GlobalUrlConfig.getUserCenterBaseUrl();
        Bundle commonBundle = buildCommonBundle();

        String url = baseUrl + "center/servicePrivicy/service";
        commonBundle.putString("url", url);
        String skinBrand = GlobalUserInfo.getInstance().getDeviceId();
        commonBundle.putString("skinBrand", skinBrand);

        return GlobalWebViewUtil.buildUrl(new RequestEntity(commonBundle));
    }

    /**
     * Construct privacy page url in Vietnam region
     *
     * @return Vietnam region privacy page url
     */
    public static String getVnPrivacyUrl() {
        // Returned as a bare address with no common or signed parameters appended.
        return GlobalUrlConfig.getWebBaseUrl() + "privicy/vn.html";
    }

    /**
     * Construct a Vietnamese service page url
     *
     * @return Vietnam service page url
     */
    public static String getVnServiceUrl() {
        return GlobalUrlConfig.getWebBaseUrl() + "service/vn.html";
    }

    /**
     * Install proxy service agreement
     *
     * @return Url of the Client Service Agreement
     */
    public static String getInstallServiceUrl() {
        String baseUrl = GlobalUrlConfig.getWebBaseUrl();
        Bundle commonBundle = buildCommonBundle();

        // Unlike the privacy and terms pages, this address is built on the web base rather than
        // the user-center base.
        String url = baseUrl + "platform/passport.html#/installService";
        commonBundle.putString("url", url);

        return GlobalWebViewUtil.buildUrl(new RequestEntity(commonBundle));
    }

    /**
     * Find your password.
     *
     * @return find password url
     */
    public static String getFindPasswordUrl() {
        String baseUrl = GlobalUrlConfig.getWebBaseUrl();
        // Goes through buildUserCenterParams, so opening this page also records a user-center
        // "open" event and adds originUserType.
        return GlobalWebViewUtil.buildUrl(buildUserCenterParams(baseUrl + "platform/passport.html#/findPwd"));
    }

    public static Map<String, String> buildUserCenterParams(String url) {
        // The tracking event is sent on every call, before any parameters are built.
        RiverDataMonitor.getInstance().trackUserCenter("open");

        Bundle b = buildCommonBundle();
        String timeStamp = TimeUtil.getTimestamp();
        // Replaces the timestamp set inside buildCommonBundle with a second reading taken here.
        b.putString("timeStamp", timeStamp);
        b.putString("url", url);
        String originUserType = String.valueOf(getOriginUserType());
        b.putString("originUserType", originUserType);
        return new RequestEntity(b);
    }

    /**
     * 构建通过dirLogin的url
     *
     * @param forward 需要跳转的目标地址
     */
    public static Map<String, String> buildDirLoginParams(String forward) {
        String gameId = SDKInformation.getInstance().getConfigInfo().getStringData("PRODUCTID");
        String gameCode = SDKInformation.getInstance().getConfigInfo().getStringData("GAMECODE");
        String secretKey = SDKInformation.getInstance().getConfigInfo().getStringData("SECRETKEY");
        String language = UserInformation.getInstance().getLanguage();
        String serverId = UserInformation.getInstance().getServerId();
        String timestamp = TimeUtil.getTimestamp();
        String loginName = UserInformation.getInstance().getLoginAccount();
        String uid = UserInformation.getInstance().getUserId();
        String token = UserInformation.getInstance().getLoginToken();

        // The signature input is the plain concatenation uid + token + gameCode + timestamp +
        // secretKey, in that order; any null value becomes the text "null" through Java string
        // concatenation.
        String plainText = uid + token + gameCode + timestamp + secretKey;

        Bundle b = new Bundle();
        String sign = HashUtil.hash(plainText);
        // The request itself targets the user-center dirLogin endpoint; the page the user should
        // land on travels only in "forward".
        b.putString("url", GlobalUrlConfig.getUserCenterBaseUrl() + "login/dirLogin");
        b.putString("loginName", loginName);
        b.putString("loginToken", token);
        b.putString("uid", uid);
        b.putString("sign", sign);
        b.putString("timeStamp", timestamp);
        b.putString("zone", language);
        b.putString("serverId", serverId);
        b.putString("gameId", gameId);
        b.putString("gameCode", gameCode);
        // An empty or null forward is left out entirely, which is how getDirLoginUrl produces a
        // plain login address.
        if (StringUtil.isNotEmpty(forward)) {
            b.putString("forward", forward);
        }
        return new RequestEntity(b);
    }

    /**
     * Purchase fields are copied one by one from the PurchaseInfo and overwrite any same-named
     * common keys, such as serverId, roleId, roleName and roleLevel, with the purchase's own
     * values.
     */
    private static Bundle buildPurchaseBundle(String url, PurchaseInfo info) {
        Bundle bundle = buildCommonBundle();
        bundle.putString("url", url);
        bundle.putString("productId", info.getProductId());
        bundle.putString("serverId", info.getServerId());
        bundle.putString("roleId", info.getRoleId());
        bundle.putString("roleName", info.getRoleName());
        bundle.putString("roleLevel", info.getRoleLevel());
        bundle.putString("cpOrderId", info.getCpOrderId());
        bundle.putString("cpProductId", info.getCpProductId());
        bundle.putString("remark", info.getRemark());
        bundle.putString("tagCurrency", info.getTagCurrency());
        bundle.putString("tagMoney", info.getTagMoney());
        bundle.putString("productDesc", info.getProductDesc());

        String timeStamp = TimeUtil.getTimestamp();
        // A fresh timestamp is taken here, replacing the one from buildCommonBundle.
        bundle.putString("timeStamp", timeStamp);

        return bundle;
    }

    /**
     * Reads every value at call time from the SDK and user singletons. Each call therefore
     * reflects the current login and role, and each builder that calls this gets its own
     * timestamp.
     */
    private static Bundle buildCommonBundle() {
        String gameId = SDKInformation.getInstance().getConfigInfo().getStringData("PRODUCTID");
        String language = UserInformation.getInstance().getLanguage();
        String country = SDKInformation.getInstance().getCountry();
        String serverId = UserInformation.getInstance().getServerId();
        String roleId = UserInformation.getInstance().getRoleId();
        String roleName = UserInformation.getInstance().getRoleName();
        String roleLevel = UserInformation.getInstance().getRoleLevel();
        String device = SDKInformation.getInstance().getDevicePlate();
        String loginName = UserInformation.getInstance().getLoginAccount();
        String timeStamp = TimeUtil.getTimestamp();

        Bundle bundle = new Bundle();

        // machine code
        bundle.putString("devicePlate", device);
        // game id
        bundle.putString("gameId", gameId);
        //  server id
        bundle.putString("serverId", serverId);

        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);
        bundle.putString("roleLevel", roleLevel);

        bundle.putString("zone", language);
        bundle.putString("country", country);
        // Every occurrence of the literal "MVFN:" is removed, so "MVFN:abc" becomes "abc". A null
        // login account makes this line throw a NullPointerException.
        String userName = loginName.replace("MVFN:", "");
        bundle.putString("userName", userName);

        bundle.putString("apps", AppsInfoManager.getInstance().getApps());
        bundle.putString("gpid", SDKInformation.getInstance().getGpid());
        bundle.putString("loginUID", UserInformation.getInstance().getUserId());
        // The login token is sent under "loginSign"; the same user id goes out twice, as
        // "loginUID" and as "userId".
        bundle.putString("loginSign", UserInformation.getInstance().getLoginToken());
        bundle.putString("loginTimestamp", UserInformation.getInstance().getLoginTimestamp());
        bundle.putString("loginAccount", loginName);

        bundle.putString("userId", UserInformation.getInstance().getUserId());
        // "sdkToken" is taken from the runtime value stored under "RiverSDK.DeepLink".
        bundle.putString("sdkToken", SDKInformation.getInstance().getRuntimeInfo().getStringData("RiverSDK.DeepLink"));
        bundle.putString("timeStamp", timeStamp);

        String skinBrand = GlobalUserInfo.getInstance().getDeviceId();
        bundle.putString("skinBrand", skinBrand);

        return bundle;
    }

    /**
     * The context argument is not read; only the "url" entry of b is used, and if it is absent a
     * null url is stored.
     */
    public static Map<String, String> buildFaqParams(Context context, Bundle b) {
        Bundle bundle = buildCommonBundle();

        String gameCode = SDKInformation.getInstance().getConfigInfo().getStringData("GAMECODE");
        String language = UserInformation.getInstance().getLanguage();
        // "language" and "appLanguage" both come from the same user language getter, so they
        // always match.
        String appLanguage = UserInformation.getInstance().getLanguage();
        String plat = SDKInformation.getInstance().getDevicePlate();

        bundle.putString("origin", "sdk");
        bundle.putString("sdkToken", SDKInformation.getInstance().getRuntimeInfo().getStringData("RiverSDK.DeepLink"));
        bundle.putString("gameCode", gameCode);
        bundle.putString("plat", plat);
        bundle.putString("language", language);
        bundle.putString("appLanguage", appLanguage);
        bundle.putString("cid", "sdk");
        bundle.putString("scid", "sdk");

        bundle.putString("url", b.getString("url"));

        // As with support, the built FAQ address becomes the forward target of a signed dirLogin
        // request.
        return buildDirLoginParams(WebViewUtil.buildUrl(new RequestEntity(bundle)));
    }

    /**
     * Builds the same parameters as buildFaqParams; the two differ only in the page address taken
     * from b.
     */
    public static Map<String, String> buildForumParams(Context context, Bundle b) {
        Bundle bundle = buildCommonBundle();

        String gameCode = SDKInformation.getInstance().getConfigInfo().getStringData("GAMECODE");
        String language = UserInformation.getInstance().getLanguage();
        String appLanguage = UserInformation.getInstance().getLanguage();
        String plat = SDKInformation.getInstance().getDevicePlate();

        bundle.putString("origin", "sdk");
        bundle.putString("sdkToken", SDKInformation.getInstance().getRuntimeInfo().getStringData("RiverSDK.DeepLink"));
        bundle.putString("gameCode", gameCode);
        bundle.putString("plat", plat);
        bundle.putString("language", language);
        bundle.putString("appLanguage", appLanguage);
        bundle.putString("cid", "sdk");
        bundle.putString("scid", "sdk");

        bundle.putString("url", b.getString("url"));

        return buildDirLoginParams(WebViewUtil.buildUrl(new RequestEntity(bundle)));
    }

    public static Map<String, String> buildLoginParams(Context context) {

        Bundle bundle = buildCommonBundle();

        String timeStamp = TimeUtil.getTimestamp();
        String loginName = UserInformation.getInstance().getLoginAccount();
        // The token is the hash of loginName + timeStamp + the configured passport key, using the
        // timestamp that is also sent, so both must stay paired.
        String token = HashUtil.hash(loginName + timeStamp + (SDKInformation.getInstance().getConfigInfo().getStringData("PASSPORTKEY")));

        bundle.putString("loginName", loginName);
        bundle.putString("token", token);
        bundle.putString("timeStamp", timeStamp);

        // The trailing "?" is kept in the url value passed to WebViewUtil.buildUrl.
        bundle.putString("url", GlobalUrlConfig.getWebBaseUrl() + GlobalUrlConfig.LOGIN_PATH + "?");

        return buildDirLoginParams(WebViewUtil.buildUrl(new RequestEntity(bundle)));
    }

    /**
     * 构建通过dirLogin的WebView的url
     */
    public static String getDirLoginUrl() {
        // Passing an empty forward omits the "forward" key, so this address opens dirLogin without
        // a landing page.
        return GlobalWebViewUtil.buildUrl(buildDirLoginParams(""));
    }

    /**
     * 构造带有跳转目标地址的dirLogin Url
     *
     * @param forward 跳转地址
     */
    public static String getDirLoginUrlWithForward(String forward) {
        return GlobalWebViewUtil.buildUrl(buildDirLoginParams(forward));
    }

    /**
     * 构建公用参数跟需要跳转的链接
     *
     * @param url 需要跳转的正确链接
     */
    public static String getWebUrl(String url) {
        Bundle bundle = buildCommonBundle();
        bundle.putString("url", url);
        return GlobalWebViewUtil.buildUrl(new RequestEntity(bundle));
    }

    /**
     * 增加一些Url以及其它参数, 用来传递url
     */
    public static String getUrlWithParams(String url, Bundle params) {
        Bundle bundle = buildCommonBundle();
        bundle.putString("url", url);
        // putAll runs after "url" is set, so any entry in params, including "url" or a common key,
        // overrides the value already there.
        bundle.putAll(params);
        return GlobalWebViewUtil.buildUrl(new RequestEntity(bundle));
    }

    public static int getOriginUserType() {
        UserType userType = UserInformation.getInstance().getUserType();

        int originUserType = 0;

        // Switching on a null UserType throws a NullPointerException before any case is reached.
        switch (userType) {
            case NORMAL_TYPE:
                originUserType = USER_TYPE_NORMAL;
                break;
            case FACEBOOK_TYPE:
                originUserType = USER_TYPE_FACEBOOK;
                break;
            case GOOGLE_TYPE:
                originUserType = USER_TYPE_GOOGLE;
                break;
            case ANYNOMOUS_TYPE:
                originUserType = USER_TYPE_ANONYMOUS;
                break;
            case TWITTER_TYPE:
                originUserType = USER_TYPE_TWITTER;
                break;
            case LINE_TYPE:
                originUserType = USER_TYPE_LINE;
                break;
            case NAVER_TYPE:
                originUserType = USER_TYPE_NAVER;
                break;
            default:
                // Any UserType constant without its own case is reported as anonymous (4), not as
                // normal (0).
                originUserType = USER_TYPE_ANONYMOUS;
                break;
        }
        return originUserType;
    }
}
