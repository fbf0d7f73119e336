/*
 * Receives the full-screen video load result for a TouTiaoInterstitial. On an error or a null ad
 * both flags are cleared and onAdError is reported. On success the ad is stored, marked ready,
 * announced and given the owner's interaction listener. onFullScreenVideoCached only logs, and
 * only when debug logging is on.
 */
package com.sellevio.utils.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.fineboost.utils.DLog;

class TouTiaoFullScreenAdListener implements TTAdNative.FullScreenVideoAdListener {

    final TouTiaoInterstitial owner;


    TouTiaoFullScreenAdListener(TouTiaoInterstitial owner)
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
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // The null check keeps ready from being set when show would have no ad to play.
        if (ttFullScreenVideoAd == null) {
            owner.ready = false;
            owner.loading = false;
            owner.adsListener.onAdError(owner.adData,"TTFullScreenVideoAd is null",null);
            return;
        }
        owner.fullScreenVideoAd = ttFullScreenVideoAd;
        owner.ready = true;
        owner.loading = false;
        owner.adsListener.onAdLoadSucceeded(owner.adData);
        // Attached to the loaded ad itself, as a show from onAdLoadSucceeded has already dropped
        // fullScreenVideoAd.
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(owner.interactionListener);
    }

    @Override
    public void onFullScreenVideoCached() {
        if(DLog.isDebug())
        {
            DLog.d("TouTiaoInterstitial_onFullScreenVideoCached");
        }
    }
}
