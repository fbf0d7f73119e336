/*
 * Adapts the shared OfferAd offer wall to the mediation adapter contract. loadAd fetches OfferAd
 * on its first call, attaches one listener built by createAdListener, and then requests a load.
 * The listener's callbacks update the inherited ready and loading flags and forward each event
 * with adData to adsListener. show clears ready before it opens the wall, and it reports the show
 * itself. getInstance creates the single instance lazily.
 */
package com.sellevio.utils.nads.ad.self;

import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.OfferAd;
import com.sellevio.utils.adboost.listener.AdListener;
import com.sellevio.utils.nads.ad.OfferWallAdapter;
import com.sellevio.utils.nads.model.AdsData;

/**
 * Singleton offer wall adapter wrapping the shared OfferAd instance.
 */
public class SelfOfferWall extends OfferWallAdapter {

    private static SelfOfferWall instance = null;
    private OfferAd offerAd;

    private SelfOfferWall() {
        // adData is the record passed with every event; its adId is the network name itself, not a
        // unit id.
        adData = new AdsData(getName(), "offerwall");
        adData.adId = getName();
    }

    public static SelfOfferWall getInstance() {
        if (instance == null) {
            instance = new SelfOfferWall();
        }
        return instance;
    }

    @Override
    public void loadAd() {
        // The listener is attached once, since OfferAd.getInstance returns a shared object.
        if (offerAd == null) {
            // onAdInit fires only on the first load, because offerAd stays null only until then.
            adsListener.onAdInit(adData);
            offerAd = OfferAd.getInstance();
            offerAd.setAdListener(createAdListener());
        }
        // loading stays true until the listener's onAdLoaded, onAdError or onAdClosed clears it.
        loading = true;
        adsListener.onAdStartLoad(adData);
        offerAd.loadAd();
    }

    private AdListener createAdListener() {
        return new AdListener() {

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
     * OfferAd tells no show of its own, so the show is reported as the wall opens.
     */
    @Override
    public void show(String page) {
        try {
            if (offerAd != null) {
                adData.page = page;
                // ready is cleared before the wall opens, so a check made before the next load
                // finds no ad. onAdShow is reported only if offerAd.show returns without throwing.
                ready = false;
                offerAd.show(0);
                adsListener.onAdShow(adData);
            }
        } catch (Exception e) {
            // An exception from show is logged and dropped; by then ready may already be false.
            DLog.e(e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

}
