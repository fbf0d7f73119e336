/*
 * Stand-in for the Smaato SDK's loaded interstitial (com.smaato.sdk.interstitial.InterstitialAd). It shows
 * once, on the shared stand-in AdScreen; a second show is an error.
 */
package com.smaato.sdk.interstitial;

import android.app.Activity;

import standin.AdScreen;

public class InterstitialAd {

    private final String adSpaceId;
    private final EventListener listener;
    private boolean shown;

    InterstitialAd(String adSpaceId, EventListener listener) {
        this.adSpaceId = adSpaceId;
        this.listener = listener;
    }

    /**
     * Opens a placeholder screen labelled with the ad space id, not a creative served by Smaato.
     */
    public void showAd(Activity activity) {
        if (shown) {
            listener.onAdError(this, InterstitialError.AD_ALREADY_SHOWN);
            return;
        }
        shown = true;
        AdScreen.open(activity, "Smaato " + adSpaceId, 0xFFBF360C, 0, new AdScreen.Callback() {
            @Override
            public void shown() {
                listener.onAdOpened(InterstitialAd.this);
                listener.onAdImpression(InterstitialAd.this);
            }

            @Override
            public void clicked() {
                listener.onAdClicked(InterstitialAd.this);
            }

            @Override
            public void closed(boolean ended) {
                listener.onAdClosed(InterstitialAd.this);
            }
        });
    }
}
