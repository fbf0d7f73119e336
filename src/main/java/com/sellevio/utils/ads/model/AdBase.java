package com.sellevio.utils.ads.model;

/**
 * One ad unit as the mediation sees it: network name, ad type, id, the page it shows on and its
 * load timing (epoch ms, 0 when unset).
 */
public abstract class AdBase {
    /**
     * name and adId together key the created adapter in AdManager.
     */
    public String name;
    public String type;
    public String adId;
    public String page;
    public long adLoadedTime;
    public long lastLoadFailedTime;
    public long adStartLoadTime;
}
