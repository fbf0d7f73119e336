package com.sellevio.utils.ads.common;

/**
 * Banner size class of the screen, with the screen density; both set by BannerManager from the
 * activity that shows the banner.
 */
public enum AdSize {
    ADSIZE_UNIT_320, ADSIZE_UNIT_728;

    /**
     * 1 and the 320 class until BannerManager sets them.
     */
    public static float density = 1f;
    public static AdSize adSize = ADSIZE_UNIT_320;
}
