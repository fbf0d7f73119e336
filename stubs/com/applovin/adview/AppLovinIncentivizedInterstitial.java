/*
 * Stand-in for AppLovin's rewarded video: preload fetches an ad for its zone, show puts it up once on the
 * shared stand-in AdScreen, and the reward is verified when the video ends.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {

    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                listener.adReceived(received);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                ad = null;
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(AppLovinAd shown, Context context, AppLovinAdRewardListener reward,
                     AppLovinAdVideoPlaybackListener playback, AppLovinAdDisplayListener display,
                     AppLovinAdClickListener click) {
        ad = null;
        // A video watched to its end always gets userRewardVerified with an empty map here; real
        // AppLovin validates the reward with its server and may call the other reward callbacks
        // instead.
        AppLovinInterstitialAdDialog.show(context, shown, display, click, playback, reward);
    }
}
