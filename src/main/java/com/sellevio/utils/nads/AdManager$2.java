package com.sellevio.utils.nads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.ad.AdAdapter;

/**
 * Handler for the randomly delayed bidding load: what 1 is interstitial, 2 video.
 */
class AdManager$2 extends Handler {
    final AdManager this$0;

    AdManager$2(AdManager adManager, Looper looper) {
        super(looper);
        this.this$0 = adManager;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Starts null, unlike the check handler, so an unknown code asks for a null type.
        String type = null;
        String msgTxt = "";
        switch (msg.what) {
            case 1:
                type = "interstitial";
                msgTxt = "intersitial";
                DLog.d("AdManager", msgTxt, null, "开启随机时间load...fbiddingInterstitial");
                break;
            case 2:
                type = "video";
                msgTxt = "video";
                DLog.d("AdManager", msgTxt, null, "开启随机时间load...fbiddingVideo");
                break;
        }
        AdAdapter biddingAd = this.this$0.getBiddingAdapter(type);
        // No bidding adapter for the type means nothing to load.
        if (biddingAd != null) {
            biddingAd.loadAd();
        }
    }
}
