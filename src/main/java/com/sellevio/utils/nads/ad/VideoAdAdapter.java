package com.sellevio.utils.nads.ad;

/**
 * A full-screen video; needRewarded tells whether watching it to the end earns a reward.
 */
public abstract class VideoAdAdapter extends InterstitialAdAdapter {
    /**
     * False by default, so a video gives no reward unless this is set.
     */
    public boolean needRewarded;
}
