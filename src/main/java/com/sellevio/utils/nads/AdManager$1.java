package com.sellevio.utils.nads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fineboost.utils.DLog;

/**
 * Handler for delayed bidding checks: what 1 means interstitial, 2 means video; any other code
 * leaves type as the empty string.
 */
class AdManager$1 extends Handler {
    final AdManager this$0;

    AdManager$1(AdManager adManager, Looper looper) {
        super(looper);
        this.this$0 = adManager;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String type = "";
        String msgTxt = "";
        switch (msg.what) {
            case 1:
                type = "interstitial";
                msgTxt = "intersitial";
                DLog.d("AdManager", msgTxt, null, "检测比价...fbiddingInterstitial");
                break;
            case 2:
                type = "video";
                msgTxt = "video";
                DLog.d("AdManager", msgTxt, null, "检测比价...fbiddingVideo");
                break;
        }
        // Runs even for an unknown what, so checkFBidding must tolerate an empty type.
        this.this$0.checkFBidding(type);
    }
}
