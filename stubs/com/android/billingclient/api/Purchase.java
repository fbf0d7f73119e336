/*
 * Stand-in for the Play billing library's Purchase: a bought sku with its order id and token.
 */
package com.android.billingclient.api;

public class Purchase {

    private final String sku;
    private final String orderId;
    private final String purchaseToken;

    /**
     * The library's Purchase is built from JSON and a signature instead.
     */
    public Purchase(String sku, String orderId, String purchaseToken) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
