package com.sellevio.utils.nads.ad;

import android.view.View;

/**
 * A banner: BannerManager places the view it returns.
 */
public abstract class BannerAdAdapter extends AdAdapter {

    /**
     * May return null; showBanner then places nothing but still asks for the next banner.
     */
    public abstract View getBannerView();
}
