/*
 * Starts the Smaato SDK at most once per process, guarded by isInitSmatto, with the publisher id
 * read through AdManager.getAppMetaData. It also splits network ad ids for the adapters. init
 * returns without setting the flag when the id is null or empty, or when any step throws, so a
 * later loadAd tries again.
 */
package com.sellevio.utils.nads.ad.smaato;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.AdManager;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;

public class SmaatoSDK {

    public static boolean isInitSmatto = false;

    public static void init(){
        if(isInitSmatto)
        {
            if (DLog.isDebug()) {
                DLog.d("NGAds_SmattoSDK Has been initialized...");
            }
            return;
        }
        try {
            AdManager.getInstance();
            String appId = AdManager.getAppMetaData(AppStart.mApp,"com.smaato.sdk.android.PUBLISHER_ID");
            if (appId==null||appId.equals("")) {
                if (DLog.isDebug()) {
                    if (DLog.isDebug())
                        DLog.d("NGAds_SmattoSDK publisherId is null...");
                }
                return;
            }

            // The consent keys are written synchronously with commit before SmaatoSdk.init runs.
            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(AppStart.mApp).edit();
            prefsEditor.putString("IABConsent_SubjectToGDPR", "0");
            prefsEditor.putString("IABConsent_ConsentString", "0");
            prefsEditor.commit();


            Config smatoConfig=Config.builder().setHttpsOnly(false).build();
            SmaatoSdk.init(AppStart.mApp, smatoConfig,appId);
            isInitSmatto = true;
        } catch (Exception e) {
            DLog.e(e);
        }
    }


    /**
     * Example: "a_123_b" gives "123" and "_123" gives "123". For "123_", split drops the trailing
     * empty part and leaves one element, so the result is null, as it is for null or empty input.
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


}
