/*
 * Maps full-screen video playback events to the owner's ad listener. Show and bar click are
 * forwarded, close clears ready and loading before onAdClosed, and completion and skip only log in
 * debug.
 */
package com.sellevio.utils.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.fineboost.utils.DLog;

class TouTiaoFullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    final TouTiaoInterstitial owner;


    TouTiaoFullScreenInteractionListener(TouTiaoInterstitial owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {
        owner.adsListener.onAdShow(owner.adData);
    }

    @Override
    public void onAdVideoBarClick() {
        owner.adsListener.onAdClicked(owner.adData);
    }

    @Override
    public void onAdClose() {
        // The flags are cleared on close rather than on show, so the owner still reads as ready
        // during playback, even though show has already dropped its ad reference.
        owner.ready = false;
        owner.loading = false;
        owner.adsListener.onAdClosed(owner.adData);
    }

    @Override
    public void onVideoComplete() {
        if(DLog.isDebug())
        {
            DLog.d("TouTiaoInterstitiall_onVideoComplete!");
        }
    }

    @Override
    public void onSkippedVideo() {
        if(DLog.isDebug())
        {
            DLog.d("TouTiaoInterstitial_onSkippedVideo!");
        }
    }
}
