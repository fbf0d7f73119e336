package com.sellevio.utils.nads.ad;

import com.sellevio.utils.nads.model.BidResponseAdBean;

/**
 * An adapter whose ad is bought by bid: AdManager compares its bid with the cached ads and tells it
 * whether it won.
 */
public interface BiddingAdapter {

    /** The current bid, null when there is none. */
    BidResponseAdBean getBidResponse();

    /**
     * Called when the bid beat the cached ads; a won bid is required before the ad can show.
     */
    void win(BidResponseAdBean bidResponse);

    void loss(BidResponseAdBean bidResponse);
}
