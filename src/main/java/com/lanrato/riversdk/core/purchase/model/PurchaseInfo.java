/*
 * Describes one purchase the game requests and travels with it through the purchase code. It is
 * Serializable so PurchaseManager can put it into an Intent extra. The eight-value constructor
 * sets server, role, role level, channel, product, CP order, remark and reward flag; every other
 * field stays null until set.
 */
package com.lanrato.riversdk.core.purchase.model;

import java.io.Serializable;

/**
 * What the game buys, for which role.
 */
public class PurchaseInfo implements Serializable {
    private String serverId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String channelSource;
    private String productId;
    private String cpOrderId;
    private String cpProductId;
    private String remark;
    private String isReward;
    private String tagCurrency;
    private String tagMoney;
    private String productDesc;
    /**
     * completePurchaseInfo fills loginAccount and userId from UserInformation when they are null
     * or empty.
     */
    private String loginAccount;
    private String userId;

    /**
     * The no-argument constructor leaves every field null.
     */
    public PurchaseInfo() {
    }

    public PurchaseInfo(String serverId, String roleId, String roleLevel, String channelSource, String productId,
                        String cpOrderId, String remark, String isReward) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.channelSource = channelSource;
        this.productId = productId;
        this.cpOrderId = cpOrderId;
        this.remark = remark;
        this.isReward = isReward;
    }

    public String getServerId() {
        return serverId;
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

    public String getChannelSource() {
        return channelSource;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * productId can be replaced after construction. It is the value the purchase log lines and
     * tracking report.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the reward flag as the text passed to the constructor, not as a boolean.
     */
    public String isReward() {
        return isReward;
    }

    public String getTagCurrency() {
        return tagCurrency;
    }

    public String getTagMoney() {
        return tagMoney;
    }

    public String getProductDesc() {
        return productDesc;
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
}
