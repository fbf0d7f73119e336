/*
 * Loads an AppLovin banner into a view the host can place, and reports start, load, click and
 * failure events to adsListener. Each loadAd makes sure the SDK has been started, builds a fresh
 * banner view, hooks the four listener fields onto it and asks for an ad. The load listener sets
 * ready on success, while a hidden ad or a display failure clears ready and loading, so isReady
 * follows the latest callback.
 */
package com.sellevio.utils.nads.ad.applovin;

import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.BannerAdAdapter;

public class AppLovinBanner extends BannerAdAdapter {
	
    AppLovinAd ad;
    
    @Override
	public void loadAd() {
    	super.loadAd();
    	try {
    		if(!ApplovinSDK.ApplovinSDKInitialized) {
				ApplovinSDK.initAd();
			}
			// A new view is built on every load and replaces the last one, so getBannerView hands
			// out only the most recent view; before the first load it returns null.
			adView = new AppLovinAdView(AppLovinAdSize.BANNER, AppStart.mApp);
			// Listeners are attached before loadNextAd so the result of this request reaches them;
			// the same listener objects are shared by every view built here.
			adView.setAdLoadListener(loadListener);
	    	adView.setAdDisplayListener(displayListener);
	    	adView.setAdClickListener(clickListener);
	    	adView.setAdViewEventListener(viewEventListener);
	    	adsListener.onAdStartLoad(adData);
	    	adView.loadNextAd();
    	} catch(Exception e) {
    		e.printStackTrace();
    		DLog.e("AppLovinBannerException loadAd is error: "+e.getMessage());
    	}
    }
    
    private AppLovinAdView adView;
    
    @Override
	public View getBannerView() {
		return adView;
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public String getName() {
		return "applovin";
	}

	 private AppLovinAdLoadListener loadListener = new AppLovinAdLoadListener() {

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
	       		// The numeric SDK code is passed on as text, for example -1 becomes "-1", with no
	       		// extra detail.
	       		adsListener.onAdError(adData, String.valueOf(errorCode), null);
	       	}
	    };
	    
	    private AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {

	        @Override
	        public void adDisplayed(AppLovinAd ad) {
	        	if(DLog.isDebug()) {
					DLog.d("AppLovinBanner_AppLovinAdDisplayListener_adDisplayed!");
				}
	        }

			@Override
			public void adHidden(AppLovinAd appLovinAd) {
				// Once the banner is hidden it no longer counts as ready, and the ready flag stays
				// false until a later load succeeds.
				ready = false;
	        	loading = false;
	        	if(DLog.isDebug()) {
					DLog.d("AppLovinBanner_AppLovinAdDisplayListener_adHidden!");
				}
			}
	    };
	    
	    private AppLovinAdClickListener clickListener = new AppLovinAdClickListener() {
			
			@Override
			public void adClicked(AppLovinAd appLovinAd) {
				adsListener.onAdClicked(adData);
			}
		};
	    
	    private AppLovinAdViewEventListener viewEventListener = new AppLovinAdViewEventListener() {
			
			@Override
			public void adOpenedFullscreen(AppLovinAd appLovinAd,
					AppLovinAdView appLovinAdView) {
				if(DLog.isDebug()) {
					DLog.d("AppLovinBanner_AppLovinAdViewEventListener_adOpenedFullscreen!");
				}
			}
			
			@Override
			public void adLeftApplication(AppLovinAd appLovinAd,
					AppLovinAdView appLovinAdView) {
				if(DLog.isDebug()) {
					DLog.d("AppLovinBanner_AppLovinAdViewEventListener_adLeftApplication!");
				}
			}
			
			@Override
			public void adFailedToDisplay(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView,
					AppLovinAdViewDisplayErrorCode code) {
				ready = false;
	        	loading = false;
	        	// A display failure is reported through the same onAdError path as a load failure,
	        	// using the code's toString as the message.
	        	adsListener.onAdError(adData, code.toString(), null);
	        	if(DLog.isDebug()) {
					DLog.d("AppLovinBanner_AppLovinAdViewEventListener_adFailedToDisplay!");
				}
			}
			
			@Override
			public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
				if(DLog.isDebug()) {
					DLog.d("AppLovinBanner_AppLovinAdViewEventListener_adClosedFullscreen!");
				}
			}
		};
    
}
