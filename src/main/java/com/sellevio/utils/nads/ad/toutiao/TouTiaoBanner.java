/*
 * Loads a banner through the ByteDance open ad SDK. loadAd initialises the SDK if needed, builds
 * an AdSlot from the code id in adData.adId and sends the request with TouTiaoBannerAdListener.
 * That listener stores the result in bannerAd, sets ready and attaches interactionListener, which
 * clears ready once the banner is shown.
 */
package com.sellevio.utils.nads.ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.BannerAdAdapter;

class TouTiaoBanner extends BannerAdAdapter{

    private TTAdNative adNative;
    TTBannerAd bannerAd;

    @Override
    public void loadAd() {

        try {
            if(!TouTiaoSDK.isInitTT) {
                TouTiaoSDK.initAd();
            }
            adNative = TTAdSdk.getAdManager().createAdNative(AppStart.mApp);
            final String codeId = TouTiaoSDK.parseCodeId(adData.adId);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            // onAdStartLoad is reported before the request, so a throw from loadBannerAd is
            // reported as an error after the start. The catch clears loading but leaves ready as
            // it was.
            adsListener.onAdStartLoad(adData);
            adNative.loadBannerAd(adSlot, bannerAdListener);
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            adsListener.onAdError(adData,"TouTiaoBanner loadAd is Exception",e);
            DLog.e(e);
        }
    }

    @Override
    public View getBannerView() {
        // Reads bannerAd, which only TouTiaoBannerAdListener sets, and only on a successful load.
        return bannerAd.getBannerView();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "toutiao";
    }

    private TTAdNative.BannerAdListener bannerAdListener= new TouTiaoBannerAdListener(this);
    TTBannerAd.AdInteractionListener interactionListener= new TouTiaoBannerInteractionListener(this);


}
