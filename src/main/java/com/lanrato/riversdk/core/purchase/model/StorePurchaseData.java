/*
 * An immutable store purchase that the purchase flow passes from the store to delivery and
 * consume. It is Serializable so it can travel in a Bundle, as PurchasePresenter does under
 * KEY_STORE_PURCHASE_DATA.
 */
package com.lanrato.riversdk.core.purchase.model;

import com.lanrato.riversdk.component.core.model.PlatformInfo;

import java.io.Serializable;

/**
 * A purchase as the store returns it. developerPayload is the server's order id.
 */
public class StorePurchaseData implements Serializable {
    private final String productId;
    /**
     * The store's raw purchase record, kept unparsed, with signature as the store's signature for
     * it.
     */
    private final String originPurchaseData;
    private final String signature;
    /**
     * Holds the order id that GlobalPurchaseView gives the store along with the product id.
     */
    private final String developerPayload;
    private final PlatformInfo.Platform platform;

    public StorePurchaseData(String productId, String originPurchaseData, String signature, String developerPayload,
                             PlatformInfo.Platform platform) {
        this.productId = productId;
        this.originPurchaseData = originPurchaseData;
        this.signature = signature;
        this.developerPayload = developerPayload;
        this.platform = platform;
    }

    public String getProductId() {
        return productId;
    }

    public String getOriginPurchaseData() {
        return originPurchaseData;
    }

    public String getSignature() {
        return signature;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public PlatformInfo.Platform getPlatform() {
        return platform;
    }
}
