/*
 * Counts the offer wall as loaded while any offer task is not yet done. show opens AdActivity's
 * offer screen with the caller's source number, which task clicks later record as their page. Its
 * "clicked" and "dismissed" broadcasts reach onAdClicked and onAdClose.
 */
package com.sellevio.utils.adboost.adapter;

import android.content.Context;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.model.DataAdapter;

public class OfferAdapter extends AdAdapter {

    /** True while an offer task is open. */
    public static boolean hasOffer(int source) {
        // The source argument does not affect the result.
        return !DataAdapter.getOpenTasks().isEmpty();
    }

    public void loadOfferAd(Context context) {
        if (hasOffer(0)) {
            adListener.onAdLoaded(this);
        } else {
            adListener.onAdError(this, AdError.NO_FILL);
        }
    }

    /** Opens the offer wall (OfferModelView); the source goes along to the task clicks. */
    public void show(int source) {
        AppStart.mApp.startActivity(open(AdActivity.OFFER, AdType.OFFER, "clicked", "dismissed")
                .putExtra(AdActivity.AD_TASK_TYPE, source));
    }

    /**
     * Behaves exactly like show.
     */
    public void showTask(int source) {
        show(source);
    }

    @Override
    void onEvent(String event) {
        if ("clicked".equals(event)) {
            adListener.onAdClicked(this);
        } else {
            adListener.onAdClose(this);
        }
    }
}
