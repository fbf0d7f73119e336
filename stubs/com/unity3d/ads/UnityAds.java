/*
 * Stand-in for the Unity Ads SDK. The network is not rebuilt and has no placement list of its own: a
 * placement the app asks about (isReady) is fetched once the SDK is initialised with a game id, and reported
 * ready on the main thread. show puts a ready placement up once on the shared stand-in AdScreen (a PLAY_MS
 * video: closed after its end it finishes COMPLETED, before it SKIPPED); then the placement is fetched again.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import standin.AdScreen;

public class UnityAds {

    public enum FinishState { COMPLETED, SKIPPED }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    public enum PlacementState { WAITING, READY }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<IUnityAdsExtendedListener> listeners = new CopyOnWriteArraySet<>();
    /** Placements asked about before the SDK was initialised. */
    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(IUnityAdsExtendedListener listener) {
        listeners.add(listener);
    }

    /**
     * testMode is ignored in this stub; Unity Ads serves test ads when it is true.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
        if (TextUtils.isEmpty(gameId)) {
            for (IUnityAdsExtendedListener l : listeners) {
                l.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "game id is empty");
            }
            return;
        }
        initialized = true;
        for (String placement : asked) {
            fetch(placement);
        }
        asked.clear();
    }

    public static boolean isReady() {
        return !ready.isEmpty();
    }

    public static boolean isReady(String placement) {
        if (ready.contains(placement)) {
            return true;
        }
        if (TextUtils.isEmpty(placement)) {
            return false;
        }
        if (initialized) {
            fetch(placement);
        } else {
            asked.add(placement);
        }
        return false;
    }

    /**
     * This stub shows the first ready placement, whereas Unity Ads shows the default placement.
     */
    public static void show(Activity activity) {
        show(activity, ready.isEmpty() ? null : ready.iterator().next());
    }

    public static void show(Activity activity, String placement) {
        if (activity == null || !ready.remove(placement)) {
            for (IUnityAdsExtendedListener l : listeners) {
                l.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement not ready: " + placement);
            }
            return;
        }
        AdScreen.open(activity, "Unity ad " + placement, 0xFFA5D6A7, AdScreen.PLAY_MS, new AdScreen.Callback() {
            @Override
            public void shown() {
                for (IUnityAdsExtendedListener l : listeners) {
                    l.onUnityAdsStart(placement);
                }
            }

            @Override
            public void clicked() {
                for (IUnityAdsExtendedListener l : listeners) {
                    l.onUnityAdsClick(placement);
                }
            }

            @Override
            public void closed(boolean ended) {
                for (IUnityAdsExtendedListener l : listeners) {
                    l.onUnityAdsFinish(placement, ended ? FinishState.COMPLETED : FinishState.SKIPPED);
                }
                fetch(placement);
            }
        });
    }

    private static void fetch(final String placement) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!ready.add(placement)) {
                    return;
                }
                for (IUnityAdsExtendedListener l : listeners) {
                    l.onUnityAdsPlacementStateChanged(placement, PlacementState.WAITING, PlacementState.READY);
                    l.onUnityAdsReady(placement);
                }
            }
        });
    }
}
