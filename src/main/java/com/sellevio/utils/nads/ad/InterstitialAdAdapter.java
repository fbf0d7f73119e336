package com.sellevio.utils.nads.ad;

/**
 * A full-screen ad shown for a page.
 */
public abstract class InterstitialAdAdapter extends AdAdapter {

    public void show(String page) {
        // Subclasses call this first so that listener events carry the page.
        adData.page = page;
    }
}
