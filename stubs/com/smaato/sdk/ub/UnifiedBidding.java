/*
 * Stand-in for the Smaato SDK's unified bidding (com.smaato.sdk.ub.UnifiedBidding). There is no bidding
 * server: an all-digit ad space id gets a bid whose price is the app's manifest meta-data BID_PRICE
 * ("smaato.bid_price"); no price there means no bid. The answer arrives on the main thread.
 */
package com.smaato.sdk.ub;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.smaato.sdk.core.SmaatoSdk;

public class UnifiedBidding {

    static final String BID_PRICE = "smaato.bid_price";

    public interface PrebidListener {
        void onPrebidResult(UBBid bid, UBBidRequestError error);
    }

    /**
     * The size is ignored in this stub, while the Smaato SDK sends it with the bid request.
     */
    public static void prebidBanner(String adSpaceId, UBBannerSize size, PrebidListener listener) {
        prebid(adSpaceId, listener);
    }

    public static void prebidInterstitial(String adSpaceId, PrebidListener listener) {
        prebid(adSpaceId, listener);
    }

    private static void prebid(final String adSpaceId, final PrebidListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Context context = SmaatoSdk.context();
            if (context == null) {
                listener.onPrebidResult(null, new UBBidRequestError(UBBidRequestError.Type.SDK_NOT_INITIALIZED));
            } else if (adSpaceId == null || !adSpaceId.matches("[0-9]+")) {
                listener.onPrebidResult(null, new UBBidRequestError(UBBidRequestError.Type.INVALID_AD_SPACE_ID));
            } else {
                double price = price(context);
                if (price > 0) {
                    listener.onPrebidResult(new UBBid(price), null);
                } else {
                    listener.onPrebidResult(null, new UBBidRequestError(UBBidRequestError.Type.NO_BID));
                }
            }
        });
    }

    private static double price(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(BID_PRICE);
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return 0;
        }
    }
}
