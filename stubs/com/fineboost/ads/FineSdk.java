/*
 * Stand-in for the FineBoost ad SDK. The network is not rebuilt: init keeps the context and answers at once;
 * an initialised SDK fills every load with one ad, which is shown once, as an interstitial or as a rewarded
 * video, on the shared stand-in AdScreen (it plays PLAY_MS; closed before its end an interstitial is skipped
 * and a video earns no reward). Results come on the main thread.
 */
package com.fineboost.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.AdScreen;

public class FineSdk {

    public static final int NO_CONTEXT = 1;
    public static final int NOT_INITIALIZED = 2;
    public static final int NO_AD = 3;
    public static final int SKIPPED = 4;

    private static final FineSdk INSTANCE = new FineSdk();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean hasAd;
    private InterstitialAdListener interstitialListener;
    private RewardVideoAdListener videoListener;

    public static FineSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, AdInitResultListener listener) {
        if (context == null) {
            listener.onFailure(new AdError(NO_CONTEXT, "no context"));
            return;
        }
        this.context = context.getApplicationContext();
        listener.onSuccess();
    }

    /** The listener may be null: the ad is then fetched without telling anyone. */
    public void loadAd(final AdLoadListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    if (listener != null) {
                        listener.loadError(new AdError(NOT_INITIALIZED, "sdk not initialized"));
                    }
                    return;
                }
                hasAd = true;
                if (listener != null) {
                    listener.loadSuccess();
                }
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        interstitialListener = listener;
    }

    public void setRewardVideoAdListener(RewardVideoAdListener listener) {
        videoListener = listener;
    }

    public boolean hasAd() {
        return hasAd;
    }

    public void showInterstitial() {
        if (!hasAd) {
            interstitialListener.onAdShowFailed(new AdError(NO_AD, "no ad loaded"));
            return;
        }
        hasAd = false;
        show(interstitialListener, null);
    }

    public void showVideo() {
        if (!hasAd) {
            videoListener.onAdShowFailed(new AdError(NO_AD, "no ad loaded"));
            return;
        }
        hasAd = false;
        show(null, videoListener);
    }

    /** Exactly one of the listeners is given: it tells which kind of ad this is. */
    private void show(final InterstitialAdListener interstitial, final RewardVideoAdListener video) {
        AdScreen.open(context, "FineBoost ad", 0xFFFFCC80, AdScreen.PLAY_MS, new AdScreen.Callback() {
            @Override
            public void shown() {
                if (video != null) {
                    video.onAdShowSuccess();
                } else {
                    interstitial.onAdShowSuccess();
                }
            }

            @Override
            public void clicked() {
                if (video != null) {
                    video.onAdClicked();
                } else {
                    interstitial.onAdClicked();
                }
            }

            @Override
            public void ended() {
                if (video != null) {
                    video.onAdShowEnd();
                    video.onAdAwardSuccess();
                } else {
                    interstitial.onAdShowEnd();
                }
            }

            @Override
            public void closed(boolean ended) {
                if (video != null) {
                    if (!ended) {
                        video.onAdAwardFailed(new AdError(SKIPPED, "video closed before its end"));
                    }
                    video.onAdColsed();
                } else {
                    if (!ended) {
                        interstitial.onAdSkip();
                    }
                    interstitial.onAdColsed();
                }
            }
        });
    }
}
