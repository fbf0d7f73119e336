/*
 * Stand-in for AppLovin's ad service. A load answers on the main thread: an ad for a non-empty zone once the
 * SDK is initialised, else an error code.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AppLovinAdService {

    public static final int SDK_NOT_INITIALIZED = -1;
    public static final int INVALID_ZONE = -2;

    private final Handler main = new Handler(Looper.getMainLooper());

    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!AppLovinSdk.initialized) {
                    listener.failedToReceiveAd(SDK_NOT_INITIALIZED);
                } else if (TextUtils.isEmpty(zoneId)) {
                    listener.failedToReceiveAd(INVALID_ZONE);
                } else {
                    listener.adReceived(new AppLovinAd());
                }
            }
        });
    }
}
