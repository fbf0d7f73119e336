/*
 * Rewarded video adapter on Unity Ads that follows the interstitial adapter: loadAd initialises
 * the shared UnityAdSdk for the ad's zone and reports success at once if Unity already has the
 * zone ready. Later readiness, start, click, reward and close events come through UnityAdSdk's
 * listener, which grants the reward only on completed playback when needRewarded is set.
 */
package com.sellevio.utils.nads.ad.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.ad.VideoAdAdapter;
import com.unity3d.ads.UnityAds;

public final class UnityVideo extends VideoAdAdapter {

    @Override
    public void loadAd() {
        String zoneID = UnityAdSdk.getInstance().parseZoneId(adData.adId);
        if (DLog.isDebug()) DLog.d("NGAds_UnityAds_video_loadAd_zoneId: " + zoneID );

        UnityAdSdk.getInstance().init(this, adData, zoneID, adsListener);

        // isReady ignores this argument and parses the zone from adData.adId itself.
        if(isReady(adData.adId))
        {
            adsListener.onAdLoadSucceeded(adData);
            loading = false;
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
                        // Replaces adData with the config registered for the zone, so this adapter
                        // and UnityAdSdk's callbacks refer to the same object.
                        adData = adBase;
                    }
                }
                return isReady;
            }
            return UnityAds.isReady();
        } catch (Exception e) {
            // Unlike the interstitial adapter, a readiness exception is reported to the listener
            // as an error, and the method then returns false.
            adsListener.onAdError(adData,"Unity video ready Exception!", e);
        }
        return false;
    }

    @Override
    public void show(String page) {
        try {
            adData.page = page;
            Activity activity = BaseAgent.currentActivity;

            String zoneID = UnityAdSdk.getInstance().parseZoneId(adData.adId);
            if (DLog.isDebug()) DLog.d("NGAds_UnityAds_video_show_zoneId: " + zoneID);

            if (!TextUtils.isEmpty(zoneID)) {
                UnityAds.show(activity,zoneID);
            } else {
                // An ad id without a zone part plays Unity's default placement.
                UnityAds.show(activity);
            }
        } catch (Exception e) {
            adsListener.onAdError(adData,"Unity video show error!",e);
        }
    }

    @Override
    @Deprecated
    public boolean isReady() {
        // Always false; only isReady(String) queries Unity.
        return false;
    }

    @Override
    public String getName() {
        return "unityads";
    }
}
