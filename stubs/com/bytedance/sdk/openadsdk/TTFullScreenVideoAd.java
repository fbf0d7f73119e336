/*
 * Stand-in for the Toutiao (Pangle) SDK's full-screen video (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd):
 * shows the shared stand-in AdScreen; closing before the video ends (PLAY_MS) counts as skipped.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdScreen;

/**
 * Showing opens a local placeholder screen that runs for a fixed time, while the Pangle SDK plays
 * the video it downloaded for the ad.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdScreen.open(activity, "Toutiao " + codeId, TTAdSdk.COLOUR, AdScreen.PLAY_MS, new AdScreen.Callback() {
            @Override
            public void shown() {
                listener.onAdShow();
            }

            @Override
            public void clicked() {
                listener.onAdVideoBarClick();
            }

            @Override
            public void ended() {
                listener.onVideoComplete();
            }

            @Override
            public void closed(boolean ended) {
                if (!ended) {
                    listener.onSkippedVideo();
                }
                listener.onAdClose();
            }
        });
    }
}
