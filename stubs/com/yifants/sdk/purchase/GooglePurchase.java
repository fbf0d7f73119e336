/*
 * Stand-in for the billing wrapper's GooglePurchase: a purchase as the wrapper reports it.
 */
package com.yifants.sdk.purchase;

public class GooglePurchase {

    public static final int PURCHASED = 1;

    private final String productId;
    private final String orderId;
    private final String purchaseToken;
    private final int purchaseState;

    public GooglePurchase(String productId, String orderId, String purchaseToken, int purchaseState) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
