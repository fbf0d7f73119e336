/*
 * Forwards OfferAdapter events to the AdListener held by the OfferAd it was built with, skipping
 * each call while no listener is set.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.adapter.AdAdapterListener;

class OfferAdListener extends AdAdapterListener {
    final OfferAd offerAd;

    OfferAdListener(OfferAd offerAd) {
        this.offerAd = offerAd;
    }

    @Override
    public void onAdClicked(AdAdapter adAdapter) {
        if (offerAd.adListener != null) {
            offerAd.adListener.onAdClicked();
        }
    }

    @Override
    public void onAdLoaded(AdAdapter adAdapter) {
        if (offerAd.adListener != null) {
            offerAd.adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdError(AdAdapter adAdapter, AdError adError) {
        // An error that arrives as null is dropped rather than reported.
        if (offerAd.adListener != null && adError != null) {
            offerAd.adListener.onAdError(adError.getErrorMessage());
        }
    }

    @Override
    public void onAdClose(AdAdapter adAdapter) {
        // The adapter is destroyed before onAdClosed is reported, so the listener runs after
        // teardown.
        offerAd.destroy();
        if (offerAd.adListener != null) {
            offerAd.adListener.onAdClosed();
        }
    }
}
