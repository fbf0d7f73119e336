package com.sellevio.utils.nads;

import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.AdAdapter;
import com.sellevio.utils.nads.ad.VideoAdAdapter;

/**
 * Shows a video ad with the caller's rewarded flag.
 */
class AdManager$12 implements Runnable {
    final AdManager this$0;
    final AdAdapter val$adapter;
    final String val$page;
    final boolean val$rewarededValue;

    AdManager$12(AdManager adManager, AdAdapter adAdapter, boolean z, String str) {
        this.this$0 = adManager;
        this.val$adapter = adAdapter;
        this.val$rewarededValue = z;
        this.val$page = str;
    }

    public void run() {
        try {
            VideoAdAdapter videoAdAdapter = (VideoAdAdapter) this.val$adapter;
            boolean z = this.val$rewarededValue;
            // The flag is set before show so reward handling during playback reads the intended
            // value.
            videoAdAdapter.needRewarded = z;
            videoAdAdapter.show(this.val$page);
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
