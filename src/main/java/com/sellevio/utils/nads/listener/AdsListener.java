/*
 * Base listener that turns ad lifecycle callbacks into debug logs and analytics events through
 * AdEvent.event. Every callback except onAdError logs an error and returns when the ad is null.
 * Otherwise it logs in debug mode and may pass an event name to reportEvent. The events are init,
 * load, fetched, failed (for both no-fill and error), show, click and close. onAdView, onAdViewEnd
 * and both onRewarded overloads only log. The methods are public and non-final, so subclasses may
 * override them.
 */
package com.sellevio.utils.nads.listener;

import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.util.AdEvent;

public class AdsListener {

    /**
     * 初始化完成广告之后
     */
    public void onAdInit(AdBase ad) {
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }

        if(DLog.isDebug()){
            DLog.d("AdsListener", "onAdInit", ad.name, ad.type, null, "init ad, id==>" + ad.adId);
        }

        reportEvent(ad, "init");
    }

    /**
     * 开始加载广告
     */
    public void onAdStartLoad(AdBase ad) {
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }

        if(DLog.isDebug()){
            DLog.d("AdsListener", "onAdStartLoad", ad.name, ad.type, null, "load ad, id = " + ad.adId);
        }

        reportEvent(ad, "load");

    }

    /**
     * 加载成功，可以填广告
     */
    public void onAdLoadSucceeded(AdBase ad) {
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }

        if(DLog.isDebug()){
            DLog.d("AdsListener", "onAdLoadSucceeded", ad.name, ad.type, null, "cache success!");
        }

        reportEvent(ad, "fetched");
    }

    /**
     * A no-fill shares the "failed" event name with onAdError.
     */
    public void onAdNoFound(AdBase ad) {
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }

        if(DLog.isDebug()){
            DLog.d("AdsListener", "onAdNoFound", ad.name, ad.type, null, "no filled!" );
        }

        reportEvent(ad, "failed");
    }

    /**
     * 广告加载失败
     */
    public void onAdError(AdBase ad, String errorMsg, Exception exception) {
        // When an exception is given, only the message and the exception are logged, and no
        // "failed" event is reported even if ad is non-null. For example, VungleVideo always
        // passes null here, so its errors do report "failed".
        if(exception != null) {
            DLog.e(errorMsg, exception);
        } else if(ad != null) {
            if (DLog.isDebug()) {
                DLog.d("AdsListener", "onAdError", ad.name, ad.type, null, "error:" + errorMsg);
            }
            reportEvent(ad, "failed");
        } else {
            DLog.e("ad is null!");
        }

    }

    /**
     * 广告展示
     */
    public void onAdShow(AdBase ad) {
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }

        if(DLog.isDebug()){
            DLog.d("AdsListener", "onAdShow", ad.name, ad.type, ad.page, "ad show!");
        }

        reportEvent(ad, "show");
    }

    /**
     * 广告显示成功
     */
    public void onAdView(AdBase ad) {
        // Only logs, and reports no analytics event.
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }

        if(DLog.isDebug()){
            DLog.d("AdsListener", "onAdView", ad.name, ad.type, ad.page, "ad view!");
        }
    }

    /**
     * 广告点击
     */
    public void onAdClicked(AdBase ad) {
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }

        if(DLog.isDebug()){
            DLog.d("AdsListener", "onAdClicked", ad.name, ad.type, ad.page, "ad clicked!");
        }

        reportEvent(ad, "click");
    }

    /**
     * 广告展示结束
     */
    public void onAdViewEnd(AdBase ad) {
        // Only logs, and reports no analytics event.
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }

        if(DLog.isDebug()){
            DLog.d("AdsListener", "onAdViewEnd", ad.name, ad.type, ad.page, "view end!" );
        }
    }

    /**
     * 广告完全关闭
     */
    public void onAdClosed(AdBase ad) {
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }

        if(DLog.isDebug()){
            DLog.d("AdsListener", "onAdClosed", ad.name, ad.type, ad.page, "ad closed!" );
        }

        reportEvent(ad, "close");
    }

    /**
     * Neither onRewarded overload reports an event. The balance appears only in the debug log.
     */
    public void onRewarded(AdBase ad) {
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }

        if(DLog.isDebug()){
            DLog.d("AdsListener", "onRewarded", ad.name, ad.type, ad.page, "ad rewarded!" );
        }
    }

    public void onRewarded(AdBase ad, int balance) {
        if(ad == null){
            DLog.e("ad is null!");
            return;
        }
        if(DLog.isDebug()){
            DLog.d("AdsListener", "onRewarded", ad.name, ad.type, ad.page, "balance: " + balance );
        }

    }

    /**
     * Ads named "fineadboost" never produce events; the ad must not be null here, which every
     * caller checks first.
     */
    private void reportEvent(AdBase ad, String event) {
        // equals is called on the literal, so a null ad.name does not throw and the event is still
        // reported.
        if(!"fineadboost".equals(ad.name)) {
            AdEvent.event(ad, event);
        }
    }
}
