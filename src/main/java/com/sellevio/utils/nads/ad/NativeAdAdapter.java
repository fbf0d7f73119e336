package com.sellevio.utils.nads.ad;

import android.view.ViewGroup;

/**
 * A native ad: NativeManager sets adLayout, and bindView puts the ad into it.
 */
public abstract class NativeAdAdapter extends AdAdapter {
    public ViewGroup adLayout;

    /**
     * Called only after adLayout has been set and added to its parent.
     */
    public abstract void bindView(String page);
}
