/*
 * Stand-in for the Google Play billing service, which can't run here: the store as the purchase
 * code calls it. It answers unpaid: it knows no product, holds no owned purchase and takes no
 * payment until a test's own call adds one.
 */
package com.lanrato.riversdk.functions.googleplay.handler;

import com.lanrato.riversdk.common.encrypt.MD5Util;
import com.lanrato.riversdk.component.core.model.PlatformInfo;
import com.lanrato.riversdk.core.purchase.model.PurchaseProductDetails;
import com.lanrato.riversdk.core.purchase.model.StorePurchaseData;
import com.lanrato.riversdk.router.annotation.RiverRoute;
import com.lanrato.riversdk.router.template.IServices;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RiverRoute(path = "/googleplay/purchase")
public class GooglePlayPurchaseHandler implements IServices {
    private final Map<String, PurchaseProductDetails> products = new HashMap<>();
    private final Map<String, StorePurchaseData> owned = new HashMap<>();
    private final Set<String> payments = new HashSet<>();

    /**
     * Null when the store has no such product.
     */
    public synchronized PurchaseProductDetails getProductDetails(String productId) {
        return products.get(productId);
    }

    /**
     * The player buys the product, the order id going with it. Null when no payment is made.
     */
    public synchronized StorePurchaseData purchase(String productId, String orderId) {
        if (!payments.remove(productId)) {
            return null;
        }
        String json = "{\"productId\":\"" + productId + "\",\"developerPayload\":\"" + orderId
                + "\",\"purchaseTime\":" + System.currentTimeMillis() + "}";
        StorePurchaseData data = new StorePurchaseData(productId, json, MD5Util.md5(json), orderId,
                PlatformInfo.Platform.GOOGLEPLAY);
        owned.put(productId, data);
        return data;
    }

    /**
     * The purchase of the product the player owns and has not consumed, or null.
     */
    public synchronized StorePurchaseData getOwnedPurchase(String productId) {
        return owned.get(productId);
    }

    public synchronized void consume(StorePurchaseData data) {
        owned.remove(data.getProductId());
    }

    /** For tests: the store sells the product. */
    public synchronized void addProduct(String productId, String currencyCode, String priceMicros) {
        products.put(productId, new PurchaseProductDetails(productId, currencyCode, priceMicros,
                PlatformInfo.Platform.GOOGLEPLAY));
    }

    /** For tests: the player will pay for the next purchase of the product. */
    public synchronized void addPayment(String productId) {
        payments.add(productId);
    }

    /** For tests: the player already owns a purchase (a pre-registration one, say). */
    public synchronized void addOwnedPurchase(StorePurchaseData data) {
        owned.put(data.getProductId(), data);
    }
}
