/*
 * Stand-in for InMobi's banner view: a plain coloured strip. load answers on the main thread (a fill under an
 * initialised account, else no fill); once loaded it reports itself displayed when put on screen, and a
 * tap on it is the ad's click.
 */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;

public class InMobiBanner extends TextView {

    public enum AnimationType { ANIMATION_OFF }

    private final Handler main = new Handler(Looper.getMainLooper());
    private BannerAdEventListener listener;
    private boolean loaded;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF6A1B9A);
        setTextColor(Color.WHITE);
        setText("InMobi banner " + placementId);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    listener.onAdClicked(InMobiBanner.this, new HashMap<Object, Object>());
                }
            }
        });
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void setEnableAutoRefresh(boolean enabled) {
        // the stand-in's banner never reloads by itself
    }

    public void setAnimationType(AnimationType type) {
        // the stand-in's banner has no animation
    }

    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = InMobiSdk.isInitialized();
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    AdMetaInfo info = new AdMetaInfo();
                    listener.onAdFetchSuccessful(InMobiBanner.this, info);
                    listener.onAdLoadSucceeded(InMobiBanner.this, info);
                    if (isAttachedToWindow()) {
                        listener.onAdDisplayed(InMobiBanner.this);
                    }
                } else {
                    InMobiAdRequestStatus status = new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.NO_FILL, "no ads without an account");
                    listener.onAdFetchFailed(InMobiBanner.this, status);
                    listener.onAdLoadFailed(InMobiBanner.this, status);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onAdDisplayed(this);
        }
    }
}
