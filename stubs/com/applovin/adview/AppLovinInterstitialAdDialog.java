/* Stand-in for AppLovin's interstitial: showAndRender puts the ad up on the shared stand-in AdScreen. */
package com.applovin.adview;

import android.content.Context;
import android.os.SystemClock;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

import standin.AdScreen;

public class AppLovinInterstitialAdDialog {

    private final Context context;
    private AppLovinAdDisplayListener display;
    private AppLovinAdClickListener click;
    private AppLovinAdVideoPlaybackListener playback;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        display = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        click = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        playback = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        show(context, ad, display, click, playback, null);
    }

    /** Shows the ad as a video that plays PLAY_MS and, with a reward listener, verifies the reward at its end. */
    static void show(Context context, final AppLovinAd ad, final AppLovinAdDisplayListener display,
                     final AppLovinAdClickListener click, final AppLovinAdVideoPlaybackListener playback,
                     final AppLovinAdRewardListener reward) {
        // A fixed label and colour on AdScreen stand in for the ad's creative, which real AppLovin
        // renders.
        AdScreen.open(context, "AppLovin ad", 0xFF90CAF9, AdScreen.PLAY_MS, new AdScreen.Callback() {
            private long started;

            @Override
            public void shown() {
                started = SystemClock.uptimeMillis();
                if (display != null) {
                    display.adDisplayed(ad);
                }
                if (playback != null) {
                    playback.videoPlaybackBegan(ad);
                }
            }

            @Override
            public void clicked() {
                if (click != null) {
                    click.adClicked(ad);
                }
            }

            @Override
            public void ended() {
                if (playback != null) {
                    playback.videoPlaybackEnded(ad, 100, true);
                }
                if (reward != null) {
                    reward.userRewardVerified(ad, new HashMap<String, String>());
                }
            }

            @Override
            public void closed(boolean ended) {
                if (!ended && playback != null) {
                    // Percent watched is time shown over the fixed PLAY_MS, not the real video's
                    // length; closing at half of PLAY_MS gives 50.
                    playback.videoPlaybackEnded(ad, 100.0 * (SystemClock.uptimeMillis() - started) / AdScreen.PLAY_MS, false);
                }
                if (display != null) {
                    display.adHidden(ad);
                }
            }
        });
    }
}
