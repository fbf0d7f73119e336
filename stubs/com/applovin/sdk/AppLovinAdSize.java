/* Stand-in for AppLovin's banner sizes; a banner loads from its size's own zone. */
package com.applovin.sdk;

public class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER", 320, 50);

    public final String label;
    public final int width;
    public final int height;

    private AppLovinAdSize(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }
}
