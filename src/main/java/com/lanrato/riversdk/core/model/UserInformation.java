/*
 * Process-wide holder of the current user, role and pre-registration state, shared through
 * getInstance. Strings start as "", so getters return null only after a setter has been given
 * null. userType starts as null and fromPreRegister as false.
 */
package com.lanrato.riversdk.core.model;

import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;

import java.util.Locale;

/**
 * The signed-in user and role, as the game and the login side set them.
 */
public class UserInformation {
    private static volatile UserInformation instance;

    /**
     * Taken from the default locale once, when the singleton is created. A later locale change
     * does not update it.
     */
    private String language = Locale.getDefault().getLanguage();
    private String serverId = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    /**
     * PurchaseManager.completePurchaseInfo reads this, together with userId, to fill a
     * PurchaseInfo whose fields are empty.
     */
    private String loginAccount = "";
    private String userId = "";
    private String loginToken = "";
    private String loginTimestamp = "";
    private UserType userType;
    private boolean fromPreRegister;
    private StorePurchaseData preRegisterPurchaseData;

    public static UserInformation getInstance() {
        if (instance == null) {
            synchronized (UserInformation.class) {
                if (instance == null) {
                    instance = new UserInformation();
                }
            }
        }
        return instance;
    }

    public String getLanguage() {
        return language;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getLoginTimestamp() {
        return loginTimestamp;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public boolean isFromPreRegister() {
        return fromPreRegister;
    }

    public void setFromPreRegister(boolean fromPreRegister) {
        this.fromPreRegister = fromPreRegister;
    }

    /**
     * True after setPreRegisterPurchaseData receives a non-null value, until
     * onPreRegisterRewardReceived runs or null is set.
     */
    public boolean hasPreRegisterPurchaseData() {
        return preRegisterPurchaseData != null;
    }

    public StorePurchaseData getPreRegisterPurchaseData() {
        return preRegisterPurchaseData;
    }

    public void setPreRegisterPurchaseData(StorePurchaseData data) {
        this.preRegisterPurchaseData = data;
    }

    /**
     * The reward is delivered: the user no longer waits for one.
     */
    public void onPreRegisterRewardReceived() {
        // Both are reset together, so after delivery isFromPreRegister and
        // hasPreRegisterPurchaseData are both false, and a second call changes nothing.
        fromPreRegister = false;
        preRegisterPurchaseData = null;
    }
}
