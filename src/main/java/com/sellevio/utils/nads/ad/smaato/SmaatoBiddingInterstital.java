/*
 * Loads a Smaato interstitial in two stages: loadAd asks unified bidding for a prebid on slotId,
 * SmaatoPrebidListener then requests the ad itself, and SmaatoEventListener stores it in
 * interstitialAd and updates ready and loading, which isReady and show read. Both listeners reach
 * into this object's package-visible fields, so slotId must be set before the prebid result comes
 * back.
 */
package com.sellevio.utils.nads.ad.smaato;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.ad.InterstitialAdAdapter;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.ub.UnifiedBidding;

public class SmaatoBiddingInterstital extends InterstitialAdAdapter {


    InterstitialAd interstitialAd;
    private UnifiedBidding.PrebidListener prebidListener = new SmaatoPrebidListener(this);



    EventListener eventListener = new SmaatoEventListener(this);

    String slotId;

    @Override
    public void loadAd() {
        if(!SmaatoSDK.isInitSmatto) {
            SmaatoSDK.init();
        }

        AdManager.getInstance().smaatoSetAge();

        // parseCodeId returns the second underscore-separated part of adId, or null when there is
        // none.
        slotId = SmaatoSDK.parseCodeId(adData.adId);

        try {
            UnifiedBidding.prebidInterstitial(slotId, prebidListener);
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e(e);
            ready = false;
            loading = false;
            adsListener.onAdError(adData, e.toString(), e);
        }

    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show(String page) {

        try {
            if(interstitialAd !=null) {
                adData.page=page;
                interstitialAd.showAd(BaseAgent.currentActivity);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public String getName() {
        return "smaato";
    }


}
