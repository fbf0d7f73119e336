package com.sellevio.utils.nads.ad;

/**
 * An offer wall shown for a page.
 */
public abstract class OfferWallAdapter extends AdAdapter {

    /**
     * Implementations store the page on adData before reporting the show.
     */
    public abstract void show(String page);
}
