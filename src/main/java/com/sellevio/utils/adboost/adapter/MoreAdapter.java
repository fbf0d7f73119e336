/*
 * Counts the more-games page as available whenever the config has any "more" ads, with no
 * page-block check, unlike interstitials. It opens the page in AdActivity and maps "clicked" to
 * onAdClicked and every other event, here "dismissed", to onAdClose.
 */
package com.sellevio.utils.adboost.adapter;

import android.content.Context;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.model.DataAdapter;

public class MoreAdapter extends AdAdapter {

    public static boolean hasMore() {
        return DataAdapter.hasAdDataByType(AdType.MORE);
    }

    public void loadMoreAd(Context context) {
        if (hasMore()) {
            adListener.onAdLoaded(this);
        } else {
            adListener.onAdError(this, AdError.NO_FILL);
        }
    }

    /** Opens the more-games page (MoreModelView). */
    public void show() {
        AppStart.mApp.startActivity(open(AdActivity.MORE, AdType.MORE, "clicked", "dismissed"));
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
