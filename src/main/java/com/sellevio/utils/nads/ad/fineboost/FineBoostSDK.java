/*
 * Guards a one-time FineBoost SDK init through a static flag shared by the FineBoost adapters. The
 * flag is set only in the success callback, so calls made before that callback, or after a
 * failure, start init again.
 */
package com.sellevio.utils.nads.ad.fineboost;

import com.fineboost.ads.AdError;
import com.fineboost.ads.AdInitResultListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

public class FineBoostSDK {
    public static boolean initialized;

    public static void initAd() {
        if (initialized) {

            return;
        }
        FineSdk.getInstance().init(AppStart.mApp, null, new AdInitResultListener() {
            @Override
            public void onSuccess() {
                initialized = true;
                FineSdk.getInstance().loadAd(null);

            }
            @Override
            public void onFailure(AdError error) {
                DLog.d("FineBoostSDK is init onFailure: " + error.errCode+" "+error.errMsg);
                initialized = false;
            }
        });
    }


}
