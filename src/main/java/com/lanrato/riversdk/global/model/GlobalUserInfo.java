/*
 * Holds the signed-in user's profile and login credentials as one process-wide instance backed by
 * GlobalLoginDao. Each getter returns the in-memory value. When that value is empty, the getter
 * loads it from GlobalLoginDao with the current Context and caches it; setters change memory only.
 * The Context comes from init or initIfNeeded, or else from the current Activity through
 * RiverSDKApplicationProxy. If neither is available, the DAO is reached with a null Context. clear
 * wipes memory only, so later getters reload the stored values.
 */
package com.lanrato.riversdk.global.model;

import android.content.Context;

import com.lanrato.riversdk.common.utils.StringUtil;
import com.lanrato.riversdk.core.RiverSDKApplicationProxy;
import com.lanrato.riversdk.global.helper.DeviceHelper;
import com.lanrato.riversdk.global.login.dao.GlobalLoginDao;

public class GlobalUserInfo {
    /**
     * Lock for the double-checked creation in getInstance; a zero-length array suffices because
     * only its monitor is used.
     */
    private static byte[] instanceLock = new byte[0];
    /**
     * Volatile so that a thread passing the unsynchronized null check also sees the fields written
     * by the constructor.
     */
    private static volatile GlobalUserInfo instance = null;

    public static final String GLOBAL_USER_INFO_NAME = "GlobalUserInformation";

    private String userId;
    private String userName;
    private String email;
    private String phone;
    private String avatarUrl;

    /**
     * 自定义登陆方式
     */
    private String accountType;
    // 平台ID
    private String platformId;
    // 平台名称
    private String platformName;
    // 第三方token
    private String thirdPartyToken;
    // 第三方uid
    private String thirdPartyUid;

    // realname实名
    private String realName;
    // idcard 身份证
    private String idCard;
    // 手机号码
    private String mobile;

    private String openId;
    private String sessionKey;
    // 登录token
    private String token;
    // 程序是否已经初始化
    private volatile boolean initialized = false;
    /**
     * Set from getApplicationContext in init, initIfNeeded and getContext, so holding it does not
     * keep an Activity alive.
     */
    private Context context;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static GlobalUserInfo getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new GlobalUserInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Every String field except token starts as an empty string, which the getters treat as not
     * loaded yet. token stays null until setToken or clear runs.
     */
    private GlobalUserInfo() {
        userId = "";
        userName = "";
        email = "";
        phone = "";
        avatarUrl = "";
        accountType = "";
        platformId = "";
        platformName = "";
        thirdPartyToken = "";
        thirdPartyUid = "";
        realName = "";
        idCard = "";
        mobile = "";
        openId = "";
        sessionKey = "";
    }

    /**
     * Replaces the Context only when one is given, so init(null) keeps an earlier Context but
     * still marks the instance initialized.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        initialized = true;
    }

    /**
     * Unlike a repeated init check, this updates the Context on every call with a non-null
     * argument, even after initialization; init then only runs the first time.
     */
    public void initIfNeeded(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        if (!initialized) {
            init(context);
        }
    }

    /**
     * Resets only the in-memory copies, token included; nothing stored through GlobalLoginDao
     * changes, so each getter called afterwards loads the stored value again.
     */
    public void clear() {
        userId = "";
        userName = "";
        email = "";
        phone = "";
        avatarUrl = "";
        accountType = "";
        platformId = "";
        platformName = "";
        thirdPartyToken = "";
        thirdPartyUid = "";
        realName = "";
        idCard = "";
        mobile = "";
        openId = "";
        sessionKey = "";
        token = "";
    }

    /**
     * Every getter here works the same way: an empty field triggers one DAO read whose result
     * replaces the field. If the DAO also gives an empty value, the next call reads again. Setting
     * an empty value makes the next get return the stored value instead.
     */
    public String getUserId() {
        if (StringUtil.isEmpty(userId)) {
            userId = GlobalLoginDao.getInstance().getUserId(getContext());
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        if (StringUtil.isEmpty(userName)) {
            userName = GlobalLoginDao.getInstance().getUserName(getContext());
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        if (StringUtil.isEmpty(email)) {
            email = GlobalLoginDao.getInstance().getEmail(getContext());
        }
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        if (StringUtil.isEmpty(phone)) {
            phone = GlobalLoginDao.getInstance().getPhone(getContext());
        }
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarUrl() {
        if (StringUtil.isEmpty(avatarUrl)) {
            avatarUrl = GlobalLoginDao.getInstance().getAvatarUrl(getContext());
        }
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAccountType() {
        if (StringUtil.isEmpty(accountType)) {
            accountType = GlobalLoginDao.getInstance().getAccountType(getContext());
        }
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getPlatformId() {
        if (StringUtil.isEmpty(platformId)) {
            platformId = GlobalLoginDao.getInstance().getPlatformId(getContext());
        }
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        if (StringUtil.isEmpty(platformName)) {
            platformName = GlobalLoginDao.getInstance().getPlatformName(getContext());
        }
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getThirdPartyToken() {
        if (StringUtil.isEmpty(thirdPartyToken)) {
            thirdPartyToken = GlobalLoginDao.getInstance().getThirdPartyToken(getContext());
        }
        return thirdPartyToken;
    }

    public void setThirdPartyToken(String thirdPartyToken) {
        this.thirdPartyToken = thirdPartyToken;
    }

    public String getThirdPartyUid() {
        if (StringUtil.isEmpty(thirdPartyUid)) {
            thirdPartyUid = GlobalLoginDao.getInstance().getThirdPartyUid(getContext());
        }
        return thirdPartyUid;
    }

    public void setThirdPartyUid(String thirdPartyUid) {
        this.thirdPartyUid = thirdPartyUid;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        if (StringUtil.isEmpty(realName)) {
            realName = GlobalLoginDao.getInstance().getRealName(getContext());
        }
        return realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        if (StringUtil.isEmpty(idCard)) {
            idCard = GlobalLoginDao.getInstance().getIdCard(getContext());
        }
        return idCard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        if (StringUtil.isEmpty(mobile)) {
            mobile = GlobalLoginDao.getInstance().getMobile(getContext());
        }
        return mobile;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        if (StringUtil.isEmpty(openId)) {
            openId = GlobalLoginDao.getInstance().getOpenId(getContext());
        }
        return openId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionKey() {
        if (StringUtil.isEmpty(sessionKey)) {
            sessionKey = GlobalLoginDao.getInstance().getSessionKey(getContext());
        }
        return sessionKey;
    }

    /**
     * Same lazy load as the other getters, starting from null instead of an empty string.
     */
    public String getToken() {
        if (StringUtil.isEmpty(token)) {
            token = GlobalLoginDao.getInstance().getToken(getContext());
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Falls back to the application Context of the current Activity and caches it; returns null
     * when nothing was set and no Activity is current.
     */
    public Context getContext() {
        if (context == null) {
            if (RiverSDKApplicationProxy.getCurrentActivity() != null) {
                context = RiverSDKApplicationProxy.getCurrentActivity().getApplicationContext();
            }
        }
        return context;
    }

    /**
     * Uses getContext, so the DeviceHelper lookup gets the fallback Activity Context when init was
     * never called.
     */
    public String getDeviceId() {
        return DeviceHelper.getInstance(getContext()).getDeviceId();
    }

}
