/*
 * Offers the exit page. loadExitAd only reports whether an exit interstitial exists and is not
 * blocked for the exit page. show opens the page every time, and asks AdActivity to include an ad
 * only when one is available at that moment. The page's button broadcasts come back through the
 * inherited receiver and are routed to the ExitAdapterListener callbacks.
 */
package com.sellevio.utils.adboost.adapter;

import android.content.Context;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.adboost.modelview.InterstitialModelView;

public class ExitAdapter extends AdAdapter {

    public void setExitAdapterListener(ExitAdapterListener listener) {
        setAdAdapterListener(listener);
    }

    private static boolean hasAd() {
        return DataAdapter.hasSelfAd(AdType.INTERSTITIAL, AdType.PAGE_EXIT);
    }

    public void loadExitAd(Context context) {
        if (hasAd()) {
            adListener.onAdLoaded(this);
        } else {
            adListener.onAdError(this, AdError.NO_FILL);
        }
    }

    /** Opens the exit page, with an ad when there is one. */
    public void show() {
        // These event names are the suffixes that onEvent receives. onEvent casts the listener, so
        // it must have been set as an ExitAdapterListener.
        AppStart.mApp.startActivity(open(AdActivity.INTERSTITAL, AdType.INTERSTITIAL, "no.clicked", "exit.clicked", "clicked")
                .putExtra(AdActivity.PAGE, AdType.PAGE_EXIT).putExtra(InterstitialModelView.SHOW_AD, hasAd()));
    }

    @Override
    void onEvent(String event) {
        ExitAdapterListener listener = (ExitAdapterListener) adListener;
        switch (event) {
            case "no.clicked":
                listener.onNoClicked(this);
                break;
            case "exit.clicked":
                listener.onExitClicked(this);
                break;
            // Any other event, here only "clicked", counts as an ad click.
            default:
                listener.onAdClicked(this);
                break;
        }
    }
}
