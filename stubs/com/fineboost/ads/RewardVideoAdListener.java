/* Stand-in for the FineBoost SDK's rewarded video callback. */
package com.fineboost.ads;

public interface RewardVideoAdListener {
    void onAdAwardSuccess();

    void onAdAwardFailed(AdError error);

    void onAdShowSuccess();

    void onAdShowFailed(AdError error);

    void onAdShowEnd();

    void onAdColsed();

    void onAdClicked();
}
