/*
 * Reports whether a self interstitial exists and is not blocked by the config. On show it opens
 * the ad in AdActivity and forwards the screen's displayed, clicked and dismissed broadcasts to
 * onAdShow, onAdClicked and onAdClose.
 */
package com.sellevio.utils.adboost.adapter;

import android.content.Context;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.model.DataAdapter;

public class InterstitialAdapter extends AdAdapter {

    public static boolean hasInterstitial(String page) {
        return DataAdapter.hasSelfAd(AdType.INTERSTITIAL, page);
    }

    public void loadInterstitialAd(Context context) {
        // The check uses a null page, not the page later passed to show.
        if (hasInterstitial(null)) {
            adListener.onAdLoaded(this);
        } else {
            adListener.onAdError(this, AdError.NO_FILL);
        }
    }

    /** Opens the interstitial screen (InterstitialModelView) for the page. */
    public void show(String page) {
        AppStart.mApp.startActivity(open(AdActivity.INTERSTITAL, AdType.INTERSTITIAL, "displayed", "clicked", "dismissed")
                .putExtra(AdActivity.PAGE, page));
    }

    @Override
    void onEvent(String event) {
        switch (event) {
            case "displayed":
                adListener.onAdShow(this);
                break;
            case "clicked":
                adListener.onAdClicked(this);
                break;
            // Any other event, here "dismissed", reaches onAdClose.
            default:
                adListener.onAdClose(this);
                break;
        }
    }
}
