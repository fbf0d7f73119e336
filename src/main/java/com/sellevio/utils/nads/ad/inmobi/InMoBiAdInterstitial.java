/*
 * Loads and shows an InMobi interstitial for the current activity. loadAd starts the InMobi SDK
 * init when its flag is false, takes the numeric placement id from adData.adId, builds a new
 * interstitial with a fresh event listener and then starts the load. show records the page on
 * adData and displays the ad. The listener sets the inherited ready flag true when an ad loads and
 * false when one is displayed or fails to display, and forwards load, show, click and close events
 * to adsListener. Exceptions thrown while loading or showing are reported as ad errors instead of
 * propagating.
 */
package com.sellevio.utils.nads.ad.inmobi;

import androidx.annotation.NonNull;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.sellevio.utils.nads.ad.InterstitialAdAdapter;

import java.util.Map;

public class InMoBiAdInterstitial extends InterstitialAdAdapter {
    private final String logTag = "InMoBiAdInterstitial";
    /**
     * Rebuilt on each loadAd that finds an activity and otherwise kept as is; null until the first
     * such load.
     */
    private InMobiInterstitial interstitial;
    /**
     * Holds the raw id text taken from adData.adId; it is parsed into a long on each load.
     */
    private String placementId;

    public InMoBiAdInterstitial() {
    }

    @Override
    public void loadAd() {
        try {
            // Without an activity no new interstitial is built, but one built by an earlier call
            // is still loaded again below.
            if (BaseAgent.currentActivity!=null) {
                if (!InMoBiAdSdk.init) {
                    InMoBiAdSdk.initAd();
                }
                // the placement id is the part of adId after the first "_"
                String[] arr = adData.adId.split("_");
                // For adId "inmobi_98765" arr is ["inmobi", "98765"] and placementId becomes
                // "98765"; an adId with no "_" makes arr[1] throw, which the catch reports through
                // onAdError.
                if (arr.length >= 1) {
                    placementId = arr[1];
                }
                // A non-numeric segment throws NumberFormatException here, and the same catch ends
                // the call before any interstitial is built or loaded.
                long placementID = Long.parseLong(placementId);
                interstitial = new InMobiInterstitial(BaseAgent.currentActivity,placementID,createEventListener());
            }
            if (interstitial != null) {
                // Unlike the banner adapter, loading is set before load() is called.
                loading = true;
                interstitial.load();
                adsListener.onAdStartLoad(adData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData,logTag+" start load error",e);
        }
    }

    @Override
    public void show(String page) {
        try {
            // Before any interstitial is built, show does nothing and no callback is sent.
            if (interstitial != null) {
                // The page is stored on adData directly; the inherited show is not called.
                adData.page = page;
                interstitial.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData,logTag+"show "+" is error",e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    private InterstitialAdEventListener createEventListener() {
        return new InterstitialAdEventListener() {
            @Override
            public void onAdFetchFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus status) {
                super.onAdFetchFailed(ad, status);
                // Only logged; adsListener hears about load results only from onAdLoadSucceeded
                // and onAdLoadFailed.
                if (DLog.isDebug()) {
                    DLog.d(logTag+" onAdFetchFailed");
                }
            }

            @Override
            public void onAdWillDisplay(@NonNull InMobiInterstitial ad) {
                super.onAdWillDisplay(ad);
                    if (DLog.isDebug()) {
                        DLog.d(logTag+" onAdWillDisplay");
                    }
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                super.onAdDisplayed(ad, info);
                if (DLog.isDebug()) {
                    DLog.d(logTag+" onAdDisplayed");
                }
                // A displayed ad is used up, so isReady stays false until the next successful
                // load.
                ready = false;
                loading = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial ad) {
                super.onAdDisplayFailed(ad);
                if (DLog.isDebug()) {
                    DLog.d(logTag+" onAdDisplayFailed");
                }
                // A display failure clears both flags and reports an error, so isReady stays false
                // until another load succeeds.
                ready = false;
                loading = false;
                adsListener.onAdError(adData,"InMoBiAdInterstitial is onAdDisplayFailed ",null);

            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial ad) {
                super.onAdDismissed(ad);
                if (DLog.isDebug()) {
                    DLog.d(logTag+" onAdDismissed");
                }
                // Only the close is forwarded; ready is not changed here and is cleared in
                // onAdDisplayed instead.
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onUserLeftApplication(@NonNull InMobiInterstitial ad) {
                super.onUserLeftApplication(ad);
                if (DLog.isDebug()) {
                    DLog.d(logTag+" onUserLeftApplication");
                }
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial ad, Map<Object, Object> rewardParams) {
                super.onRewardsUnlocked(ad, rewardParams);
                if (DLog.isDebug()) {
                    DLog.d(logTag+" onRewardsUnlocked");
                }
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
                super.onAdFetchSuccessful(ad, info);
                if (DLog.isDebug()) {
                    DLog.d(logTag+" onAdFetchSuccessful");
                }
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial interstitialAd, @NonNull AdMetaInfo info) {
                super.onAdLoadSucceeded(interstitialAd, info);
                if (DLog.isDebug()) {
                    DLog.d(logTag+" onAdLoadSucceeded");
                }
                // ready turning true here is what isReady reports; no SDK query is made.
                ready = true;
                loading = false;

                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial interstitialAd, @NonNull InMobiAdRequestStatus status) {
                super.onAdLoadFailed(interstitialAd, status);
                ready = false;
                loading = false;
                InMobiAdRequestStatus.StatusCode errCode = status.getStatusCode();
                // NO_FILL becomes onAdNoFound; other status codes become onAdError with the SDK
                // message followed by " Code: " and the code.
                if (errCode==InMobiAdRequestStatus.StatusCode.NO_FILL){
                    adsListener.onAdNoFound(adData);
                } else {
                    adsListener.onAdError(adData,status.getMessage()+" Code: "+errCode,null);
                }
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);

                // Clicks are forwarded without changing ready or loading.
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                if (DLog.isDebug()) {
                    DLog.d(logTag+" onRequestPayloadCreated");
                }
            }

            @Override
            public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                if (DLog.isDebug()) {
                    DLog.d(logTag+" onRequestPayloadCreationFailed");
                }
            }

        };
    }

    @Override
    public String getName() {
        return "inmobi";
    }
}
