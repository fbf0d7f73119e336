package com.sellevio.utils.adboost;

import android.view.View;

import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.adapter.AdAdapterListener;

class NativeAdViewListener extends AdAdapterListener {
    final NativeAdView nativeAdView;

    /**
     * Forwards adapter callbacks to the owning view and its listener; a null listener simply drops
     * the event.
     */
    NativeAdViewListener(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    @Override
    public void onAdClicked(AdAdapter adAdapter) {
        if (nativeAdView.adListener != null) {
            nativeAdView.adListener.onAdClicked();
        }
    }

    @Override
    public void onAdLoaded(AdAdapter adAdapter, View view) {
        // The loaded view replaces the one before and is attached before onAdLoaded fires, so the
        // listener can rely on it being in the hierarchy.
        nativeAdView.removeAllViews();
        nativeAdView.addView(view);
        if (nativeAdView.adListener != null) {
            nativeAdView.adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdError(AdAdapter adAdapter, AdError adError) {
        if (nativeAdView.adListener != null) {
            nativeAdView.adListener.onAdError(adError.getErrorMessage());
        }
    }
}
