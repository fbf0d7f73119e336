/*
 * Buys an interstitial or video by bid: loadAd asks BidServer for a bid and stores it as a
 * BidResponseAdBean and as the config entry's score. AdManager then reads getBidResponse and calls
 * win or loss. isReady is true only after a bid arrived and win followed. show uses up the won bid
 * before handing playback to BidServer and relays its events to the listener.
 */
package com.sellevio.utils.nads.ad.fbidding;

import android.app.Activity;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.sellevio.utils.nads.ad.BiddingAdapter;
import com.sellevio.utils.nads.ad.VideoAdAdapter;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.model.BidResponseAdBean;

import bidserver.BidServer;

/**
 * The bidding slot ("fbidding") for interstitials and videos: loading asks the bidding server for
 * a bid; the ad is ready to show only after AdManager's price check let the bid win.
 */
public class FBiddingAdapter extends VideoAdAdapter implements BiddingAdapter {
    private BidResponseAdBean bidResponse;
    private boolean won;

    @Override
    public void loadAd() {
        super.loadAd();
        // Resetting first drops any earlier bid, so isReady stays false until the new bid both
        // arrives and wins.
        ready = false;
        won = false;
        bidResponse = null;
        adsListener.onAdStartLoad(adData);
        BidServer.requestBid(AppStart.mApp, adData.type, new BidServer.BidListener() {
            @Override
            public void onBid(double price) {
                loading = false;
                // A bid of 2.5 yields a response and a score of 2.5, which AdManager compares with
                // the cached ads.
                bidResponse = new BidResponseAdBean(adData.type, price);
                ((AdsData) adData).score = price;
                ready = true;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onNoBid(String reason) {
                loading = false;
                adsListener.onAdError(adData, reason, null);
            }
        });
    }

    @Override
    public boolean isReady() {
        // A bid that arrived but was not yet judged cannot be shown.
        return ready && won;
    }

    @Override
    public String getName() {
        return "fbidding";
    }

    @Override
    public BidResponseAdBean getBidResponse() {
        return bidResponse;
    }

    @Override
    public void win(BidResponseAdBean bidResponse) {
        won = true;
        // win leaves ready unchanged, so without a loaded bid isReady stays false.
        BidServer.notifyResult(bidResponse.type, bidResponse.price, true);
    }

    @Override
    public void loss(BidResponseAdBean bidResponse) {
        won = false;
        ready = false;
        // Clearing the bid makes getBidResponse return null until the next load.
        this.bidResponse = null;
        BidServer.notifyResult(bidResponse.type, bidResponse.price, false);
    }

    /** Shows the bought ad; a rewarded video watched to its end gives the reward before the close. */
    @Override
    public void show(String page) {
        super.show(page);
        Activity activity = BaseAgent.currentActivity;
        if (activity == null || !isReady()) {
            adsListener.onAdError(adData, "fbidding show: no activity or no won bid", null);
            return;
        }
        // Cleared before showAd, so a second show during playback fails the check above.
        ready = false;
        won = false;
        bidResponse = null;
        BidServer.showAd(activity, adData.type, new BidServer.AdListener() {
            @Override
            public void onShow() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onClick() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onClose(boolean completed) {
                // An unfinished video, or one without needRewarded, closes with no reward.
                if (completed && needRewarded) {
                    adsListener.onRewarded(adData);
                }
                adsListener.onAdClosed(adData);
            }
        });
    }
}
