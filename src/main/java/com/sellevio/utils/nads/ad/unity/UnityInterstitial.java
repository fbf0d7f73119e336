/*
 * Interstitial adapter on Unity Ads that relies on UnityAdSdk for initialisation and event
 * routing. loadAd asks the shared SDK to initialise for this ad's zone and reports success at once
 * if the zone is already ready. Otherwise success arrives later from UnityAdSdk's onUnityAdsReady.
 * show plays the zone, or Unity's default placement when the ad id has no zone part.
 */
package com.sellevio.utils.nads.ad.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.ad.InterstitialAdAdapter;
import com.unity3d.ads.UnityAds;

public class UnityInterstitial extends InterstitialAdAdapter {

    @Override
    public void loadAd() {
        String zoneID = UnityAdSdk.getInstance().parseZoneId(adData.adId);
        if (DLog.isDebug()) DLog.d("NGAds_UnityAds_interstitial_loadAd_zoneId: " + zoneID );

        UnityAdSdk.getInstance().init(this, adData, zoneID, adsListener);

        // The argument is not used, because isReady derives the zone again from adData.adId.
        if(isReady(adData.adId))
        {
            adsListener.onAdLoadSucceeded(adData);
            loading = false;
        }
    }

    @Override
    public void show(String page) {
        try {
            adData.page = page;
            Activity activity = BaseAgent.currentActivity;

            String zoneID = UnityAdSdk.getInstance().parseZoneId(adData.adId);
            if (DLog.isDebug()) DLog.d("NGAds_UnityAds_interstitial_show_zoneId: " + zoneID);

            if (TextUtils.isEmpty(zoneID)) {
                UnityAds.show(activity);
                return;
            }
            UnityAds.show(activity, zoneID);
        } catch (Exception e) {
            adsListener.onAdError(adData, "Unity interstitial show error!", e);
        }
    }


    @Override
    public boolean isReady(String zoneID) {
        try {
            zoneID = UnityAdSdk.getInstance().parseZoneId(adData.adId);
            if (!TextUtils.isEmpty(zoneID)) {
                boolean isReady = UnityAds.isReady(zoneID);
                if(isReady){
                    AdBase adBase = UnityAdSdk.getInstance().findAdBase(zoneID);
                    if(adBase != null){
                        // When the zone is ready, adData is replaced by the config registered for
                        // it, so later reports use the same object that UnityAdSdk's callbacks
                        // look up.
                        adData = adBase;
                    }
                }
                return isReady;
            }
            // Without a zone, readiness falls back to Unity's default placement.
            return UnityAds.isReady();
        } catch (Exception e) {
            // Exceptions are only logged here and count as not ready.
            DLog.d("Unity interstitial ready Exception!");
        }
        return false;
    }

    @Override
    public String getName() {
        return "unityads";
    }

    @Override
    @Deprecated
    public boolean isReady() {
        // Always false; readiness is checked through isReady(String).
        return false;
    }


}
