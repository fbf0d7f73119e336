/*
 * Stand-in for the Toutiao (Pangle) SDK's rewarded video (com.bytedance.sdk.openadsdk.TTRewardVideoAd):
 * shows the stand-in's AdScreen; a video played to its end earns the reward (REWARD_AMOUNT of
 * REWARD_NAME), closing earlier counts as skipped.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    static final int REWARD_AMOUNT = 1;
    static final String REWARD_NAME = "reward";

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name);

        void onSkippedVideo();
    }

    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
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
                listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME);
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
