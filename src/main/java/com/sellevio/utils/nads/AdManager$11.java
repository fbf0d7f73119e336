package com.sellevio.utils.nads;

import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.AdAdapter;
import com.sellevio.utils.nads.ad.OfferWallAdapter;

/**
 * Shows an offer wall; the adapter must be an OfferWallAdapter or the cast throws and is logged.
 */
class AdManager$11 implements Runnable {
    final AdManager this$0;
    final AdAdapter val$adapter;
    final String val$page;

    AdManager$11(AdManager adManager, AdAdapter adAdapter, String str) {
        this.this$0 = adManager;
        this.val$adapter = adAdapter;
        this.val$page = str;
    }

    public void run() {
        try {
            ((OfferWallAdapter) this.val$adapter).show(this.val$page);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
