/*
 * Stand-in for the Smaato SDK's interstitial events (com.smaato.sdk.interstitial.EventListener).
 */
package com.smaato.sdk.interstitial;

public interface EventListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(InterstitialRequestError error);

    void onAdError(InterstitialAd interstitialAd, InterstitialError error);

    void onAdOpened(InterstitialAd interstitialAd);

    void onAdClosed(InterstitialAd interstitialAd);

    void onAdClicked(InterstitialAd interstitialAd);

    void onAdImpression(InterstitialAd interstitialAd);

    /**
     * Never fires in this stub; Smaato fires it when a loaded ad expires.
     */
    void onAdTTLExpired(InterstitialAd interstitialAd);
}
