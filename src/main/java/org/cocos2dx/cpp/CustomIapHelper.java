/*
 * Bridges the game to Google Play billing through a purchase helper library. initIap must run
 * first: it stores the activity, picks a random SKU, and builds the shared static
 * VerifyPurchaseUtil and GoogleBillingUtil instances with listeners for setup, product queries,
 * unconsumed orders, purchases, consumption and history. buyItem and buySubs then start purchase
 * flows on googleBillingUtil. The purchase listener reports each outcome to the game through
 * AppActivity.purchaseItemComplete on the GL thread, with a Result code and either the SKU or "0".
 * Successful purchases also go to verifyPurchaseUtil, whose callbacks record the order id in
 * tipstr.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.List;
import java.util.Random;

/*
 *  目前仅接入Google
 */
@SuppressLint("NewApi")
public class CustomIapHelper {

    /**
     * Activity passed to initIap; both helpers are built with it, and it launches the purchase
     * flows.
     */
    static Activity _activity; // 当前使用

    /**
     * Written only by the verification callbacks: tipstr gets the order id of the last verified or
     * failed purchase, and tipint gets the error type of the last failed verification.
     */
    public static  int  tipint = 0;
    public static String tipstr ="";

    /** 购买完成的结果状态码*/
    public static final int Result_Success = 0;
    /**
     * The cancel, failed and error purchase callbacks all send Result_Failure; none of them sends
     * Result_Cancel.
     */
    public static final int Result_Failure = 1;
    public static final int Result_Cancel = 2;

    // 自动消耗开关
    public static boolean mAutoRenewEnabled = true;

    // 实际测试需选择不同的的随机数来测试不同商品的功能
    public static String sku; // 随机选

    /**
     * Both helpers are assigned only in initIap, so calling buyItem or buySubs before initIap
     * dereferences null and throws NullPointerException.
     */
    public static VerifyPurchaseUtil verifyPurchaseUtil ;
    public static GoogleBillingUtil googleBillingUtil ;

    public static void initIap(Activity context) {
        _activity = context;

        if (!CustomIapHelper.checkPlayServices()) {
            return;
        }

        // Random index into the in-app SKU array. For example, with three SKUs nextInt(3) yields
        // 0, 1 or 2. An empty array makes nextInt throw IllegalArgumentException.
        sku = AppActivity.getInAppSKUS() [new Random().nextInt(AppActivity.getInAppSKUS().length)];

        // Both verification outcomes only record the order id (and, on error, the type) and log
        // it; neither reports anything back to the game.
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15)
                .setOnVerifyPurchaseListener(new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
                    /** 重试验证成功 用户自行处理*/
                    @Override
                    public void onVerifyFinish(final GooglePurchase googlePurchase) {
                        tipstr = googlePurchase.getOrderId();

                        Log.i(AppActivity.TAG, "onVerifyFinish 订单号: " + googlePurchase.getOrderId() + "___["+googlePurchase.getPurchaseState() +"]" );
                    }

                    /** 重试验证失败 用户自行处理*/
                    @Override
                    public void onVerifyError(int type, GooglePurchase googlePurchase) {
                        tipstr = googlePurchase.getOrderId();

                        tipint = type;
                        Log.i(AppActivity.TAG, "onVerifyError 订单号: " + googlePurchase.getOrderId());
                        _activity.runOnUiThread(new Runnable() { public void run() { }});
                    }
                }).build(_activity);
        // The same SKU array is registered for both in-app products and subscriptions.
        // Auto-consume follows mAutoRenewEnabled, which stays true unless it is changed before
        // this call.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(true) // deBug 模式
                .setInAppSKUS(AppActivity.getInAppSKUS())  //设置内购SKUs数组
                .setSubsSKUS(AppActivity.getInAppSKUS())   //设置订阅SKUs数组
                .setAutoConsumeAsync(mAutoRenewEnabled) // 设置自动消耗
                .setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
                    @Override
                    public void onSetupSuccess() {
                        Log.i(AppActivity.TAG, "onSetupSuccess" );

                    }

                    @Override
                    public void onSetupFail(int responseCode) {
                        Log.i(AppActivity.TAG, "onSetupFail responseCode: " + responseCode );
                    }

                    @Override
                    public void onSetupError() {
                        Log.i(AppActivity.TAG, "onSetupError" );
                    }
                })
                .setOnQueryFinishedListener(new GoogleBillingUtil.OnQueryFinishedListener() {
                    /** 查询成功 商品信息 */
                    @Override
                    public void onQuerySuccess(String itemType, List<SkuDetails> skuDetails) {

                        Log.i(AppActivity.TAG, "onQuerySuccess skuType =  " + itemType);

                        // Keeps only the latest query result in the static list, replacing any
                        // earlier one. It may be null, which the check below tolerates.
                        list = skuDetails;
                        if (list != null && !list.isEmpty()) {
                            for (SkuDetails details : list) {

                                Log.i(AppActivity.TAG, "onQuerySuccess details: sku= " + details.getSku() + "; type= " + details.getType() + "; price= " + details.getPrice());


                            }

                        }



                    }

                    @Override
                    public void onQueryFail(int responseCode, String itemType, List<SkuDetails> skuDetails) {


                        Log.i(AppActivity.TAG, "onQueryFail skuType= " + itemType + "; responseCode= " + responseCode);
                    }

                    @Override
                    public void onQueryError() {

                        Log.i(AppActivity.TAG, "onQueryError");
                    }
                })
                .setOnQueryUnConsumeOrderListener(new GoogleBillingUtil.OnQueryUnConsumeOrderListener() {
                    @Override
                    public void onQueryUnConsumeSuccess(int responseCode, final List<GooglePurchase> purchases) {

                        Log.i(AppActivity.TAG, "onQueryUnConsumeSuccess responseCode: " + responseCode);

                        // Starts consumption of every order left unconsumed so it can be bought
                        // again. Results arrive in the consume listener, which logs only failures.
                        if (purchases != null && !purchases.isEmpty()) {
                            /*处理订单：逐个消耗*/
                            StringBuffer productIds = new StringBuffer();
                            for (GooglePurchase purchase : purchases) {
                                productIds.append(purchase.getProductId() + "\n");
                                googleBillingUtil.consumeAsync(purchase.getPurchaseToken());
                            }
                            Log.i(AppActivity.TAG, "未消耗的产品数量：" + purchases.size() + "\n" + productIds);
                        } else {

                            Log.i(AppActivity.TAG, "未查询到相关商品" );
                        }
                    }

                    @Override
                    public void onQueryUnConsumeFail(int responseCode, String noticeMsg) {
                        Log.i(AppActivity.TAG, "onQueryUnConsumeFail responseCode: " + responseCode + "; msg: " + noticeMsg);

                    }
                }).setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {

            @Override
            public void onPurchasePending(int responseCode, Purchase purchase) {
                /* 待定 暂不处理 */
            }

            // A cancelled purchase reaches the game as Result_Failure with "0", exactly like a
            // failure or an error.
            @Override
            public void onPurchaseCanceled() {
                /* 支付取消 */

                AppActivity._activity.runOnGLThread(new Runnable() {
                    public void run() {
                        AppActivity.purchaseItemComplete(Result_Failure, "0");
                    }
                });
            }

            @Override
            public void onPurchaseFailed(int responseCode) {

                Log.i(AppActivity.TAG, "onPurchaseFailed" + responseCode);

                AppActivity._activity.runOnGLThread(new Runnable() {
                    public void run() {
                        AppActivity.purchaseItemComplete(Result_Failure, "0");
                    }
                });
            }

            // Stores the bought item's SKU in _purchaseToken and tells the game Result_Success
            // with it on the GL thread. The game is told before verifyPurchase below finishes, so
            // a later verification error only reaches onVerifyError.
            @Override
            public void onPurchaseCompleted(int responseCode, Purchase purchase) {
                /*
                 * 支付成功
                 * 商品序号获取 purchase.getSku();
                 */
                _purchaseToken = purchase.getSku();

                Log.i(AppActivity.TAG, "onPurchaseSuccess responseCode: " + responseCode);
                AppActivity._activity.runOnGLThread(new Runnable() {

                    public void run() {

                        AppActivity.purchaseItemComplete(Result_Success, _purchaseToken);
                    }
                });

                // Hands the purchase to the verifier; its outcome lands in onVerifyFinish or
                // onVerifyError above.
                verifyPurchaseUtil.verifyPurchase(responseCode, purchase);


            }

            @Override
            public void onPurchaseError(String errorMsg) {
                Log.i(AppActivity.TAG, "onPurchaseError" + errorMsg );

                AppActivity._activity.runOnGLThread(new Runnable() {
                    public void run() {
                        AppActivity.purchaseItemComplete(Result_Failure, "0");
                    }
                });
            }
        }).setOnConsumeFinishedListener(new GoogleBillingUtil.OnConsumeFinishedListener() {
            @Override
            public void onConsumeSuccess(String purchaseToken) {
            }

            @Override
            public void onRepeatConsume(String purchaseToken) {
            }

            @Override
            public void onConsumeFail(int responseCode, String purchaseToken) {
                Log.i(AppActivity.TAG, "onConsumeFail purchaseToken: " + purchaseToken + "; responseCode= " + responseCode);
            }
        }).setOnQueryHistoryQurchaseListener(new GoogleBillingUtil.OnQueryHistoryQurchaseListener() {
            @Override
            public void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> purchasesList) {
                Log.i(AppActivity.TAG, "onPurchaseHistoryResponse skuType: " + skuType + "; responseCode= " + responseCode + "; purchasesList" + ((purchasesList != null && !purchasesList.isEmpty()) ? purchasesList.size() : " is empty!"));
            }
        }).build(_activity);
    }
    /**
     * Latest SkuDetails from a successful query, or null until a query succeeds.
     */
    public static  List<SkuDetails>list;
    /**
     * Forwards type and msg directly to AppActivity.purchaseItemComplete on the calling thread,
     * not posted to the GL thread like the purchase callbacks, and returns the fixed string
     * "MetaPlatform".
     */
    public static String invokeGame(int type,String msg){

        Log.d("PLATFORM" , "invokeGame =    type" + type + "   ,msg="+msg);

        AppActivity.purchaseItemComplete(type,msg);

        return "MetaPlatform";
    }

    /**
     * Records the requested SKU in _purchaseToken before launching the in-app flow;
     * onPurchaseCompleted later overwrites it with the purchased SKU.
     */
    public static void buyItem(String sku)
    {
        _purchaseToken = sku;
        googleBillingUtil.purchaseInApp(_activity, _purchaseToken);

    }

    /**
     * Holds a product SKU rather than a purchase token; it is set by buyItem and by
     * onPurchaseCompleted.
     */
    public static String _purchaseToken = "";

    /**
     * Subscription purchases use the same purchase listener, so their outcome also reaches
     * purchaseItemComplete.
     */
    public static void buySubs(String sku)
    {
        googleBillingUtil.purchaseSubs(_activity, sku);
    }


    /**
     * Returns true without any check, so initIap always continues past its guard.
     */
    public static boolean checkPlayServices() {
        return true;
    }
}
