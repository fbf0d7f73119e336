/*
 * Stand-in for the Vungle SDK's ad settings (com.vungle.warren.AdConfig): only the ad size, in dp.
 */
package com.vungle.warren;

public class AdConfig {

    public enum AdSize {
        BANNER(320, 50), BANNER_LEADERBOARD(728, 90), VUNGLE_MREC(300, 250);

        final int width;
        final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private AdSize adSize;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
