/*
 * Relays Smaato interstitial lifecycle events to the owning adapter. Each callback updates owner's
 * ready and loading flags where the state changes, then forwards the event with owner.adData to
 * owner.adsListener. Load failures, display errors and TTL expiry all clear both flags and report
 * through onAdError with a null throwable, so the adapter needs a new load before it can show
 * again.
 */
package com.sellevio.utils.nads.ad.smaato;

import com.fineboost.utils.DLog;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

class SmaatoEventListener implements EventListener {

    final SmaatoBiddingInterstital owner;


    SmaatoEventListener(SmaatoBiddingInterstital owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored before ready is set and the listener is told, so a show called from
        // onAdLoadSucceeded finds it.
        owner.interstitialAd=interstitialAd;
        owner.ready = true;
        owner.loading = false;
        owner.adsListener.onAdLoadSucceeded(owner.adData);
    }

    @Override
    public void onAdFailedToLoad(InterstitialRequestError interstitialRequestError) {
        DLog.d("SmaatoBiddingInterstital is onAdFailedToLoad...");
        owner.ready = false;
        owner.loading = false;
        owner.adsListener.onAdError(owner.adData, interstitialRequestError.toString(), null);
    }

    @Override
    public void onAdError(InterstitialAd interstitialAd, InterstitialError interstitialError) {
        owner.ready = false;
        owner.loading = false;
        owner.adsListener.onAdError(owner.adData,interstitialError.toString(),null);
    }

    @Override
    public void onAdOpened(InterstitialAd interstitialAd) {
        // Opening consumes the ad: ready goes false here, not on close, so isReady reports false
        // while the ad is on screen.
        owner.ready = false;
        owner.loading = false;
        owner.adsListener.onAdShow(owner.adData);
    }

    @Override
    public void onAdClosed(InterstitialAd interstitialAd) {
        owner.adsListener.onAdClosed(owner.adData);
    }

    @Override
    public void onAdClicked(InterstitialAd interstitialAd) {
        owner.adsListener.onAdClicked(owner.adData);
    }

    @Override
    public void onAdImpression(InterstitialAd interstitialAd) {
        DLog.d("SmaatoBiddingInterstital is onAdImpression...");
    }

    @Override
    public void onAdTTLExpired(InterstitialAd interstitialAd) {
        owner.ready = false;
        owner.loading = false;
        owner.adsListener.onAdError(owner.adData,"onAdTTLExpired is A Creative resource‘ s TTL expired.",null);
    }
}
