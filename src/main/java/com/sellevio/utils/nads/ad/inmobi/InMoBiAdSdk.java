package com.sellevio.utils.nads.ad.inmobi;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.inmobi.ads.InMobiSdk;
import com.sellevio.utils.nads.service.AdConfigService;

/**
 * One-time InMobi SDK setup shared by the InMobi banner and interstitial, with the account id from the
 * mediation config. A failed init (no account id) is tried again on the next load.
 */
public class InMoBiAdSdk {

    public static boolean init = false;

    public static void initAd() {
        // The account id is read at call time, so the config must already be loaded; the result
        // arrives later through the listener.
        InMobiSdk.init(AppStart.mApp, AdConfigService.getInstance().inMobiAccountId, new InMobiSdk.InitListener() {
            @Override
            public void onInitComplete(String error) {
                // Any error string leaves init false, so the next load tries again.
                init = error == null;
                if (DLog.isDebug()) {
                    DLog.d("NGAds_InMoBiAdSdk_init " + (init ? "success" : "error: " + error));
                }
            }
        });
    }
}
