/*
 * Stand-in for InMobi's interstitial. load answers on the main thread (a fill under an initialised account,
 * else no fill); show puts a loaded ad up once on the shared stand-in AdScreen, whose Close dismisses it.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

import standin.AdScreen;

/**
 * A load here makes no request: it fills only when init kept an account, while InMobi fetches an
 * ad for the placement over the network.
 */
public class InMobiInterstitial {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final InterstitialAdEventListener listener;
    private boolean loaded;

    /**
     * The placementId is ignored in this stub, while InMobi asks for ads from that placement.
     */
    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = InMobiSdk.isInitialized();
                if (loaded) {
                    AdMetaInfo info = new AdMetaInfo();
                    listener.onAdFetchSuccessful(InMobiInterstitial.this, info);
                    listener.onAdLoadSucceeded(InMobiInterstitial.this, info);
                } else {
                    InMobiAdRequestStatus status = new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.NO_FILL, "no ads without an account");
                    listener.onAdFetchFailed(InMobiInterstitial.this, status);
                    listener.onAdLoadFailed(InMobiInterstitial.this, status);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onAdDisplayFailed(this);
            return;
        }
        loaded = false;
        AdScreen.open(context, "InMobi ad", 0xFFCE93D8, 0, new AdScreen.Callback() {
            @Override
            public void shown() {
                listener.onAdWillDisplay(InMobiInterstitial.this);
                listener.onAdDisplayed(InMobiInterstitial.this, new AdMetaInfo());
            }

            @Override
            public void clicked() {
                listener.onAdClicked(InMobiInterstitial.this, new HashMap<Object, Object>());
            }

            @Override
            public void closed(boolean ended) {
                listener.onAdDismissed(InMobiInterstitial.this);
            }
        });
    }
}
