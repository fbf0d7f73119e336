/*
 * Starts the AppLovin SDK once per process, after passing the app's age and consent answers to its
 * privacy settings. The shared ApplovinSDKInitialized flag lets the ad adapters call initAd before
 * each load without starting the SDK twice.
 */
package com.sellevio.utils.nads.ad.applovin;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;

public class ApplovinSDK {
	
	public static final String TAG = "ApplovinSDK";
	
	public static boolean ApplovinSDKInitialized = false;

	public static void initAd() {
		try {
			if(ApplovinSDKInitialized) {
				if(DLog.isDebug()) {
					DLog.d("ApplovinSDK is Initialized...");
				}
				return;
			}
			String sdk_key = AppUtils.getMetaDataInApp(AppStart.mApp, "applovin.sdk.key");
			// Any agreeChildren value below 16, for example 12, marks the user as age restricted;
			// 16 or more does not.
			if (Constant.agreeChildren < 16) {
				// If you're collecting data from child users.
				AppLovinPrivacySettings.setIsAgeRestrictedUser(true, AppStart.mApp.getApplicationContext());
			} else {
				AppLovinPrivacySettings.setIsAgeRestrictedUser(false, AppStart.mApp.getApplicationContext());
			}

			// Consent is granted only when both agreePolicy and confirm_gdpr are true; either one
			// false means no consent.
			if (Constant.agreePolicy && Constant.confirm_gdpr) {
				AppLovinPrivacySettings.setHasUserConsent(true, AppStart.mApp.getApplicationContext());
			} else {
				AppLovinPrivacySettings.setHasUserConsent(false, AppStart.mApp.getApplicationContext());
			}
			if(DLog.isDebug()) {
				DLog.d(TAG, "initAd", "applovin", null, null, "sdk_key = "+(TextUtils.isEmpty(sdk_key) ? sdk_key : "***"));
			}
			// Without a key in the app metadata the flag stays false, so the next initAd tries
			// again; an exception from initializeSdk also leaves it false.
			if(!TextUtils.isEmpty(sdk_key)) {
				if(DLog.isDebug()) {
					DLog.d(TAG, "initAd", "applovin", null, null, "init ad...");
				}
				AppLovinSdk.initializeSdk(AppStart.mApp);
				ApplovinSDKInitialized = true;
			} else {
				if(DLog.isDebug()) {
					DLog.d(TAG, "initAd", "applovin", null, null, "applovin sdk key is null !");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
