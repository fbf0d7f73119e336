/*
 * Stand-in for the Toutiao (Pangle) SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative). A load
 * answers on the main thread: a fill for an all-digit code id, an error when the SDK has no all-digit
 * app id (ERROR_APP_ID) or the code id is empty or not all digits (ERROR_CODE_ID).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads make no network request here: each answer is posted to the main looper. For a video, the
 * cached callback follows straight after the load callback in the same task, while the Pangle SDK
 * sends it only once the video file has downloaded.
 */
public class TTAdNative {

    public static final int ERROR_APP_ID = 40001;
    public static final int ERROR_CODE_ID = 40006;

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerAd(final AdSlot slot, final BannerAdListener listener) {
        post(() -> {
            if (error(slot) != 0) {
                listener.onError(error(slot), "no banner for code id " + slot.codeId);
            } else {
                listener.onBannerAdLoad(new TTBannerAd(context, slot.codeId));
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        post(() -> {
            if (error(slot) != 0) {
                listener.onError(error(slot), "no full-screen video for code id " + slot.codeId);
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.codeId));
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        post(() -> {
            if (error(slot) != 0) {
                listener.onError(error(slot), "no rewarded video for code id " + slot.codeId);
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.codeId));
                listener.onRewardVideoCached();
            }
        });
    }

    private static int error(AdSlot slot) {
        if (TTAdSdk.config == null || !digits(TTAdSdk.config.appId)) {
            return ERROR_APP_ID;
        }
        return digits(slot.codeId) ? 0 : ERROR_CODE_ID;
    }

    private static boolean digits(String id) {
        return id != null && id.matches("[0-9]+");
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
