/*
 * Stand-in for the Vungle SDK's entry point (com.vungle.warren.Vungle). There is no ad server: init
 * accepts an app id made of letters, digits, '_' or '-'; once initialised, a load fills any placement id
 * of that form (error 9 before init) and caches one ad for it; a play uses up the cached ad and puts it up
 * on the shared stand-in AdScreen, where it plays PLAY_MS and its end earns the reward. Answers arrive on
 * the main thread.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

import standin.AdScreen;

public class Vungle {

    public enum Consent {
        OPTED_IN, OPTED_OUT
    }

    static final Set<String> cached = new HashSet<>();
    /** The colour of Vungle's placeholder ads. */
    static final int COLOUR = 0xFF2E7D32;
    static Context context;
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    /** No ad here is personalised, so the consent changes nothing. */
    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
    }

    public static void init(final String appId, Context appContext, final InitCallback callback) {
        context = appContext.getApplicationContext();
        post(() -> {
            if (!usable(appId)) {
                callback.onError(new VungleException(VungleException.INVALID_APP_ID));
                return;
            }
            if (!initialized) {
                // a fresh start of the SDK has no ads cached
                cached.clear();
                initialized = true;
            }
            callback.onSuccess();
        });
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        load(placementId, placementId, callback);
    }

    /** Caches one ad under key (the placement, or placement and banner size) when the load fills. */
    static void load(final String placementId, final String key, final LoadAdCallback callback) {
        post(() -> {
            if (!initialized) {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
            } else if (!usable(placementId)) {
                callback.onError(placementId, new VungleException(VungleException.PLACEMENT_NOT_FOUND));
            } else {
                cached.add(key);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return cached.contains(placementId);
    }

    /**
     * config is ignored in this stub, while the Vungle SDK applies its play settings, such as
     * muting.
     */
    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        if (!cached.remove(placementId)) {
            post(() -> callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY)));
            return;
        }
        AdScreen.open(context, "Vungle " + placementId, COLOUR, AdScreen.PLAY_MS, new AdScreen.Callback() {
            private boolean clicked;

            @Override
            public void shown() {
                callback.onAdStart(placementId);
            }

            // A click never calls onAdLeftApplication here, while the Vungle SDK calls it when the
            // click takes the user out of the app.
            @Override
            public void clicked() {
                clicked = true;
                callback.onAdClick(placementId);
            }

            @Override
            public void ended() {
                callback.onAdRewarded(placementId);
            }

            @Override
            public void closed(boolean ended) {
                callback.onAdEnd(placementId, ended, clicked);
                callback.onAdEnd(placementId);
            }
        });
    }

    /** The cached ad as a native ad, or null when none is cached for the placement. */
    public static VungleNativeAd getNativeAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!cached.remove(placementId)) {
            return null;
        }
        return new VungleNativeAd(context, placementId, config.getAdSize(), callback);
    }

    static boolean usable(String id) {
        return id != null && id.matches("[A-Za-z0-9_-]+");
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
