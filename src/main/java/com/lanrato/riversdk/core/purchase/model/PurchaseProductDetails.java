/*
 * An immutable store product, read from the store and passed with the order request: product id,
 * currency, price and store platform. All fields are final and have only getters.
 */
package com.lanrato.riversdk.core.purchase.model;

import com.lanrato.riversdk.component.core.model.PlatformInfo;

/**
 * A store product: its price in micros of its currency.
 */
public class PurchaseProductDetails {
    private final String productId;
    private final String currencyCode;
    /**
     * Kept as the store's text and not parsed here. A price of 1.99 reads "1990000", in the unit
     * given by currencyCode.
     */
    private final String priceMicros;
    private final PlatformInfo.Platform platform;

    public PurchaseProductDetails(String productId, String currencyCode, String priceMicros, PlatformInfo.Platform platform) {
        this.productId = productId;
        this.currencyCode = currencyCode;
        this.priceMicros = priceMicros;
        this.platform = platform;
    }

    public String getProductId() {
        return productId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getPriceMicros() {
        return priceMicros;
    }

    public PlatformInfo.Platform getPlatform() {
        return platform;
    }
}
