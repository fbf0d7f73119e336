/*
 * Shares one Unity Ads initialisation between the Unity interstitial and video adapters and routes
 * Unity's global callbacks back to them. Adapters call init with the zone id from parseZoneId.
 * initializeUnity starts the SDK and registers the single UnityAdsListener, while the initializing
 * flag and loadCount stop repeated starts. Each callback maps its zone id to an ad config with
 * findAdBase, looks up the adapter created for it through AdManager and reports ready, show,
 * click, reward or close on that adapter's listener. zoneId, initializing and loadCount live in
 * the singleton, so all adapters share them.
 */
package com.sellevio.utils.nads.ad.unity;

import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.ad.AdAdapter;
import com.sellevio.utils.nads.ad.VideoAdAdapter;
import com.sellevio.utils.nads.listener.AdsListener;
import com.sellevio.utils.nads.service.AdConfigService;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAdSdk {
    private final String logTag = "NGads_UnityAdSdk ";
    /**
     * The JVM initialises the holder class on the first getInstance call, which creates the
     * instance lazily and only once.
     */
    private static class SingletonHolder {
        private static final UnityAdSdk INSTANCE = new UnityAdSdk();
    }

    private final UnityAdsListener unityAdsListener;
    private UnityAdSdk(){
        unityAdsListener = new UnityAdsListener();
    }
    public static UnityAdSdk getInstance(){
        return UnityAdSdk.SingletonHolder.INSTANCE;
    }

    public static String interstitialZoneID = "interstitial";
    public static String rewardedZoneID = "rewardedVideo";



    /**
     * The last zone id passed to init or reported ready by Unity; it is null after an init call
     * with no adapter or an empty zone.
     */
    private String  zoneId = null;
    private boolean initializing = false;
    private int     loadCount = 0;
    /**
     * A null adapter or an empty zone id clears the stored zone and skips both initialisation and
     * the start-load report.
     */
    public void init(AdAdapter adAdapter, AdBase adBase, String  zoneId, AdsListener adsListener){
        if (adAdapter == null || TextUtils.isEmpty(zoneId)) {
            this.zoneId = null;
            return;
        }
        this.zoneId = zoneId;
        initializeUnity(adBase, adsListener);
    }

    private void initializeUnity(AdBase adBase, AdsListener adsListener)
    {
        try
        {
            // Only the first call in an initialisation round touches the SDK; later calls count
            // toward loadCount instead.
            if(!initializing)
            {
                initializing = true;
                // When Unity is already initialised, the flag still stays set until a callback
                // such as onUnityAdsReady clears it.
                if(!UnityAds.isInitialized())
                {
                    String gameId = AdConfigService.getInstance().unityGameId;
                    if (DLog.isDebug()) DLog.d("NGads_UnityAdSdk UnityAds start Init gameId: " + gameId);
                    if(TextUtils.isEmpty(gameId)){
                        adsListener.onAdError(adBase, "init unity error, gameId is null", null);
                        return;
                    }
                    UnityAds.addListener(unityAdsListener);
                    UnityAds.initialize(BaseAgent.currentActivity, gameId, false);
                    adsListener.onAdInit(adBase);
                }else{
                    if (DLog.isDebug()) DLog.d("NGads_UnityAdSdk UnityAds.isInitialized: true");
                }
            }
            else
            {
                // after more than 3 loads while still initializing, allow a fresh init attempt
                loadCount += 1;
                // Example: while initializing stays true, four calls in a row raise loadCount to
                // 1, 2, 3 and 4. The fourth resets it to 0 and clears the flag, so the fifth call
                // starts a new attempt.
                if(loadCount > 3){
                    loadCount = 0;
                    initializing = false;
                }
                if (DLog.isDebug()) DLog.d("NGads_UnityAdSdk unity initIng loadCount:" + loadCount);
            }
            // Reached on every path that neither returned early nor threw.
            adsListener.onAdStartLoad(adBase);
        } catch (Exception e)
        {
            initializing = false;
            adsListener.onAdError(adBase, "Unity Init Exception!", e);
        }
    }

    protected AdBase findAdBase(String zoneId){
        if(!TextUtils.isEmpty(zoneId)){
            // Config entries are keyed by the hash of "unityads" plus the zone id, for example the
            // string "unityadsrewardedVideo" for the zone rewardedVideo.
            int key = ("unityads" + zoneId).hashCode();
            return AdConfigService.getInstance().adDatas_AdIds.get(key);
        }
        return null;
    }
    // the zone id is the second "_"-separated part of the ad id
    protected String parseZoneId(String adId){
        if(TextUtils.isEmpty(adId)){
            return null;
        }
        // Example: the adId "a_rewardedVideo_1" gives "rewardedVideo", while "abc" has only one
        // part and gives null.
        String[] ids = adId.split("_");
        if (ids.length >= 2) {
            return ids[1];
        }
        return null;
    }

    private class UnityAdsListener implements IUnityAdsExtendedListener {

        @Override
        public void onUnityAdsReady(String zoneId) {
            initializing = false;
            // Records the most recent ready zone and ends the initialising phase, since Unity has
            // answered.
            UnityAdSdk.this.zoneId = zoneId;
            AdBase adBase = findAdBase(zoneId);
            // When no adapter was created for this config, the event is dropped.
            AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
            if (adAdapter != null) {
                if (DLog.isDebug()) DLog.d(logTag + "UnityAdsListener", "onUnityAdsReady", adBase.name, adBase.type, adBase.page, "zoneId=" + zoneId);
                adAdapter.loading = false;
                adAdapter.adsListener.onAdLoadSucceeded(adBase);
            }
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            initializing = false;
            AdBase adBase = findAdBase(zoneId);
            AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
            if (adAdapter != null) {
                adAdapter.adsListener.onAdShow(adBase);
            }
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            AdBase adBase = findAdBase(zoneId);
            AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
            if (adAdapter != null) {
                if (DLog.isDebug()) DLog.d(logTag + "UnityAdsListener", "onUnityAdsFinish", adBase.name, adBase.type, adBase.page, "zoneId=" + zoneId);
                // A reward is reported only for a video config whose adapter has needRewarded set,
                // and only when playback completed. Skipped or failed plays still report close.
                if ("video".equals(adBase.type) && ((VideoAdAdapter)adAdapter).needRewarded) {
                    if(finishState == UnityAds.FinishState.COMPLETED){
                        adAdapter.adsListener.onRewarded(adBase);
                    }
                }
                adAdapter.loading = false;
                adAdapter.adsListener.onAdClosed(adBase);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            if (DLog.isDebug()) DLog.d(logTag + "onUnityAdsError:"+ message);
            // Errors carry no zone id, so no adapter is notified; clearing the flag lets the next
            // load try initialisation again.
            initializing = false;
        }


        @Override
        public void onUnityAdsPlacementStateChanged(String zoneId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

        }

        @Override
        public void onUnityAdsClick(String zoneId) {
            initializing = false;
            AdBase adBase = findAdBase(zoneId);
            AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
            if (adAdapter != null) {
                adAdapter.adsListener.onAdClicked(adBase);
            }
        }

    }
}
