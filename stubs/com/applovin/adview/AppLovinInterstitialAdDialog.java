/* Stand-in for AppLovin's interstitial: showAndRender puts the ad up on the stand-in's AdScreenActivity. */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {

    private final Context context;
    private final AdScreenActivity.Show show = new AdScreenActivity.Show();

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        show.display = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        show.click = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        show.playback = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        show.ad = ad;
        AdScreenActivity.start(context, show);
    }
}
