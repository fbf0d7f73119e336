package com.sellevio.utils.nads.ad.inmobi;

import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.inmobi.ads.InMobiSdk;
import com.sellevio.utils.nads.service.AdConfigService;

/**
 * One-time InMobi SDK setup shared by the InMobi banner and interstitial, with the account id from the
 * mediation config.
 */
public class InMoBiAdSdk {

    public static boolean init = false;

    public static void initAd() {
        if (init) {
            return;
        }
        String accountId = AdConfigService.getInstance().inMobiAccountId;
        if (TextUtils.isEmpty(accountId)) {
            if (DLog.isDebug()) {
                DLog.d("NGAds_InMoBiAdSdk_inMobiAccountId is null!");
            }
            return;
        }
        InMobiSdk.init(AppStart.mApp, accountId, new InMobiSdk.InitListener() {
            @Override
            public void onInitComplete(String error) {
                init = error == null;
                if (DLog.isDebug()) {
                    DLog.d("NGAds_InMoBiAdSdk_init " + (init ? "success" : "error: " + error));
                }
            }
        });
    }
}
