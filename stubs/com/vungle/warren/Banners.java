/*
 * Stand-in for the Vungle SDK's banner entry point (com.vungle.warren.Banners): loads like Vungle.loadAd,
 * caching one ad per placement and size, which getBanner turns into a VungleBanner view.
 */
package com.vungle.warren;

public class Banners {

    public static void loadBanner(String placementId, AdConfig.AdSize size, LoadAdCallback callback) {
        Vungle.load(placementId, placementId + "/" + size, callback);
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize size) {
        return Vungle.cached.contains(placementId + "/" + size);
    }

    /** The cached banner as a view, or null when none is cached for the placement and size. */
    public static VungleBanner getBanner(String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        if (!Vungle.cached.remove(placementId + "/" + size)) {
            return null;
        }
        return new VungleBanner(Vungle.context, placementId, size, callback);
    }
}
