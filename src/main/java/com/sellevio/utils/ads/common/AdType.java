package com.sellevio.utils.ads.common;

/**
 * Keys of the per-type maps: each is the hash code of the type's name, as the maps are filled.
 */
public class AdType {
    /**
     * String.hashCode is fixed by Java, so these keys match the type.hashCode() used to fill the
     * maps.
     */
    public static final int TYPE_BANNER_HASH = "banner".hashCode();
    public static final int TYPE_INTERSTITIAL_HASH = "interstitial".hashCode();
    public static final int TYPE_NATIVE_HASH = "native".hashCode();
}
