/*
 * Loads and shows a rewarded video through the TTAdSdk reward video API and passes the SDK's
 * events on to adsListener. loadAd initialises the SDK when needed, builds an AdSlot from the
 * parsed code id and requests an ad. rewardVideoAdListener stores the returned ad and attaches
 * rewardAdInteractionListener, which reports show, click, reward and close. show plays the stored
 * ad and then drops the reference, so each load serves at most one show.
 */
package com.sellevio.utils.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.VideoAdAdapter;

/**
 * Rewarded video adapter on the TTAdSdk reward video API. The ready and loading flags change only
 * in the SDK callbacks below and when loadAd fails, not in show.
 */
public class TouTiaoVideo extends VideoAdAdapter {


    /**
     * Created again on every loadAd call, from the activity that is current at that moment.
     */
    private TTAdNative adNative;


    @Override
    public void loadAd() {
        try {
            // The SDK is initialised lazily, so the first load works even if nothing initialised
            // it earlier.
            if (!TouTiaoSDK.isInitTT) {
                TouTiaoSDK.initAd();
            }
            adNative = TTAdSdk.getAdManager().createAdNative(BaseAgent.currentActivity);
            String codeId = TouTiaoSDK.parseCodeId(adData.adId);

            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID("user123")// 用户id
                    .build();
            //请求广告
            adsListener.onAdStartLoad(adData);
            // The result comes back later through rewardVideoAdListener, not as a return value.
            adNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);

        } catch (Exception e) {
            e.printStackTrace();
            // A failure here means no request is pending, so loading is cleared before the error
            // is reported.
            loading = false;
            adsListener.onAdError(adData, "TouTiaoVideo loadAd is Exception", e);
            DLog.e(e);
        }
    }

    private TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "" + code + " " + message, null);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // A success callback that carries no ad is treated like a load error.
            if (ad == null) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "TTRewardVideoAd is null", null);
                return;
            }
            rewardVideoAd = ad;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);

            // The interaction listener is declared further down, but this body reads the field
            // only when the callback runs, after construction, so it is not null here.
            rewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
        }

        @Override
        public void onRewardVideoCached() {
            if (DLog.isDebug()) DLog.d("TouTiaoVideo_onRewardVideoCached");
        }
    };
    /**
     * Holds the loaded ad from onRewardVideoAdLoad until show uses it; null means there is nothing
     * to show.
     */
    TTRewardVideoAd rewardVideoAd;

    //视频广告与用户交互的回调
    TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdVideoBarClick() {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdClose() {
            // Closing ends the cycle, so isReady stays false until a new loadAd succeeds.
            ready = false;
            loading = false;
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onVideoComplete() {
            // The reward is granted when playback completes; onRewardVerify below only logs and
            // grants nothing.
            adsListener.onRewarded(adData);
        }

        @Override
        public void onVideoError() {
            if (DLog.isDebug()) DLog.d("TouTiaoVideo_onVideoError");
        }

        @Override
        public void onRewardVerify(boolean verified, int amount, String name) {
            if (DLog.isDebug()) DLog.d("TouTiaoVideo_onRewardVerify");
        }

        @Override
        public void onSkippedVideo() {
            if (DLog.isDebug()) DLog.d("TouTiaoVideo_onSkippedVideo");
        }
    };


    @Override
    public boolean isReady() {
        return ready;
    }


    @Override
    public void show(String page) {
        super.show(page);
        try {

            if (rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd(BaseAgent.currentActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                // Dropping the reference turns a second show before the next load into a no-op.
                rewardVideoAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    @Override
    public String getName() {
        return "toutiao";
    }
}
