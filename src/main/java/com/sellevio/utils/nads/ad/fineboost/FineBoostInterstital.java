/*
 * Adapts the FineBoost SDK's shared instance to the interstitial adapter contract. loadAd first
 * asks FineBoostSDK to initialize while its static flag is still false, reports the start of the
 * load, then requests an ad with a load listener and registers a fresh show listener on the shared
 * instance. The two listeners update the inherited loading and ready flags and forward each SDK
 * event to adsListener with this adapter's adData. Readiness itself is read from the SDK, not from
 * those flags.
 */
package com.sellevio.utils.nads.ad.fineboost;

import com.fineboost.ads.AdError;
import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.ads.InterstitialAdListener;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.InterstitialAdAdapter;

public class FineBoostInterstital extends InterstitialAdAdapter {

    @Override
    public void loadAd() {
        // initialized becomes true only after a successful init, so every load before that, or
        // after a failed init, calls initAd again.
        if (!FineBoostSDK.initialized) {
            FineBoostSDK.initAd();
        }
        adsListener.onAdStartLoad(adData);
        // The load request goes out right after initAd returns; FineBoostSDK.initialized is set
        // only inside the init success callback, not by initAd itself.
        FineSdk.getInstance().loadAd(loadListener);
        // A new listener object is built on every call and handed to the shared FineSdk instance.
        FineSdk.getInstance().setInterstitialAdListener(createInterstitialListener());
    }
    /**
     * Used by every load request from this adapter: success marks the ad ready, and failure clears
     * it and passes the SDK's errMsg on.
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
    private InterstitialAdListener createInterstitialListener() {
        return new InterstitialAdListener() {
            @Override
            public void onAdSkip() {
                loading = false;
                ready = false;

                DLog.d("FineBoostInterstital onAdSkip !!");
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
        // Asks the SDK whether it holds an ad, so the ready field set by the listeners plays no
        // part in this answer.
        return FineSdk.getInstance().hasAd();
    }

    @Override
    public void show(String page) {
        super.show(page);
        FineSdk.getInstance().showInterstitial();
    }

    @Override
    public String getName() {
        return "fineboost";
    }
}
