/*
 * Stand-in for the Toutiao (Pangle) SDK's rewarded video (com.bytedance.sdk.openadsdk.TTRewardVideoAd):
 * shows the shared stand-in AdScreen; a video played to its end (PLAY_MS) earns the reward (REWARD_AMOUNT
 * of REWARD_NAME), closing earlier counts as skipped.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdScreen;

/**
 * The reward is reported with a fixed amount and name here, while the Pangle SDK reports the
 * amount and name set up for the ad slot.
 */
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
                listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME);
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
