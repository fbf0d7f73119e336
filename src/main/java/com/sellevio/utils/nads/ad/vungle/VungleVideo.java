/*
 * Connects Vungle SDK video ads to the VideoAdAdapter contract, driving the inherited adData,
 * loading, ready and adsListener state. loadAd turns adData.adId into a placement id and asks
 * Vungle to load it; isReady(adId) checks Vungle.canPlayAd and may switch adData to the matching
 * record; show then plays that placement. Two callback objects turn SDK events into adsListener
 * calls and keep the flags in step: a load success sets ready, playback start clears ready, and an
 * end or error clears both. Whenever Vungle reports it is not initialized, VungleSDK.initAd() is
 * called again and an error is reported instead of loading. The expected call order is loadAd,
 * isReady(adId), then show.
 */
package com.sellevio.utils.nads.ad.vungle;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.ad.VideoAdAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleVideo extends VideoAdAdapter {


    /**
     * Receives the result of Vungle.loadAd started in loadAd. Success marks the ad ready and
     * reports it as fetched, while failure clears both flags and reports an error.
     */
    private final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            loading = false;
            ready = true;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onError(String placementId, VungleException e) {
            loading = false;
            ready = false;

            if(e != null) {
                // Only the not-initialized error code restarts SDK setup, so that a later loadAd
                // can find Vungle initialized. Other codes are only reported.
                if(e.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED) {
                    VungleSDK.initAd();
                }
            }

            adsListener.onAdError(adData, e.getLocalizedMessage(), null);
        }
    };

    protected final PlayAdCallback playCallback = new PlayAdCallback() {

        @Override
        public void onAdStart(String placementId) {
            // ready drops as soon as playback begins, before any close event, so the ad that is
            // playing is no longer counted as ready.
            ready = false;
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
        }


        @Override
        public void onAdClick(String placementId) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdRewarded(String placementId) {
            // Forwards to the single-argument onRewarded, so no balance is passed.
            adsListener.onRewarded(adData);
        }

        @Override
        public void onAdLeftApplication(String placementId) {
            DLog.d("VungleNative_onAdLeftApplication ");
        }

        @Override
        public void onAdEnd(String placementId) {
            loading = false;
            ready = false;
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onError(String placementId, VungleException e) {

            if(e != null) {
                if(e.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED) {
                    VungleSDK.initAd();
                }
            }

            loading = false;
            ready = false;
            adsListener.onAdError(adData, e.getLocalizedMessage(), null);
        }
    };

    public VungleVideo() {
    }

    @Override
    public String getName() {
        return "vungle";
    }

    @Override
    public void loadAd() {
        // With no ad data there is nothing to load. Only loading is cleared and no listener event
        // fires.
        if(adData == null) {
            loading = false;
            return;
        }

        // An uninitialized SDK is reported as a load error at once, and initialization is
        // restarted for a later attempt.
        if(!Vungle.isInitialized()) {
            if(DLog.isDebug()) {
                DLog.d("VungleNative", "load ad", "vungle", "video", null, "Vungle.isInitialized() is false!");
            }

            loading = false;
            adsListener.onAdError(adData, "VungleNative_not init",  null);

            // 没初始化成功的重新再来一次
            VungleSDK.initAd();

            return;
        }

        // Both loading and showing derive the Vungle placement from adData.adId. An empty or null
        // result is reported as an error rather than loaded.
        String placementId = VungleSDK.extractPlacementId(adData.adId);
        if(DLog.isDebug()) {
            DLog.d("VungleNative_loadAd_placementId: " + placementId);
        }

        if(!TextUtils.isEmpty(placementId)) {
            // loading is set before the asynchronous load starts and stays true until loadCallback
            // clears it.
            loading = true;
            adsListener.onAdStartLoad(adData);
            Vungle.loadAd(placementId, loadCallback);
        } else {
            loading = false;
            adsListener.onAdError(adData, "VungleNative_AdStartLoad error, instanceId is null", null);
        }

    }

    @Deprecated
    @Override
    public boolean isReady() {
        // Always false, so readiness has to be asked through isReady(String).
        return false;
    }

    @Override
    public boolean isReady(String adId) {
        boolean canPlay = false;
        try {
            String vunglePlacementId = VungleSDK.extractPlacementId(adId);
            if(!TextUtils.isEmpty(vunglePlacementId)) {
                canPlay = Vungle.canPlayAd(vunglePlacementId);
                if(canPlay) {
                    // When Vungle can play, adData is replaced by the "video" record that
                    // VungleSDK finds for this placement, so show and its events use the ad that
                    // was checked. A null result keeps the current adData.
                    AdBase adData = VungleSDK.findAdData("video", vunglePlacementId);
                    if (adData != null) {
                        this.adData = adData;
                    }
                }
            } else {
                if(DLog.isDebug()) {
                    DLog.d("VungleNative_show error, placementId is null");
                }
            }


        }catch (Exception e){
            DLog.d("VungleNative_ready Exception!");
        }
        return canPlay;
    }

    @Override
    public void show(String page) {


        // The page is stored so show, click and close events carry where the ad appeared.
        if(adData != null) {
            adData.page = page;
        }

        // A default AdConfig is used with no options set.
        AdConfig adConfig = new AdConfig();

        String placementId = VungleSDK.extractPlacementId(adData.adId);
        if(DLog.isDebug()) {
            DLog.d("VungleNative_show_placementId: " + placementId);
        }

        if(!TextUtils.isEmpty(placementId)) {
            try{
                Vungle.playAd(placementId, adConfig, playCallback);
            }catch (Exception e){
                // A playAd exception is only logged and no adsListener error is sent for it.
                DLog.e(e);
            }

        } else {
            adsListener.onAdError(adData, "VungleNative_show error, placementId is null",  null);
        }
    }

}
