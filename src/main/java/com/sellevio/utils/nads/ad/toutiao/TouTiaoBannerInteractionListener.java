/*
 * Forwards banner clicks to the owner's listener. On show it clears ready and loading, so a banner
 * already shown is not reported as ready again.
 */
package com.sellevio.utils.nads.ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.fineboost.utils.DLog;

class TouTiaoBannerInteractionListener implements TTBannerAd.AdInteractionListener {

    final TouTiaoBanner owner;


    TouTiaoBannerInteractionListener(TouTiaoBanner owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        owner.adsListener.onAdClicked(owner.adData);
    }

    @Override
    public void onAdShow(View view, int type) {
        // No show event is forwarded to adsListener here; only the flags change.
        owner.ready = false;
        owner.loading = false;
        if(DLog.isDebug())
        {
            DLog.d("TouTiaoBanner_onAdShow");
        }
    }
}
