/*
 * Loads an AppLovin interstitial for the zone held in adData.adId and shows it later through a new
 * SDK dialog. loadAd starts the SDK if needed and requests the next ad; the load listener stores
 * the returned ad and sets ready. show needs that stored ad: it records the page, wires fresh
 * display, click and video listeners onto the dialog and renders the ad. Display and hide map to
 * onAdShow and onAdClosed, playback start and end to onAdView and onAdViewEnd.
 */
package com.sellevio.utils.nads.ad.applovin;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.InterstitialAdAdapter;

public class AppLovinInterstitial extends InterstitialAdAdapter {

	AppLovinAd ad;

	@Override
	public void loadAd() {
		try {
			if (!ApplovinSDK.ApplovinSDKInitialized) {
				ApplovinSDK.initAd();
			}
			adId = adData.adId;//zoneId 设置
			AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()).getAdService().loadNextAdForZoneId(adId, createLoadListener());
			// The start event is reported after the request is handed to the SDK; if the request
			// throws, no start is reported and the error is only logged.
			adsListener.onAdStartLoad(adData);
		} catch (Exception e) {
			e.printStackTrace();
			DLog.e("AppLovinInterstitial_loadAd error", e);
		}
	}
	
	private AppLovinAdLoadListener createLoadListener() {
		return new AppLovinAdLoadListener() {

	        @Override
	        public void adReceived(AppLovinAd appLovinAd) {
	        	ad = appLovinAd;
	        	ready = true;
	        	loading = false;
	        	adsListener.onAdLoadSucceeded(adData);
	       	}

	       	@Override
	       	public void failedToReceiveAd(int errorCode) {
	       		ready = false;
	       		loading = false;
	       		adsListener.onAdError(adData, String.valueOf(errorCode), null);
	       	}
	    };
	}


	private AppLovinAdClickListener createClickListener() {
		return new AppLovinAdClickListener() {
			@Override
			public void adClicked(AppLovinAd appLovinAd) {
				adsListener.onAdClicked(adData);
			}
		};
	}
	
	private AppLovinAdVideoPlaybackListener createVideoPlaybackListener() {
		return new AppLovinAdVideoPlaybackListener() {

			@Override
			public void videoPlaybackBegan(AppLovinAd ad) {
				adsListener.onAdView(adData);
			}

			@Override
			public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
				adsListener.onAdViewEnd(adData);
			}
		};
	}

	private AppLovinAdDisplayListener createDisplayListener() {
		return new AppLovinAdDisplayListener() {

			@Override
			public void adDisplayed(AppLovinAd ad) {
				adsListener.onAdShow(adData);
			}

			@Override
			public void adHidden(AppLovinAd ad) {
				// Closing the ad clears ready, so isReady stays false until a later load succeeds.
				ready = false;
				loading = false;
				adsListener.onAdClosed(adData);
			}
		};
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public void show(String page) {
		try {
			// The page is stored on adData before showing, so every event raised during this show
			// carries it.
			adData.page = page;

			AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()), AppStart.mApp.getApplicationContext());

			interstitialAdDialog.setAdDisplayListener(this.createDisplayListener());
			interstitialAdDialog.setAdClickListener(this.createClickListener());
			interstitialAdDialog.setAdVideoPlaybackListener(this.createVideoPlaybackListener());
			// show does not consult ready; it only needs a stored ad, and with none it logs and
			// shows nothing.
			if(ad != null) {
				interstitialAdDialog.showAndRender(ad);
			} else {
				DLog.d("applovin", "interstitial", page, "show error currentAd is null !!!");
			}
		} catch (Exception e) {
			DLog.e("AppLovinInterstitial_show error", e);
		}
	}

	@Override
	public String getName() {
		return "applovin";
	}
}
