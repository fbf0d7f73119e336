/*
 * Stand-in for the billing wrapper over Google Play billing. The store is not rebuilt: it answers unpaid.
 * Setup and the queries answer on the main thread after build() returns, from what this stand-in holds
 * (nothing until a test adds products or unconsumed purchases); a purchase of a sku the app did not set up
 * fails, and so does any other unless a test has called acceptNextPurchase().
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleBillingUtil {

    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int ITEM_NOT_OWNED = 8;

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String itemType, List<SkuDetails> skuDetails);

        void onQueryFail(int responseCode, String itemType, List<SkuDetails> skuDetails);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchases);

        void onQueryUnConsumeFail(int responseCode, String noticeMsg);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int responseCode);

        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchaseError(String errorMsg);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken);

        void onRepeatConsume(String purchaseToken);

        void onConsumeFail(int responseCode, String purchaseToken);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> purchasesList);
    }

    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();

    private final List<SkuDetails> products = new ArrayList<>();
    private final List<GooglePurchase> unconsumed = new ArrayList<>();
    private final List<Purchase> history = new ArrayList<>();
    private boolean payNext;
    private int orderCount;
    private String[] inAppSkus = new String[0];
    private String[] subsSkus = new String[0];
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnQueryUnConsumeOrderListener unConsumeListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;
    private OnQueryHistoryQurchaseListener historyListener;

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    /** Test hook: the next purchase is paid. */
    public void acceptNextPurchase() {
        payNext = true;
    }

    /** Test hook: a product the store lists. */
    public void addProduct(SkuDetails details) {
        products.add(details);
    }

    /** Test hook: a paid purchase that was never consumed. */
    public void addUnconsumed(GooglePurchase purchase) {
        unconsumed.add(purchase);
    }

    public GoogleBillingUtil setDebugAble(boolean debug) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSkus = skus;
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        subsSkus = skus;
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        unConsumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        consumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        historyListener = listener;
        return this;
    }

    /** Connects, then queries the products, the unconsumed purchases and the history. */
    public GoogleBillingUtil build(Activity activity) {
        new Handler(Looper.getMainLooper()).post(this::connect);
        return this;
    }

    private void connect() {
        if (setupListener != null) {
            setupListener.onSetupSuccess();
        }
        if (queryListener != null) {
            queryListener.onQuerySuccess("inapp", listed(inAppSkus));
            queryListener.onQuerySuccess("subs", listed(subsSkus));
        }
        if (unConsumeListener != null) {
            unConsumeListener.onQueryUnConsumeSuccess(OK, new ArrayList<>(unconsumed));
        }
        if (historyListener != null) {
            historyListener.onPurchaseHistoryResponse("inapp", OK, new ArrayList<>(history));
        }
    }

    private List<SkuDetails> listed(String[] skus) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : products) {
            for (String sku : skus) {
                if (sku.equals(details.getSku())) {
                    found.add(details);
                }
            }
        }
        return found;
    }

    /**
     * Answers before this call returns, while Google Play billing reports a consume later. A
     * purchase made here goes only into the history, never into the unconsumed list, so consuming
     * its token fails with ITEM_NOT_OWNED. Play billing would consume it.
     */
    public void consumeAsync(String purchaseToken) {
        for (GooglePurchase purchase : unconsumed) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                unconsumed.remove(purchase);
                if (consumeListener != null) {
                    consumeListener.onConsumeSuccess(purchaseToken);
                }
                return;
            }
        }
        if (consumeListener != null) {
            consumeListener.onConsumeFail(ITEM_NOT_OWNED, purchaseToken);
        }
    }

    public void purchaseInApp(Activity activity, String sku) {
        purchase(sku);
    }

    public void purchaseSubs(Activity activity, String sku) {
        purchase(sku);
    }

    /**
     * Answers before returning, with no purchase screen, while Google Play billing reports the
     * result only after the user leaves the purchase flow.
     */
    private void purchase(String sku) {
        if (purchaseListener == null) {
            return;
        }
        boolean paid = payNext;
        payNext = false;
        if (!Arrays.asList(inAppSkus).contains(sku) && !Arrays.asList(subsSkus).contains(sku)) {
            purchaseListener.onPurchaseFailed(ITEM_UNAVAILABLE);
            return;
        }
        if (!paid) {
            purchaseListener.onPurchaseFailed(BILLING_UNAVAILABLE);
            return;
        }
        orderCount++;
        Purchase purchase = new Purchase(sku, "GPA.stand-in-" + orderCount, "token-" + sku + "-" + orderCount);
        history.add(purchase);
        purchaseListener.onPurchaseCompleted(OK, purchase);
    }
}
