/*
 * Takes the next native ad from DataAdapter's rotation, fills the native layout and passes the
 * clickable view to the listener. showAd records the impression with the ad's page field, which
 * stays whatever was last set on that shared ad object, for example by getNextSelfNativeData.
 */
package com.sellevio.utils.adboost.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.R;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.utils.ActionUtils;
import com.sellevio.utils.adboost.utils.EventUtils;

public class NativeAdapter extends AdAdapter {

    private SelfAdData adData;

    public void loadNativeAd() {
        adData = DataAdapter.getNextSelfAdData(AdType.NATIVE);
        if (adData == null) {
            adListener.onAdError(this, AdError.NO_FILL);
            return;
        }
        // Inflated with the application context, not an activity.
        View view = LayoutInflater.from(AppStart.mApp).inflate(R.layout.sellevio_native, null);
        ActionUtils.bindView(view, adData);
        adListener.onAdLoaded(this, bind(view, adData, AdType.NATIVE));
    }

    public void showAd() {
        if (adData != null) {
            EventUtils.event(AdType.NATIVE, adData.page, "show", adData);
        }
    }
}
