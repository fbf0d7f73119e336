/*
 * Receives the banner load result for a TouTiaoBanner and records it on the owner. An error or a
 * null ad clears ready and loading and reports onAdError; a real ad is stored and marked ready.
 */
package com.sellevio.utils.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;

class TouTiaoBannerAdListener implements TTAdNative.BannerAdListener {

    final TouTiaoBanner owner;


    TouTiaoBannerAdListener(TouTiaoBanner owner)
    {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String message) {
        owner.ready = false;
        owner.loading = false;
        owner.adsListener.onAdError(owner.adData,code+" "+message,null);
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ttBannerAd) {
        if (ttBannerAd == null) {
            owner.ready = false;
            owner.loading = false;
            owner.adsListener.onAdError(owner.adData,"TouTiaoBanner TTBannerAd is null",null);
            return;
        }
        owner.bannerAd = ttBannerAd;
        owner.ready = true;
        owner.loading = false;
        owner.adsListener.onAdLoadSucceeded(owner.adData);
        // The interaction listener is attached after onAdLoadSucceeded returns, on the stored
        // bannerAd.
        owner.bannerAd.setBannerInteractionListener(owner.interactionListener);
    }
}
