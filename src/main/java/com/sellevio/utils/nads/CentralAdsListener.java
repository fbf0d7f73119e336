/*
 * Relays ad lifecycle events to AdManager and to the app's optional adsListener, and drives
 * AdManager's bidding from load, show and close results. Every callback ignores a null ad, and
 * most first reset the ad's timing fields. Each then replaces the ad with what
 * AdConfigService.replaceAd returns, calls the AdsListener base method, logs in debug builds, and
 * forwards the event to adManager.adsListener when one is set. Ads named "fineadboost" are
 * reported to that listener but skip AdManager's load, failure and bidding handling. Offerwall,
 * native and banner ads never reach the bidding calls.
 */
package com.sellevio.utils.nads;

import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.listener.AdsListener;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.service.AdConfigService;
import com.sellevio.utils.nads.service.AdCtrlManager;
import com.sellevio.utils.nads.util.AdImpressionsUtil;
import com.sellevio.utils.nads.util.NGLog;

class CentralAdsListener extends AdsListener {
    final AdManager adManager;

    CentralAdsListener(AdManager adManager) {
        this.adManager = adManager;
    }

    public void onAdStartLoad(AdBase adBase) {
        if (adBase == null) {
            return;
        }
        adBase.adLoadedTime = 0;
        adBase.lastLoadFailedTime = 0;
        // From here on adBase is whatever replaceAd returns, so every later name, type and page
        // check reads that instance, not the one passed in.
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onAdStartLoad(adBase);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdStartLoad]: ", adBase);
        }
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onAdStartLoad(adBase);
        }
    }

    public void onAdLoadSucceeded(AdBase adBase) {
        if (adBase == null) {
            return;
        }
        // A loaded ad gets the current time in adLoadedTime, while its start-load and last-failure
        // times are cleared.
        adBase.adLoadedTime = System.currentTimeMillis();
        adBase.lastLoadFailedTime = 0;
        adBase.adStartLoadTime = 0;
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onAdLoadSucceeded(adBase);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdLoadSucceeded]: ", adBase);
        }
        // AdManager's success handling runs before the app listener hears of the load.
        if (!"fineadboost".equals(adBase.name)) {
            this.adManager.handleLoadSucceeded(adBase);
        }
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onAdLoadSucceeded(adBase);
        }
        if ("fineadboost".equals(adBase.name)) {
            return;
        }
        // Only ad types other than these three reach checkFBidding, which is given the ad's type.
        if ("offerwall".equals(adBase.type) || "native".equals(adBase.type) || "banner".equals(adBase.type)) {
            return;
        }
        DLog.d("AdManager", adBase.type, adBase.page, "在缓存成功里面比价...onAdLoadSucceeded()");
        this.adManager.checkFBidding(adBase.type);
    }

    public void onAdNoFound(AdBase adBase) {
        if (adBase == null) {
            return;
        }
        adBase.adLoadedTime = 0;
        // A missing fill is treated like an error: the failure time is stamped and the loaded time
        // cleared, but no bidding is started here.
        adBase.lastLoadFailedTime = System.currentTimeMillis();
        adBase.adStartLoadTime = 0;
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onAdNoFound(adBase);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdNoFound]: ", adBase);
        }
        if (!"fineadboost".equals(adBase.name)) {
            this.adManager.handleAdFailed(adBase);
        }
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onAdNoFound(adBase);
        }
    }

    public void onAdError(AdBase adBase, String errorMsg, Exception exception) {
        if (adBase == null) {
            return;
        }
        adBase.adLoadedTime = 0;
        adBase.lastLoadFailedTime = System.currentTimeMillis();
        adBase.adStartLoadTime = 0;
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onAdError(adBase, errorMsg, exception);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdError]-----------: ", adBase);
        }
        if (!"fineadboost".equals(adBase.name)) {
            this.adManager.handleAdFailed(adBase);
        }
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onAdError(adBase, errorMsg, exception);
        }
        // The checks after this point repeat onAdLoadSucceeded's filters, so failures and
        // successes lead to the same bidding check for the same ad types.
        if ("fineadboost".equals(adBase.name)) {
            return;
        }
        if ("offerwall".equals(adBase.type) || "native".equals(adBase.type) || "banner".equals(adBase.type)) {
            return;
        }
        // When the ad that failed is the one named "fbidding", the code falls back to
        // startRandomBidding for that type and returns without calling checkFBidding.
        if ("fbidding".equals(adBase.name)) {
            DLog.d("AdManager", adBase.type, adBase.page, "fbidding缓存失败....-> return");
            this.adManager.startRandomBidding(adBase.type);
            return;
        }
        DLog.d("AdManager", adBase.type, adBase.page, "在缓存失败里面比价...onAdError");
        this.adManager.checkFBidding(adBase.type);
    }

    public void onAdShow(AdBase adBase) {
        if (adBase == null) {
            return;
        }
        adBase.adLoadedTime = 0;
        adBase.lastLoadFailedTime = 0;
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onAdShow(adBase);
        if (!"fineadboost".equals(adBase.name)) {
            // Each ad that is not "fineadboost" is cast to AdsData, its had_impressions count goes
            // up by one, and the count is saved through AdImpressionsUtil.
            AdsData adsData = (AdsData) adBase;
            adsData.current_impressions.had_impressions++;
            AdImpressionsUtil.save(adsData);
        }
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdShow]: ", adBase);
        }
        AdCtrlManager.getInstance().resetShowFrequency(adBase.type, adBase.page);
        // Records the showing adapter for this type: allAdApters is keyed by the type's hashCode,
        // and the inner lookup uses getAdapterSparseArrayKey for this ad.
        this.adManager.onShowMap.put(adBase.type.hashCode(), this.adManager.allAdApters.get(adBase.type.hashCode()).get(this.adManager.getAdapterSparseArrayKey(adBase)));
        // Shows on the "home" or "switchin" page do not update the per-type last show time.
        if (!("home".equals(adBase.page) || "switchin".equals(adBase.page))) {
            AdConfigService.getInstance().adLastShowTimeMap.put(adBase.type, System.currentTimeMillis());
        }
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onAdShow(adBase);
        }
        // checkUpdateData runs after the app listener has been told of the show.
        AdConfigService.getInstance().checkUpdateData();
        if ("offerwall".equals(adBase.type) || "native".equals(adBase.type) || "banner".equals(adBase.type)) {
            return;
        }
        // Only shows on pages other than "home" set canbidValueMap to false for the type, but
        // random and check bidding stop for that type on every page.
        if (!"home".equals(adBase.page)) {
            DLog.d("AdManager", "onAdShow", "fbidding", adBase.type, null, "展示时不再进行bidding比价... canBid set为 false");
            AdManager.canbidValueMap.put(adBase.type, false);
        }
        this.adManager.stopRadomBidding(adBase.type);
        this.adManager.stopCheckBidding(adBase.type);
    }

    public void onAdClosed(AdBase adBase) {
        if (adBase == null) {
            return;
        }
        adBase.adLoadedTime = 0;
        adBase.lastLoadFailedTime = 0;
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onAdClosed(adBase);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdClosed]: ", adBase);
        }
        this.adManager.handleAdClosed(adBase);
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onAdClosed(adBase);
        }
        // A close on the "home" page ends here. Closes on other pages of bidding types then call
        // isConfigurationBidding after handleAdClosed and the app listener have run.
        if ("home".equals(adBase.page)) {
            return;
        }
        if ("offerwall".equals(adBase.type) || "native".equals(adBase.type) || "banner".equals(adBase.type)) {
            return;
        }
        this.adManager.isConfigurationBidding(adBase.type);
    }

    public void onAdInit(AdBase adBase) {
        if (adBase == null) {
            return;
        }
        // Init, view and click events leave every timestamp untouched and only pass the event on.
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onAdInit(adBase);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdInit]: ", adBase);
        }
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onAdInit(adBase);
        }
    }

    public void onAdView(AdBase adBase) {
        if (adBase == null) {
            return;
        }
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onAdView(adBase);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdView]: ", adBase);
        }
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onAdView(adBase);
        }
    }

    public void onAdClicked(AdBase adBase) {
        if (adBase == null) {
            return;
        }
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onAdClicked(adBase);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdClicked]: ", adBase);
        }
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onAdClicked(adBase);
        }
    }

    public void onAdViewEnd(AdBase adBase) {
        if (adBase == null) {
            return;
        }
        // A view end clears only adLoadedTime; the failure time is kept.
        adBase.adLoadedTime = 0;
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onAdViewEnd(adBase);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onAdViewEnd]: ", adBase);
        }
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onAdViewEnd(adBase);
        }
    }

    public void onRewarded(AdBase adBase) {
        if (adBase == null) {
            return;
        }
        // A reward also clears only adLoadedTime, in the same way as onAdViewEnd.
        adBase.adLoadedTime = 0;
        adBase = AdConfigService.getInstance().replaceAd(adBase);
        super.onRewarded(adBase);
        if (DLog.isDebug()) {
            NGLog.d("NGAds_adsListener_[onRewarded]: ", adBase);
        }
        if (this.adManager.adsListener != null) {
            this.adManager.adsListener.onRewarded(adBase);
        }
    }
}
