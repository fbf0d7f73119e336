package com.sellevio.utils.nads;

import android.content.Context;

import com.sellevio.utils.nads.listener.AdsListener;

/**
 * The game's entry to the mediation; shows and the rest go through AdManager.getInstance().
 */
public class NGAdsAgent {

    /** Reads the mediation config, creates the adapters and loads every type. */
    public static void initData(Context context) {
        AdManager.getInstance().init(context);
    }

    public static void setAdsListener(AdsListener listener) {
        AdManager.getInstance().adsListener = listener;
    }
}
