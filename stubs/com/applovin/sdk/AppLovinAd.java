/* Stand-in for an ad the AppLovin SDK served; the stand-in's ads carry no content. */
package com.applovin.sdk;

public final class AppLovinAd {

    AppLovinAd() {
    }
}
