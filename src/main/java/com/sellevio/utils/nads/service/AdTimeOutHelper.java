/*
 * Judges whether a loaded ad is still usable by comparing the seconds since it was loaded with
 * AdConfigService.ad_timeout. isAdEffective combines that age check with the adapter's own
 * readiness. isAdLoadedTimeOut answers the age question alone for a raw id and load time. Both get
 * whole seconds by integer division of the millisecond difference.
 */
package com.sellevio.utils.nads.service;

import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.ad.AdAdapter;

public class AdTimeOutHelper {
    private static class SingletonHolder {
        private static final AdTimeOutHelper instance = new AdTimeOutHelper();
    }

    private AdTimeOutHelper() {
    }

    public static AdTimeOutHelper getInstance() {
        return AdTimeOutHelper.SingletonHolder.instance;
    }

    public boolean isAdEffective(AdBase base, AdAdapter adapter, String type) {
        if (adapter == null || base == null) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdTimeOutHelper_isAdEffective " + type + " Ad is invalid because object is null");
            }

            return false;
        } else {

            // Age stays 0 when adLoadedTime was never set, so an unstamped ad is never expired by
            // this check.
            long intervals = 0L;
            if (base.adLoadedTime != 0) {
                intervals= (System.currentTimeMillis() - base.adLoadedTime) / 1000L;
            }

            //ironsrc广告忽略timeout判断
            if ("ironsrc".equals(base.name)) {
                intervals = 0;
            }

            //chartboost广告忽略timeout判断
            if ("chartboost".equals(base.name)) {
                intervals = 0;
            }

            //unity广告忽略timeout判断
            if ("unityads".equals(base.name)) {
                intervals = 0;
            }

            int ad_timeout = AdConfigService.ad_timeout;
            // Readiness is read up front so that the non-expired branch can both log it and return
            // it.
            boolean isReady = adapter.isReady(base.adId);
            // Adapters named fineadboost skip expiry entirely. Expiry uses >=, so with ad_timeout
            // 3600 an ad loaded exactly 3600 s ago is already invalid here, while
            // isAdLoadedTimeOut needs 3601 s.
            if (!"fineadboost".equals(adapter.getName()) && intervals >= ad_timeout) {
                if (DLog.isDebug()) {
                    DLog.d("NGAds_AdTimeOutHelper", "isAdEffective", adapter.getName() + "_" + base.adId, type, null, " is invalid because ad is timeout! intervals = " + intervals + " and ad_timeout = " + ad_timeout);
                }

                return false;
            } else {
                if (!"fineadboost".equals(adapter.getName()) && DLog.isDebug()) {
                    DLog.d("NGAds_AdTimeOutHelper", "isAdEffective", adapter.getName() + "_" + base.adId, type, null, " intervals = " + intervals + " and ad_timeout = " + ad_timeout+" isReady: "+isReady);
                }

                return isReady;
            }
        }
    }

    public boolean isAdLoadedTimeOut(String adId, long adLoadedTime) {
        int ad_timeout = AdConfigService.ad_timeout;
        // A zero or negative load time means no load was recorded, and that counts as not timed
        // out.
        if (adLoadedTime <= 0L) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdTimeOutHelper_[isAdLoadedTimeOut]: " + adId + "_" + "adLoadedTime<= 0" +"_return: false");
            }

            return false;
        } else {
            long intervals = (System.currentTimeMillis() - adLoadedTime) / 1000L;
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdTimeOutHelper_[isAdLoadedTimeOut]: " + adId + "_" + "adTimeOutConfig: "+ad_timeout+"_"+"intervals: "+ intervals+"_return:" + (intervals > ad_timeout));
            }

            // Uses strictly greater, so with ad_timeout 60 an age of 60 s is still valid and 61 s
            // is expired.
            return intervals > ad_timeout;
        }
    }
}
