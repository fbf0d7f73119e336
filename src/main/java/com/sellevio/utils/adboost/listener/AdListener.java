package com.sellevio.utils.adboost.listener;

/**
 * What a self ad object reports to the game.
 */
public abstract class AdListener {

    /**
     * Subclasses must implement these three.
     */
    public abstract void onAdLoaded();

    public abstract void onAdError(String message);

    public abstract void onAdClicked();

    /**
     * These two are optional and default to doing nothing.
     */
    public void onAdShow() {
    }

    public void onAdClosed() {
    }
}
