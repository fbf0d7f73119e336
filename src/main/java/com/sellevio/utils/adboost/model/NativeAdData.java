package com.sellevio.utils.adboost.model;

/**
 * A native ad's data for the game to draw; adData is null when there was no ad.
 */
public class NativeAdData {

    /**
     * Read adData before drawing: null means nothing to show.
     */
    public SelfAdData adData;
    public String type;

    public void setSelfAdData(SelfAdData data, String type) {
        this.adData = data;
        this.type = type;
    }
}
