/*
 * Adapts the Vungle banner API to the shared banner adapter. loadAd checks that the SDK is
 * initialized, parses a placement from adData.adId, picks a size from AdConfigService.banner_style
 * and asks Banners to load it. loadCallback then checks playability and builds the banner view
 * that getBannerView hands out. playCallback reports clicks and tears the view down when the ad
 * ends or fails. The inherited loading and ready flags, plus bannerView, are the state shared
 * between loadAd and these callbacks, and outcomes are reported through adsListener.
 */
package com.sellevio.utils.nads.ad.vungle;

import android.text.TextUtils;
import android.view.View;

import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.BannerAdAdapter;
import com.sellevio.utils.nads.service.AdConfigService;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleBanner extends BannerAdAdapter{
    /**
     * Current rendered banner. It is replaced on each playable load and destroyed and set to null
     * on load error, ad end or play error.
     */
    com.vungle.warren.VungleBanner bannerView;
    /**
     * Created in loadAd before the request; loadCallback reads its size again when checking
     * playability and building the view.
     */
    AdConfig adConfig;
    /**
     * Placement parsed in loadAd, e.g. "vungle_P1" gives "P1"; it is used again when building the
     * banner view.
     */
    String placementId = "";

    @Override
    public View getBannerView() {
        // Null until a load has produced a playable banner, and again after teardown.
        return bannerView;
    }

    @Override
    public void loadAd() {
        // Without ad data there is nothing to load or report, so it returns without calling the
        // listener.
        if(adData == null){
            loading = false;
            return;
        }
        //检查Vungle是否已初始化
        try {
            // When the SDK is not ready the load fails at once and initAd is started, so a later
            // loadAd can proceed.
            if (!Vungle.isInitialized()) {
                if (DLog.isDebug()) {
                    DLog.d("VungleBanner", "load ad", "vungle", "banner", null, "not init...");
                }
                loading = false;
                adsListener.onAdError(adData,"VungleBanner_isInitialized is false...",null);
                VungleSDK.initAd();
                return;
            }
        }catch (Exception e){
            // An exception from the init check is only logged; execution continues into the load
            // below.
            e.printStackTrace();
            loading = false;
            DLog.e("VungleBanner_Initialized error : " + e);
        }
        // Null when adId is empty, has no underscore, or starts with one; that null leads to the
        // error branch below.
        placementId = VungleSDK.extractPlacementId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("VungleBanner_loadAd_placementId: " + placementId);
        }
        try {
            if (!TextUtils.isEmpty(placementId)) {
                loading = true;
                adsListener.onAdStartLoad(adData);
                adConfig = new AdConfig();
                // banner_style 0 selects the standard banner size; any other value selects the
                // leaderboard size.
                if (AdConfigService.banner_style == 0) {
                    adConfig.setAdSize(AdConfig.AdSize.BANNER);// 小尺寸
                } else {
                    adConfig.setAdSize(AdConfig.AdSize.BANNER_LEADERBOARD);// 大尺寸
                }

                // The result arrives asynchronously in loadCallback.
                Banners.loadBanner(placementId, adConfig.getAdSize(), loadCallback);
            } else {
                loading = false;
                adsListener.onAdError(adData, "VungleBanner_AdStartLoad error, placementId is null", null);
            }
        }catch (Exception e){
            e.printStackTrace();
            loading = false;
            DLog.e("VungleBanner_loadAd error : " + e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }


    private LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            DLog.d("VungleBanner onAdLoad_placementId: " + placementId);
            // A loaded placement counts as filled only if Banners can also play it at the
            // configured size; otherwise it is reported as no fill.
            boolean canPlay = Banners.canPlayAd(placementId, adConfig.getAdSize());
            DLog.d("VungleBanner onAdLoad_Banners.canPlayAd is : " + canPlay);
            if (canPlay) {
                loading = false;
                ready = true;
                // Any previous banner is destroyed before the new one replaces it, so only one
                // view is held.
                if (bannerView != null) {
                    bannerView.destroyAd();
                    bannerView = null;
                }
                bannerView = Banners.getBanner(VungleBanner.this.placementId, adConfig.getAdSize(), playCallback);
                adsListener.onAdLoadSucceeded(adData);
            } else {
                loading = false;
                ready = false;
                adsListener.onAdNoFound(adData);
            }
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            // 错误码9时重新初始化SDK
            if (exception != null) {
                // A not-initialized error restarts SDK initialization so the next load can
                // succeed.
                if (exception.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED) {
                    VungleSDK.initAd();
                }
            }
            loading = false;
            ready = false;
            adsListener.onAdError(adData, exception.getLocalizedMessage(), null);
            DLog.d("VungleBanner LoadAdCallback_onError_placementId: " + placementId + " exception: " + exception.getLocalizedMessage());
            if (bannerView != null) {
                bannerView.destroyAd();
                bannerView = null;
            }
        }
    };

    PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            DLog.d("VungleBanner onAdStart_placementId: " + placementId);
        }

        @Override
        public void onAdEnd(String placementId, boolean wasSuccesfulView, boolean wasCallToActionClicked) {
            DLog.d("VungleBanner_onAdEnd: " + wasSuccesfulView);
        }

        @Override
        public void onAdEnd(String placementId) {
            // Ad end clears both flags and destroys the view, so loadAd must run again before
            // getBannerView returns a banner.
            loading = false;
            ready = false;
            if (bannerView != null) {
                bannerView.destroyAd();
                bannerView = null;
            }
            DLog.d("VungleBanner_onAdEnd");
        }

        @Override
        public void onAdClick(String placementId) {
            // Clicks are the only play event forwarded to the listener besides errors.
            adsListener.onAdClicked(adData);
            DLog.d("VungleBanner_onAdClick");
        }

        @Override
        public void onAdRewarded(String placementId) {
            DLog.d("VungleBanner_onAdRewarded");
        }

        @Override
        public void onAdLeftApplication(String placementId) {
            DLog.d("VungleBanner_onAdLeftApplication");
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, exception.getLocalizedMessage(), null);
            DLog.d("VungleBanner LoadAdCallback_onError_placementId: " + placementId + " exception: " + exception.getLocalizedMessage());
            if (bannerView != null) {
                bannerView.destroyAd();
                bannerView = null;
            }
        }

    };

    @Override
    public String getName() {
        // The same "vungle" name is the one VungleSDK matches config entries against.
        return "vungle";
    }
}
