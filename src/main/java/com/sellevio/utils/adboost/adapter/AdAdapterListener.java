package com.sellevio.utils.adboost.adapter;

import android.view.View;

import com.sellevio.utils.adboost.AdError;

/**
 * What an adapter reports to its ad object; each object overrides the calls it needs.
 */
public class AdAdapterListener {

    /** An ad with a view to add (banner, icon, native). */
    public void onAdLoaded(AdAdapter adapter, View view) {
    }

    /** A full-screen ad is ready to show. */
    public void onAdLoaded(AdAdapter adapter) {
    }

    /**
     * Adapters report AdError.NO_FILL when their type has no ad to give.
     */
    public void onAdError(AdAdapter adapter, AdError adError) {
    }

    public void onAdClicked(AdAdapter adapter) {
    }

    public void onAdShow(AdAdapter adapter) {
    }

    public void onAdClose(AdAdapter adapter) {
    }
}
