package com.sellevio.utils.nads;

import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.ad.AdAdapter;
import com.sellevio.utils.nads.ad.InterstitialAdAdapter;

/**
 * Shows an interstitial on the thread this runnable is posted to, tagging the ad data with the
 * page first.
 */
class AdManager$10 implements Runnable {
    final AdManager this$0;
    final boolean val$hideOthers;
    final AdAdapter val$adapter;
    final String val$page;
    final AdBase val$adBase;

    AdManager$10(AdManager adManager, AdAdapter adAdapter, String str, boolean z, AdBase adBase) {
        this.this$0 = adManager;
        this.val$adapter = adAdapter;
        this.val$page = str;
        this.val$hideOthers = z;
        this.val$adBase = adBase;
    }

    public void run() {
        try {
            AdBase adData = (AdBase) this.val$adapter.getAdData();
            // Page is written before show so callbacks raised during show see it.
            adData.page = this.val$page;
            // Hiding others happens before show so two full-screen ads never overlap.
            if (this.val$hideOthers) {
                this.this$0.mutexHide(this.val$adBase);
            }
            ((InterstitialAdAdapter) this.val$adapter).show(this.val$page);
        } catch (Exception e) {
            // A wrong adapter type fails the cast here and is only logged.
            DLog.e(e);
        }
    }
}
