/*
 * Stand-in for the billing wrapper's purchase verification. The verify server is not rebuilt: a purchase
 * that the billing stand-in completed (response code 0) verifies, any other code is an error.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase googlePurchase);

        void onVerifyError(int type, GooglePurchase googlePurchase);
    }

    private static final VerifyPurchaseUtil INSTANCE = new VerifyPurchaseUtil();
    private OnVerifyPurchaseListener listener;

    public static VerifyPurchaseUtil getInstance() {
        return INSTANCE;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int maxVerifyTime) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    public void verifyPurchase(int responseCode, Purchase purchase) {
        GooglePurchase googlePurchase = new GooglePurchase(purchase.getSku(), purchase.getOrderId(),
                purchase.getPurchaseToken(), GooglePurchase.PURCHASED);
        if (listener == null) {
            return;
        }
        if (responseCode == GoogleBillingUtil.OK) {
            listener.onVerifyFinish(googlePurchase);
        } else {
            listener.onVerifyError(responseCode, googlePurchase);
        }
    }
}
