/*
 * Adapts the shared FineBoost SDK instance to the rewarded video adapter contract, the same way
 * the interstitial adapter does. loadAd triggers init while the static flag is false, reports the
 * load start, requests an ad with the load listener and registers a fresh reward listener. The
 * listeners keep the inherited loading and ready flags in step with SDK events and forward them to
 * adsListener. isReady asks the SDK directly instead of using those flags.
 */
package com.sellevio.utils.nads.ad.fineboost;

import com.fineboost.ads.AdError;
import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.ads.RewardVideoAdListener;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.VideoAdAdapter;

public class FineBoostVideo extends VideoAdAdapter {

    @Override
    public void loadAd() {
        // initialized turns true only in the init success callback, so this branch runs again on
        // every load until an init succeeds.
        if (!FineBoostSDK.initialized) {
            FineBoostSDK.initAd();
        }
        adsListener.onAdStartLoad(adData);
        FineSdk.getInstance().loadAd(loadListener);
        // A new listener instance is built on each call and registered after the load request has
        // been issued.
        FineSdk.getInstance().setRewardVideoAdListener(createRewardVideoListener());

    }

    /**
     * Success marks the video ready; failure clears both flags and forwards the SDK's errMsg with
     * no exception.
     */
    private AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void loadSuccess() {
            loading = false;
            ready = true;

            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void loadError(AdError adError) {
            loading = false;
            ready = false;

            adsListener.onAdError(adData,adError.errMsg,null);
        }
    };
    private RewardVideoAdListener createRewardVideoListener() {
        return new RewardVideoAdListener() {
            @Override
            public void onAdAwardSuccess() {
                adsListener.onRewarded(adData);
            }

            @Override
            public void onAdAwardFailed(AdError adError) {
               loading = false;
               ready = false;
                DLog.d("FineBoostVideo  is onRewarded adError: " + adError.errCode + " " + adError.errMsg);
            }

            @Override
            public void onAdShowSuccess() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdShowFailed(AdError adError) {
                loading = false;
                ready = false;

                adsListener.onAdError(adData,adError.errMsg,null);
            }

            @Override
            public void onAdShowEnd() {
                adsListener.onAdViewEnd(adData);
            }

            @Override
            public void onAdColsed() {
                loading = false;
                ready = false;

                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdClicked() {

                adsListener.onAdClicked(adData);
            }
        };
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the SDK's hasAd, not from the ready field kept by the listeners.
        return FineSdk.getInstance().hasAd();
    }

    @Override
    public void show(String page) {
        super.show(page);
        // super.show runs first with the page, then the SDK is asked to play its video.
        FineSdk.getInstance().showVideo();
    }

    @Override
    public String getName() {
        return "fineboost";
    }
}
