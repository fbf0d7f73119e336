/*
 * Adapts the shared adboost InterstitialAd singleton to InterstitialAdAdapter and is itself a
 * lazily created singleton. The first loadAd fetches that InterstitialAd, attaches a listener and
 * reports init. Every loadAd then reports start and asks the ad to load. The listener keeps the
 * inherited ready and loading flags in step with show, close, error and load events and forwards
 * each to adsListener. show records the page and displays the ad, and isReady starts the first
 * load when none has been made.
 */
package com.sellevio.utils.nads.ad.self;

import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.InterstitialAd;
import com.sellevio.utils.adboost.listener.AdListener;
import com.sellevio.utils.nads.ad.InterstitialAdAdapter;
import com.sellevio.utils.nads.model.AdsData;

public class SelfInterstitial extends InterstitialAdAdapter {

    private static SelfInterstitial instance = null;
    private InterstitialAd interstitialAd;

    private SelfInterstitial() {
        adData = new AdsData(getName(), "interstitial");
        adData.adId = getName();
    }

    public static SelfInterstitial getInstance() {
        if (instance == null) {
            instance = new SelfInterstitial();
        }
        return instance;
    }

    /**
     * Description : 加载插屏广告
     */
    @Override
    public void loadAd() {
        if (interstitialAd == null) {
            adsListener.onAdInit(adData);
            // InterstitialAd comes from its own getInstance, so this adapter works on that shared
            // object rather than creating one.
            interstitialAd = InterstitialAd.getInstance();
            interstitialAd.setAdListener(createAdListener());
        }
        if (DLog.isDebug()) {
            DLog.d("SelfInterstitial - loadAd()");
        }
        // Start is reported before the ad is asked to load, so any error callback raised during
        // loadAd follows onAdStartLoad.
        adsListener.onAdStartLoad(adData);
        interstitialAd.loadAd();
    }

    private AdListener createAdListener() {
        return new AdListener() {

            @Override
            public void onAdShow() {
                // Showing, closing and failing all clear ready, so an ad that has been shown stays
                // not ready until a new onAdLoaded.
                ready = false;
                loading = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdClosed() {
                ready = false;
                loading = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdError(String adError) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, adError, null);
            }

            @Override
            public void onAdLoaded() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }

        };
    }

    /**
     * Description : 显示插屏广告
     */
    @Override
    public void show(String page) {
        try {

            if (interstitialAd != null) {
                // The page is stored on adData before showing, so callbacks fired by the show
                // report that page.
                adData.page = page;
                // loadAd is called on the ad right before show. The adapter flags are left for the
                // listener callbacks to update.
                interstitialAd.loadAd();
                interstitialAd.show(page);
            }
        } catch (Exception e) {
            // Any exception from loading or showing is only logged. Nothing is reported to
            // adsListener, and the flags are unchanged.
            DLog.e(e);
        }
    }

    @Override
    public boolean isReady() {
        // Checking readiness lazily starts the first load. Unless that load completes
        // synchronously, the first call returns false.
        if (interstitialAd == null) {
            loadAd();
        }
        return ready;
    }

    @Override
    public boolean isReady(String adId) {
        // adId is ignored, so this overload behaves the same as isReady().
        if (interstitialAd == null) {
            loadAd();
        }
        return ready;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

}
