package com.sellevio.utils.nads.ad;

import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.listener.AdsListener;

/**
 * One network's ad unit of one type. AdManager creates it, gives it its config entry (adData) and
 * the central listener, and asks it to load and show.
 */
public abstract class AdAdapter {
    public AdBase adData;
    public AdsListener adsListener;
    /**
     * Subclasses write ready and loading, and AdCacheManager reads them to sort the ads.
     */
    public boolean ready;
    public boolean loading;
    protected String adId;

    public void loadAd() {
        // This only marks the load as started; each subclass clears the flag when the network
        // answers.
        loading = true;
    }

    public abstract boolean isReady();

    /** The argument is the ad id; adapters that serve one unit ignore it. */
    public boolean isReady(String adId) {
        return isReady();
    }

    public abstract String getName();

    public AdBase getAdData() {
        return adData;
    }

    public void onDestroy() {
    }
}
