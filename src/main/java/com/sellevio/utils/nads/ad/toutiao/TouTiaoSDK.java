/*
 * Initialises the ByteDance open ad SDK once per process, guarded by isInitTT. It uses the app id
 * from AdConfigService and COPPA and GDPR flags derived from the static consent values in
 * Constant, and it also splits ad ids for the adapters. initAd has no try block, so a throw from
 * TTAdSdk.init leaves isInitTT false.
 */
package com.sellevio.utils.nads.ad.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.service.AdConfigService;

public class TouTiaoSDK {

    public static boolean isInitTT = false;

     public static void initAd() {
         if (isInitTT)
         {
             return;
         }

         // The flags start as coppa 0 and gdpr 1. An agreeChildren value below 16, for example 12,
         // sets coppa to 1. Accepted policy together with confirmed GDPR sets gdpr to 0.
         if (Constant.agreeChildren < 16) {
             coppaFlag = 1;
         }

         if (Constant.agreePolicy && Constant.confirm_gdpr) {
             gdprFlag = 0;
         }

         String gameName = getAppName(AppStart.mApp);
         String appId = AdConfigService.getInstance().touTiaoAppId;


         TTAdSdk.init(AppStart.mApp,
                 new TTAdConfig.Builder()
                         .appId(appId)
                         .appName(gameName)
                         .allowShowPageWhenScreenLock(true)
                         .supportMultiProcess(false)
                         .coppa(coppaFlag)
                         .setGDPR(gdprFlag)
                         .build());

         isInitTT = true;
     }

    private static int coppaFlag;
    private static int gdprFlag = 1;

    /**
     * Same rule as the Smaato version: the second underscore-separated part of adId, or null.
     */
    protected static String parseCodeId(String adId) {
        if (!TextUtils.isEmpty(adId)) {

            String[] strs = adId.split("_");

            if (strs.length >= 2) {

                return strs[1];

            } else
                return null;

        }

        return null;
    }

    /**
     * Returns the package name, which initAd passes to the SDK as appName; returns null if the
     * lookup throws.
     */
    private static String getAppName(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {e.printStackTrace();
            DLog.e("TouTiaoSDK_getAppName is Exception!");
            return null;
        }
    }


}
