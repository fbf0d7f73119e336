/*
 * Takes the next banner ad from DataAdapter's rotation, fills a layout with it and hands the
 * clickable view to the listener, while showAd records the impression. A missing ad reports
 * NO_FILL and sets adData to null, so a later showAd records nothing.
 */
package com.sellevio.utils.adboost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sellevio.utils.R;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.AdSize;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.utils.ActionUtils;
import com.sellevio.utils.adboost.utils.EventUtils;

public class BannerAdapter extends AdAdapter {

    private AdSize adSize;
    private SelfAdData adData;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** The next banner ad: a row, or the native layout for a medium rectangle. */
    public void loadBannerAd(Context context) {
        adData = DataAdapter.getNextSelfAdData(AdType.BANNER);
        if (adData == null) {
            adListener.onAdError(this, AdError.NO_FILL);
            return;
        }
        // Any size other than MEDIUM_RECTANGLE, including null when setAdSize was never called,
        // gets the banner row layout.
        int layout = adSize == AdSize.MEDIUM_RECTANGLE ? R.layout.sellevio_native : R.layout.sellevio_banner;
        View view = LayoutInflater.from(context).inflate(layout, null);
        ActionUtils.bindView(view, adData);
        // bind makes a click open the target and record a click under the banner placement before
        // onAdClicked is called.
        adListener.onAdLoaded(this, bind(view, adData, AdType.BANNER));
    }

    public void showAd() {
        if (adData != null) {
            EventUtils.event(AdType.BANNER, null, "show", adData);
        }
    }
}
