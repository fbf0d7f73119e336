/*
 * Wraps Vungle native ads in the native adapter contract. loadAd checks SDK initialization, stores
 * the placement parsed from adData.adId and requests it, and loadCallback reports the result.
 * isReady(String) asks Vungle whether a placement can play and may rebind adData to that
 * placement's config entry. bindView then fetches the native ad at MREC size, renders it into
 * adLayout and reports the show, and playCallback removes the view and finishes the ad when it
 * ends. placementId, vungleNativeAd and nativeView carry state from load through bind to teardown.
 */
package com.sellevio.utils.nads.ad.vungle;

import android.text.TextUtils;
import android.view.View;

import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.ad.NativeAdAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

/**
 * Ad Native
 */

public class VungleNative extends NativeAdAdapter {

    /**
     * Empty until loadAd runs; bindView reads it to fetch the ad, so loadAd must come first.
     */
    String placementId = "";
    /**
     * Ad obtained in bindView; set to null once it has finished displaying.
     */
    public VungleNativeAd vungleNativeAd;
    /**
     * Rendered view placed into adLayout; onAdEnd removes it from the layout.
     */
    View nativeView;

    @Override
    public void loadAd() {
        // Without ad data there is nothing to load or report, so it returns silently.
        if(adData == null){
            loading = false;
            return;
        }
        // An uninitialized SDK fails this load at once and starts initialization so a later
        // attempt can proceed.
        if (!Vungle.isInitialized()) {
            if (DLog.isDebug()) {
                DLog.d("VungleNative", "load ad", "vungle", "native", null, "Vungle.isInitialized() is false!");
            }
            loading = false;
            adsListener.onAdError(adData,"VungleNative_isInitialized is false...",null);
            VungleSDK.initAd();
            return;
        }
        // Null for an empty adId or one without an underscore after its first character.
        placementId = VungleSDK.extractPlacementId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("VungleNative_loadAd_placementId: " + placementId);
        }
        if (!TextUtils.isEmpty(placementId)) {
            loading = true;
            adsListener.onAdStartLoad(adData);
            // The outcome arrives asynchronously in loadCallback.
            Vungle.loadAd(placementId, loadCallback);
        } else {
            loading = false;
            adsListener.onAdError(adData, "VungleNative_AdStartLoad error, placementId is null", null);
        }
    }

    @Override
    @Deprecated
    public boolean isReady() {
        // Always false; readiness is only answered by isReady(String).
        return false;
    }

    LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            loading = false;
            ready = true;
            adsListener.onAdLoadSucceeded(adData);
        }
        @Override
        public void onError(String placementId, VungleException exception) {
            // 错误码9时重新初始化SDK
            if(exception!=null){
                // A not-initialized error restarts SDK initialization for the next load.
                if(exception.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED){
                    VungleSDK.initAd();
                }
            }
            loading = false;
            ready = false;
            adsListener.onAdError(adData,exception.getLocalizedMessage(),null);
        }
    };

    @Override
    public boolean isReady(String adId) {
        boolean ready = false;
        try {
            String placementId = VungleSDK.extractPlacementId(adId);
            if (!TextUtils.isEmpty(placementId)) {
                // Readiness comes from the Vungle SDK cache for the placement, not from the ready
                // field.
                ready = Vungle.canPlayAd(placementId);
                DLog.d("VungleNative_placementId" + placementId + "; isReady: " + ready);
                if (ready) {// 匹配广告
                    // Matches the config entry under the "native" type so later callbacks report
                    // the right ad; an unknown placement keeps the current adData.
                    AdBase adData = VungleSDK.findAdData("native", placementId);
                    if (adData != null) {
                        this.adData = adData;
                    }
                }
            }else{
                if (DLog.isDebug()) {
                    DLog.d("VungleNative_error, placementId is null");
                }
            }
        } catch (Exception e) {
            // Any exception leaves the result false.
            DLog.d("VungleNative_ready Exception!");
        }
        return ready;
    }

    @Override
    public void bindView(String page) {
        AdConfig adConfig = new AdConfig();
        // The native ad is requested at the MREC size.
        adConfig.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
        vungleNativeAd = Vungle.getNativeAd(placementId, adConfig, playCallback);
        // With no ad available nothing is shown and no listener call is made.
        if (vungleNativeAd == null) {
            return;
        }
        nativeView = vungleNativeAd.renderNativeView();
        // The view is attached and the show reported only when both the container and the rendered
        // view exist; the page is recorded on adData first.
        if (adLayout != null && nativeView != null) {
            adData.page = page;
            // Clears any earlier ad view so the container holds only this one.
            adLayout.removeAllViews();
            adLayout.addView(nativeView);
            adsListener.onAdShow(adData);
        }
    }

    PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            DLog.d("VungleNative_onAdStart placementId" + placementId);
        }

        @Override
        public void onAdEnd(String placementId, boolean wasSuccesfulView, boolean wasCallToActionClicked) {
            DLog.d("VungleNative_onAdEnd placementId" + placementId + " completed: " + wasSuccesfulView + " isCTAClicked: " + wasCallToActionClicked);
        }

        @Override
        public void onAdEnd(String placementId) {
            DLog.d("VungleNative_Vungle onAdEnd placementId:" + placementId);
            ready = false;
            loading = false;
            // Teardown runs only when both the ad and its view are held; nativeView itself keeps
            // its reference.
            if (vungleNativeAd != null && nativeView != null) {
                adLayout.removeView(nativeView);
                vungleNativeAd.finishDisplayingAd();
                vungleNativeAd = null;
            }
        }

        @Override
        public void onAdClick(String placementId) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdRewarded(String placementId) {
            DLog.d("VungleNative_onAdRewarded ");
        }

        @Override
        public void onAdLeftApplication(String placementId) {
            DLog.d("VungleNative_onAdLeftApplication");
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            ready = false;
            loading = false;
            // 错误码9时重新初始化SDK
            if (exception != null) {
                // A not-initialized error restarts SDK initialization before the error is
                // reported.
                if (exception.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED) {
                    VungleSDK.initAd();
                }
            }
            adsListener.onAdError(adData,exception.getLocalizedMessage(), null);
        }
    };

    @Override
    public String getName() {
        // The same "vungle" name is the one VungleSDK matches config entries against.
        return "vungle";
    }
}
