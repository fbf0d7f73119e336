/*
 * Stand-in for the Toutiao (Pangle) SDK's full-screen video (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd):
 * shows the stand-in's AdScreen; closing before the video ends counts as skipped.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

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
        new AdScreen(activity, "Toutiao " + codeId) {
            @Override
            void onShown() {
                listener.onAdShow();
            }

            @Override
            void onClicked() {
                listener.onAdVideoBarClick();
            }

            @Override
            void onCompleted() {
                listener.onVideoComplete();
            }

            @Override
            void onClosed(boolean completed) {
                if (!completed) {
                    listener.onSkippedVideo();
                }
                listener.onAdClose();
            }
        }.open();
    }
}
