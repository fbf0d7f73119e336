/*
 * Holds the static Vungle setup shared by the banner, interstitial and native adapters. initAd
 * skips when the SDK is already initialized or no app id is configured. Otherwise it sets consent
 * from the stored policy and GDPR flags and calls Vungle.init, whose success callback runs
 * cacheAvailableAds to ask AdManager to cache Vungle ads. extractPlacementId and findAdData turn a
 * configured ad id into a Vungle placement, and a placement back into its config entry.
 */
package com.sellevio.utils.nads.ad.vungle;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.service.AdConfigService;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;

public class VungleSDK {
    /**
     * The adapters call this whenever they find the SDK uninitialized, so repeated calls must be
     * harmless; an initialized SDK returns at once.
     */
    public static void initAd() {
        if (Vungle.isInitialized()) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_VungleSDK_in isInitialized is true -> return!");
            }
            return;
        }
        try {
            String appId = AdConfigService.getInstance().vungleAppId;
            if (TextUtils.isEmpty(appId)) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_VungleSDK_vungleAppId is null!");
                }
                return;
            }
            // Consent is opted in only when both the policy agreement and GDPR confirmation flags
            // are set; any other combination opts out.
            if(Constant.agreePolicy && Constant.confirm_gdpr){
                Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
            }else{
                Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
            }
            // Initialization completes asynchronously through the callback built below.
            Vungle.init(appId, AppStart.mApp.getApplicationContext(), createInitCallback());
            if (DLog.isDebug()) {
                DLog.d("NGAds_VungleSDK_start init");
            }
        } catch (Exception e) {
            // Any exception during setup is logged and not rethrown.
            e.printStackTrace();
            DLog.e(e);
        }
    }

    private static InitCallback createInitCallback() {
        return new InitCallback() {
            @Override
            public void onSuccess() {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_VungleSDK", "onSuccess", "vungle", null, null, "init success !");
                }
                try {
                    // Once the SDK is up, configured Vungle ads are queued for caching; failures
                    // there are only logged.
                    cacheAvailableAds();
                }catch (Exception e){
                    DLog.e(e);
                }
            }

            @Override
            public void onError(VungleException e) {
                // Init failure is only logged; the adapters start initAd again on their next load.
                if (DLog.isDebug()) {
                    DLog.d("NGAds_VungleSDK", "onError", "vungle", null, null, e.getLocalizedMessage());
                }

            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_VungleSDK", "onAutoCacheAdAvailable", "vungle", null, null, "auto-cached ad cache success! placement id = " + placementId);
                }

            }
        };
    }

    /**
     * Returns the text after the first underscore, e.g. "vungle_P1" gives "P1". Empty input, no
     * underscore, or a leading underscore gives null, and a trailing underscore gives an empty
     * string, which callers also treat as missing.
     */
    protected static String extractPlacementId(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        int index = adId.indexOf("_");
        String placementId = null;
        if (index > 0) {
            try {
                placementId = adId.substring(index + 1);
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        return placementId;
    }

    /**
     * Looks up the config map by the hash of "vungle" + placement + type, e.g. placement "P1" with
     * "native" uses the hash of "vungleP1native". It returns null for an empty placement or when
     * nothing matches.
     */
    protected static AdBase findAdData(String adType, String placement_id) {
        AdBase adData = null;
        if (!TextUtils.isEmpty(placement_id)) {
            adData = AdConfigService.getInstance().adDatas_AdIds.get(("vungle" + placement_id + adType).hashCode());
        }
        return adData;
    }

    /**
     * For each ad type in the config, walks that type's list and caches only the first Vungle
     * entry, then moves on to the next type.
     */
    static void cacheAvailableAds(){
        if(AdConfigService.getInstance().allAdDatas!= null){
            int adTypeCount = AdConfigService.getInstance().allAdDatas.size();
            if(adTypeCount>0){
                for (int i = 0; i < adTypeCount; i++) {
                    ArrayList<AdsData> adDatas =  AdConfigService.getInstance().allAdDatas.valueAt(i);
                    if(adDatas!= null){
                        int adDataCount = adDatas.size();
                        if(adDataCount>0){
                            for (int j = 0; j < adDataCount; j++) {
                                AdsData adsData = adDatas.get(j);
                                // Entries for which AdManager has created no adapter are skipped.
                                if("vungle".equals(adsData.name) && AdManager.getInstance().getCreatedAdAdapter(adsData)!=null){
                                    AdManager.getInstance().cache(adsData.type, "vungle");//缓存第一个可用的广告
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
