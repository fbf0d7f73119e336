/*
 * Loads the next icon ad into an ImageView and records its impression at once. It also keeps that
 * ad in a static field so that adIconClick can act on a click on the game's own icon. hasIcon
 * checks that an icon ad exists and is not blocked for a null page.
 */
package com.sellevio.utils.adboost.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.fineboost.utils.ImgLoader;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.utils.EventUtils;

public class IconAdapter extends AdAdapter {

    /** The icon ad loaded last. */
    private static SelfAdData iconAd;

    public static boolean hasIcon() {
        return DataAdapter.hasSelfAd(AdType.ICON, null);
    }

    /** A click on the icon the game shows: opens the ad's target and records the click. */
    public static void adIconClick() {
        // This does nothing until some loadIconAd has succeeded; the field is shared by all
        // instances.
        if (iconAd != null) {
            click(iconAd, AdType.ICON);
        }
    }

    public void loadIconAd(Context context) {
        SelfAdData adData = DataAdapter.getNextSelfAdData(AdType.ICON);
        if (adData == null) {
            adListener.onAdError(this, AdError.NO_FILL);
            return;
        }
        // The ad is stored before the view is built, so adIconClick acts on the same ad as the
        // icon shown last.
        iconAd = adData;
        ImageView view = new ImageView(context);
        ImgLoader.getInstance().loadImg(adData.iconurl, view);
        adListener.onAdLoaded(this, bind(view, adData, AdType.ICON));
        // The show event is sent on load, unlike banner and native, which wait for showAd.
        EventUtils.event(AdType.ICON, null, "show", adData);
    }
}
