/*
 * Stand-in for the Smaato SDK's interstitial loader (com.smaato.sdk.interstitial.Interstitial). A load
 * answers on the main thread: an InterstitialAd for an all-digit ad space id once the SDK is initialised,
 * otherwise a failed load.
 */
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.smaato.sdk.core.SmaatoSdk;

public class Interstitial {

    public static void loadAd(final String adSpaceId, final EventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (SmaatoSdk.context() == null) {
                listener.onAdFailedToLoad(new InterstitialRequestError("sdk not initialized"));
            } else if (adSpaceId == null || !adSpaceId.matches("[0-9]+")) {
                listener.onAdFailedToLoad(new InterstitialRequestError("invalid ad space id " + adSpaceId));
            } else {
                listener.onAdLoaded(new InterstitialAd(adSpaceId, listener));
            }
        });
    }
}
