/*
 * Result of placing an order. All fields are final, set once in the constructor and only read
 * afterwards, so one instance can be shared between callers without changing.
 */
package com.lanrato.riversdk.core.purchase.model;

/**
 * The server's order id, with the purchase and product it was placed for.
 */
public class OrderResult {
    private final String orderId;
    private final PurchaseInfo purchaseInfo;
    private final PurchaseProductDetails productDetails;

    public OrderResult(String orderId, PurchaseInfo purchaseInfo, PurchaseProductDetails productDetails) {
        this.orderId = orderId;
        this.purchaseInfo = purchaseInfo;
        this.productDetails = productDetails;
    }

    public String getOrderId() {
        return orderId;
    }

    public PurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }

    public PurchaseProductDetails getProductDetails() {
        return productDetails;
    }
}
