package com.sellevio.utils.nads;

import com.sellevio.utils.nads.ad.BiddingAdapter;
import com.sellevio.utils.nads.model.BidResponseAdBean;

/**
 * Reports a lost auction to the bidding adapter with the response that lost.
 */
class AdManager$20 implements Runnable {
    final AdManager this$0;
    final BiddingAdapter val$adapter;
    final BidResponseAdBean val$bidResponse;

    AdManager$20(AdManager adManager, BiddingAdapter biddingAdapter, BidResponseAdBean bidResponseAdBean) {
        this.this$0 = adManager;
        this.val$adapter = biddingAdapter;
        this.val$bidResponse = bidResponseAdBean;
    }

    public void run() {
        this.val$adapter.loss(this.val$bidResponse);
    }
}
