/*
 * Stand-in for InMobi's interstitial. load answers on the main thread (a fill under an initialised account,
 * else no fill); show puts a loaded ad up once on the stand-in's AdScreenActivity.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    final InterstitialAdEventListener listener;
    private boolean loaded;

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
        AdScreenActivity.start(context, this);
    }
}
