/*
 * Loads and shows a full-screen video as an interstitial. loadAd initialises the SDK if needed,
 * creates a TTAdNative and requests the ad for the code id in adData.adId.
 * TouTiaoFullScreenAdListener stores the result in fullScreenVideoAd and sets ready, and show
 * plays it once and drops the reference. ready stays true until the interaction listener sees the
 * ad close.
 */
package com.sellevio.utils.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.InterstitialAdAdapter;

public class TouTiaoInterstitial extends InterstitialAdAdapter {

	TTFullScreenVideoAd fullScreenVideoAd;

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
			// onAdStartLoad fires before the request. If anything throws, loading is cleared and
			// the error reported.
			adsListener.onAdStartLoad(adData);
            adNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener);
		} catch (Exception e) {
			e.printStackTrace();
			loading = false;
			adsListener.onAdError(adData, "TouTiaoInterstitial loadAd is Exception", e);
            DLog.e(e);
		}
	}

	@Override
    public void show(String page) {
        // super.show(page) runs before the ad check, so it is called even when no ad is held.
        super.show(page);
		try {
			if(fullScreenVideoAd!= null) {
				fullScreenVideoAd.showFullScreenVideoAd(BaseAgent.currentActivity);
				// Clearing the reference makes any further show call do nothing until the next
				// load delivers a new ad.
				fullScreenVideoAd = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
            DLog.e(e);
		}
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public String getName() {
		return "toutiao";
	}

	private TTAdNative adNative;
    private TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener = new TouTiaoFullScreenAdListener(this);
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new TouTiaoFullScreenInteractionListener(this);


}
