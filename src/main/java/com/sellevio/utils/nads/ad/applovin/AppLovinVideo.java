/*
 * Loads and shows an AppLovin rewarded video for the zone held in adData.adId. loadAd starts the
 * SDK if needed, creates an incentivized interstitial for the zone and preloads it; the load
 * listener stores the received ad and sets ready. show runs only when that object reports an ad
 * ready to display, and passes fresh reward, playback, display and click listeners. Display and
 * hide drive the view and close events, and only a verified reward raises onRewarded.
 */
package com.sellevio.utils.nads.ad.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.VideoAdAdapter;

import java.util.Map;

public final class AppLovinVideo extends VideoAdAdapter {

    private AppLovinIncentivizedInterstitial incentivizedAd;
	AppLovinAd ad;

    @Override
	public void loadAd() {
    	try {
    		adId = adData.adId;
			if(!ApplovinSDK.ApplovinSDKInitialized) {
				ApplovinSDK.initAd();
			}
			// Each load replaces the incentivized object, so show and isReady refer to the most
			// recent request.
			incentivizedAd = AppLovinIncentivizedInterstitial.create(adId, AppLovinSdk.getInstance(AppStart.mApp.getApplicationContext()));
			incentivizedAd.preload(createLoadListener());
			adsListener.onAdStartLoad(adData);
		} catch (Exception e) {
			e.printStackTrace();
			DLog.e("AppLovinVideo_loadAd error", e);
		}
	}

   private AppLovinAdLoadListener createLoadListener() {
       return new AppLovinAdLoadListener() {

		        @Override
		        public void adReceived(AppLovinAd appLovinAd) {
		        	ad = appLovinAd;
		        	loading = false;
		        	ready = true;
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

	private AppLovinAdDisplayListener createDisplayListener() {
		return new AppLovinAdDisplayListener() {

			@Override
			public void adDisplayed(AppLovinAd ad) {
				// Showing the ad counts both as a show and as the start of a view, and hiding it
				// as the view end followed by close, so the playback listener below only logs.
				adsListener.onAdShow(adData);
				adsListener.onAdView(adData);
			}

			@Override
			public void adHidden(AppLovinAd ad) {
				ready = false;
	        	loading = false;
				adsListener.onAdViewEnd(adData);
				adsListener.onAdClosed(adData);
			}
		};
	}

	private AppLovinAdVideoPlaybackListener createVideoPlaybackListener() {
		return new AppLovinAdVideoPlaybackListener() {
			@Override
			public void videoPlaybackBegan(AppLovinAd ad) {
				if (DLog.isDebug()) {
					DLog.d("AppLovinVideo", "createVideoPlaybackListener", getName(), "video", adData.page, "videoPlaybackBegan called!");
				}
			}

			@Override
			public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
				if (DLog.isDebug()) {
					DLog.d("AppLovinVideo", "createVideoPlaybackListener", getName(), "video", adData.page, "videoPlaybackEnded called!");
				}
			}
		};
	}

	private AppLovinAdRewardListener createRewardListener() {
		return new AppLovinAdRewardListener() {
			@Override
			public void userRewardVerified(AppLovinAd ad, Map response) {
				adsListener.onRewarded(adData);
				if (DLog.isDebug()) {
					DLog.d("AppLovinVideo", "createRewardListener", getName(), "video", adData.page, "userRewardVerified called!");
				}
			}

			@Override
			public void userOverQuota(AppLovinAd appLovinAd, Map map) {
				if (DLog.isDebug()) {
					DLog.d("AppLovinVideo", "createRewardListener", getName(), "video", adData.page, "userOverQuota called!");
				}
			}

			@Override
			public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
				if (DLog.isDebug()) {
					DLog.d("AppLovinVideo", "createRewardListener", getName(), "video", adData.page, "userRewardRejected called!");
				}
			}

			@Override
			public void validationRequestFailed(AppLovinAd ad, int errorCode) {
				if (DLog.isDebug()) {
					DLog.d("AppLovinVideo", "createRewardListener", getName(), "video", adData.page, "validationRequestFailed called!");
				}

			}

			@Override
			public void userDeclinedToViewAd(final AppLovinAd ad) {
				if (DLog.isDebug()) {
					DLog.d("AppLovinVideo", "createRewardListener", getName(), "video", adData.page, "userDeclinedToViewAd called!");
				}
			}
		};
	}

	@Override
	public void show(String page) {
		// A show before the ad is ready returns at once, without storing the page or creating
		// listeners.
		if(!isReady()) {
			return;
		}
		try {
			adData.page = page;
			if(ad != null) {
				// The ad is shown over BaseAgent.currentActivity with a new set of the four
				// listeners for each show.
				incentivizedAd.show(ad, BaseAgent.currentActivity, createRewardListener(), createVideoPlaybackListener(), createDisplayListener(), createClickListener());
			} else {
				DLog.d("applovin", "video", page, "show error currentAd is null !!!");
			}
		} catch (Exception e) {
			DLog.e("AppLovinVideo_show error", e);
		}
	}

	@Override
	public boolean isReady() {
        // Readiness comes from the SDK object, not the ready flag: false before the first loadAd
        // because incentivizedAd is still null, and afterwards whatever the SDK reports for the
        // preloaded ad.
        return incentivizedAd != null && incentivizedAd.isAdReadyToDisplay();
	}

	@Override
	public String getName() {
		return "applovin";
	}
}
