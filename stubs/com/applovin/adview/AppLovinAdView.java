/*
 * Stand-in for AppLovin's banner view: a plain coloured strip. It loads from its size's zone, reports itself
 * displayed while it holds an ad on screen and hidden when taken off, and a tap on it is the ad's click.
 */
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends TextView {

    private final AppLovinAdSize size;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF1565C0);
        setTextColor(Color.WHITE);
        // A fixed blue strip and label stand in for the ad; real AppLovin renders the served ad's
        // creative.
        setText("AppLovin banner");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null && clickListener != null) {
                    // A tap only reports the click here; real AppLovin also opens the ad's
                    // destination.
                    clickListener.adClicked(ad);
                }
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
        // the stand-in's banner never opens full screen nor leaves the app, so it has no events for this one
    }

    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(size.label, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                if (loadListener != null) {
                    loadListener.adReceived(received);
                }
                if (isAttachedToWindow() && displayListener != null) {
                    displayListener.adDisplayed(received);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                ad = null;
                if (loadListener != null) {
                    loadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ad != null && displayListener != null) {
            displayListener.adHidden(ad);
        }
    }
}
