/*
 * Connects Vungle full-screen ads to the interstitial adapter contract. loadAd confirms SDK
 * initialization, parses the placement from adData.adId and asks Vungle to load it; loadCallback
 * then sets the loading and ready flags and notifies adsListener. Readiness is checked through
 * isReady(String), which queries Vungle directly and can swap adData for the config entry of that
 * placement. show then plays the placement, with playCallback relaying show, close, click and
 * error events.
 */
package com.sellevio.utils.nads.ad.vungle;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.ad.InterstitialAdAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitial extends InterstitialAdAdapter {
    @Override
    public void loadAd() {
        // Without ad data there is nothing to load or report, so it returns silently.
        if(adData == null){
            loading = false;
            return;
        }
        // An uninitialized SDK fails this load immediately and starts initialization so a later
        // attempt can proceed.
        if (!Vungle.isInitialized()) {
            if (DLog.isDebug()) {
                DLog.d("VungleInterstitial", "load ad", "vungle", "all", "", "not init");
            }
            loading = false;
            adsListener.onAdError(adData,"VungleSdk not init",null);
            VungleSDK.initAd();
            return;
        }
        // Null for an empty adId or one without an underscore after its first character.
        String placementId = VungleSDK.extractPlacementId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("VungleInterstitial_loadAd_placementId: " + placementId);
        }
        if (!TextUtils.isEmpty(placementId)) {
            loading = true;
            adsListener.onAdStartLoad(adData);
            // The outcome arrives asynchronously in loadCallback.
            Vungle.loadAd(placementId, loadCallback);
        } else {
            loading = false;
            adsListener.onAdError(adData, "VungleInterstitial AdStartLoad error, placementId is null", null);
        }
    }

    @Override   //广告是否准备好
    @Deprecated
    public boolean isReady() {
       // Always false; readiness is only answered by isReady(String).
       return false;
    }

    private final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            loading = false;
            ready = true;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onError(String placementId, VungleException e) {
            // 错误码9时重新初始化SDK
            if(e!=null){
                // A not-initialized error restarts SDK initialization for the next load.
                if(e.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED){
                    VungleSDK.initAd();
                }
            }
            loading = false;
            ready = false;
            adsListener.onAdError(adData,e.getLocalizedMessage(),null);
        }
    };

    protected final PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            // Playback consumes the loaded ad, so ready drops as soon as it starts.
            ready = false;
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
            DLog.d("VungleInterstitial onAdEnd completed: " + completed + " isCTAClicked: " + isCTAClicked);
        }

        @Override
        public void onAdEnd(String placementId) {
            // Closing reports onAdClosed; a new loadAd is needed before showing again.
            ready = false;
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onAdClick(String placementId) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdRewarded(String placementId) {
            DLog.d("VungleInterstitial _onAdRewarded");
        }

        @Override
        public void onAdLeftApplication(String placementId) {
            DLog.d("VungleInterstitial _onAdLeftApplication");
        }

        @Override
        public void onError(String placementId, VungleException e) {
            // 错误码9时重新初始化SDK
            if(e!=null){
                if(e.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED){
                    VungleSDK.initAd();
                }
            }
            loading = false;
            ready = false;
            adsListener.onAdError(adData,e.getLocalizedMessage(),null);
        }
    };

    @Override
    public void show(String page) {
        // Playback uses a default AdConfig with no custom settings.
        AdConfig adConfig = new AdConfig();
        // Reads adData.adId, so adData must be set; isReady(String) may already have replaced it
        // with the matched entry.
        String placementId = VungleSDK.extractPlacementId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("VungleInterstitial_show_placementId: " + placementId);
        }
        if (!TextUtils.isEmpty(placementId)) {
            try {
                // Exceptions from playAd are only logged, and the listener is not told in that
                // case.
                Vungle.playAd(placementId, adConfig, playCallback);

            }catch (Exception e){
                DLog.e(e);
            }
        }else {
            adsListener.onAdError(adData, "VungleInterstitial_show error, placementId is null", null);
        }
    }

    @Override
    public String getName() {
        return "vungle";
    }

    /**
     * adId has the "<prefix>_<placement>" form; any failure, including an exception, gives false.
     */
    @Override
    public boolean isReady(String adId) {
        boolean ready = false;
        try {
            String placementId = VungleSDK.extractPlacementId(adId);
            if (!TextUtils.isEmpty(placementId)) {
                // Readiness comes from the Vungle SDK cache for the placement, not from the ready
                // field.
                ready = Vungle.canPlayAd(placementId);
                if (ready) {// 匹配广告
                    // Looks up the config entry for this placement under the "interstitial" type
                    // so later callbacks report the matching ad; an unknown placement keeps the
                    // current adData.
                    AdBase adData = VungleSDK.findAdData("interstitial", placementId);
                    if (adData != null) {
                        this.adData = adData;
                    }
                }
            }else{
                if (DLog.isDebug()) {
                    DLog.d("VungleInterstitial_show error, placementId is null");
                }
            }

        } catch (Exception e) {
            // Any exception leaves the result false.
            DLog.d("VungleInterstitial_ready Exception!");
        }
        return ready;
    }
}
