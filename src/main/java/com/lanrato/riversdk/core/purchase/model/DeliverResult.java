/*
 * Carries the product id of a delivered purchase.
 */
package com.lanrato.riversdk.core.purchase.model;

public class DeliverResult {
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
