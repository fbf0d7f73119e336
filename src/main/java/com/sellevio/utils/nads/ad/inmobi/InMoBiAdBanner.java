/*
 * Loads a single InMobi banner for the current activity and exposes it as a view. loadAd makes
 * sure the InMobi SDK init has been started, takes the numeric placement id from adData.adId,
 * rebuilds the banner at a fixed 320 by 50 density-scaled size with no auto refresh and no
 * animation, then starts the load. The banner listener turns InMobi load results into adsListener
 * calls and keeps the inherited ready and loading flags: ready goes true on a loaded ad and false
 * once it is displayed. Any exception while starting the load is reported as an ad error.
 */
package com.sellevio.utils.nads.ad.inmobi;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.sellevio.utils.ads.common.AdSize;
import com.sellevio.utils.nads.ad.BannerAdAdapter;

import java.util.Map;

public class InMoBiAdBanner extends BannerAdAdapter {
    private final String logTag = "InMoBi banner";
    /**
     * Replaced on every load attempt that reaches setupBanner; it is null until a banner is built,
     * or when no activity was available at the last attempt.
     */
    private InMobiBanner banner;
    /**
     * Raw text taken from adData.adId; loadAd shadows it with a parsed long of the same name.
     */
    private String placementId;

    public InMoBiAdBanner() {
    }

    @Override
    public void loadAd() {
        try {
            if (!InMoBiAdSdk.init) {
                InMoBiAdSdk.initAd();
            }

            // the placement id is the part of adId after the first "_"
            String[] arr = adData.adId.split("_");
            if (arr.length >= 1) {
                placementId = arr[1];
            }
            // A non-numeric id makes parseLong throw NumberFormatException, which the same catch
            // sends to onAdError.
            long placementId = Long.parseLong(this.placementId);
            // A zero or negative id skips the load with no callback to adsListener.
            if (placementId>0){
                setupBanner(placementId);
                // banner is null when BaseAgent.currentActivity was null, in which case nothing is
                // loaded and adsListener hears nothing.
                if (banner!=null){
                    banner.load();
                    // loading is set only after load() returns without throwing.
                    loading = true;
                    if (DLog.isDebug()) {
                        DLog.d(logTag+" start load");
                    }
                    adsListener.onAdStartLoad(adData);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData,logTag+" start load error",e);
        }
    }
    private void setupBanner(long placementID){
        // The old banner reference is dropped before a new one is built, so a missing activity
        // leaves banner null rather than the old view.
        if (banner!=null){
            banner = null;
        }
        if (BaseAgent.currentActivity!=null){
            banner  = new InMobiBanner(BaseAgent.currentActivity, placementID);
            banner.setListener(bannerListener);
            // The size is 320 by 50 scaled by AdSize.density; at density 2.0 that is 640 by 100
            // pixels.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (320 * AdSize.density), (int) (50 * AdSize.density));
            banner.setLayoutParams(layoutParams);
            // With auto refresh off, a new ad comes only from another loadAd call.
            banner.setEnableAutoRefresh(false);
            banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
        }
    }

    @Override
    public View getBannerView() {
        return banner;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    private BannerAdEventListener bannerListener = new BannerAdEventListener() {
        @Override
        public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
            if (DLog.isDebug()) {
                DLog.d(logTag+" onAdFetchFailed");
            }
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
            super.onAdDisplayed(inMobiBanner);
            if (DLog.isDebug()) {
                DLog.d(logTag+" onAdDisplayed");
            }
            // Displaying uses up the loaded ad, so isReady returns false until the next load
            // succeeds.
            ready = false;
            loading = false;
        }

        @Override
        public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
            super.onAdDismissed(inMobiBanner);
            if (DLog.isDebug()) {
                DLog.d(logTag+" onAdDismissed");
            }
        }

        @Override
        public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
            super.onUserLeftApplication(inMobiBanner);
            if (DLog.isDebug()) {
                DLog.d(logTag+" onUserLeftApplication");
            }

       }

        @Override
        public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiBanner, map);
            if (DLog.isDebug()) {
                DLog.d(logTag+" onRewardsUnlocked");
            }

        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
            if (DLog.isDebug()) {
                DLog.d(logTag+" onAdFetchSuccessful");
            }

        }

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);

            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
            ready = false;
            loading = false;

            InMobiAdRequestStatus.StatusCode errCode = inMobiAdRequestStatus.getStatusCode();
            // NO_FILL is reported as no ad found; every other status goes out as an error with the
            // SDK message and the status code appended.
            if (errCode==InMobiAdRequestStatus.StatusCode.NO_FILL){
                adsListener.onAdNoFound(adData);
            } else {
                adsListener.onAdError(adData,inMobiAdRequestStatus.getMessage()+" Code: "+errCode,null);
            }
        }

        @Override
        public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onAdClicked(inMobiBanner, map);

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

    @Override
    public String getName() {
        return "inmobi";
    }
}
