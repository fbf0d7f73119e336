/*
 * Stand-in for the bidding server, an ad service (not rebuilt). It bids the price its config gives for
 * an ad type (a JSON object type -> price at the URL in meta-data nads.bid_url), hears whether the bid
 * won, and shows the bought ad on the shared stand-in AdScreen; the ad counts as watched to its end after
 * PLAY_MS.
 */
package bidserver;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fineboost.utils.AppUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.AdScreen;

public class BidServer {

    public static final long PLAY_MS = AdScreen.PLAY_MS;
    private static final String TAG = "BidServer";

    public interface BidListener {
        void onBid(double price);

        void onNoBid(String reason);
    }

    public interface AdListener {
        void onShow();

        void onClick();

        void onClose(boolean completed);
    }

    /** Asks for a bid off the main thread; the answer comes on the main thread. */
    public static void requestBid(Context context, final String type, final BidListener listener) {
        final String url = AppUtils.getMetaDataInApp(context, "nads.bid_url");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final double price = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optDouble(type, 0);
                main.post(() -> {
                    if (price > 0) {
                        listener.onBid(price);
                    } else {
                        listener.onNoBid("no bid for " + type);
                    }
                });
            } catch (Exception e) {
                main.post(() -> listener.onNoBid(String.valueOf(e)));
            }
        }).start();
    }

    public static void notifyResult(String type, double price, boolean won) {
        Log.i(TAG, type + " bid " + price + (won ? " won" : " lost"));
    }

    public static void showAd(Activity activity, String type, final AdListener listener) {
        AdScreen.open(activity, "Bidding ad: " + type, Color.rgb(30, 60, 120), PLAY_MS, new AdScreen.Callback() {
            @Override
            public void shown() {
                listener.onShow();
            }

            @Override
            public void clicked() {
                listener.onClick();
            }

            @Override
            public void closed(boolean ended) {
                listener.onClose(ended);
            }
        });
    }
}
