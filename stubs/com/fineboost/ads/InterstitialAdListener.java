/* Stand-in for the FineBoost SDK's interstitial callback. */
package com.fineboost.ads;

public interface InterstitialAdListener {
    void onAdSkip();

    void onAdShowSuccess();

    void onAdShowFailed(AdError error);

    void onAdShowEnd();

    void onAdColsed();

    void onAdClicked();
}
