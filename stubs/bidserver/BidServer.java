/*
 * Stand-in for the bidding server, an ad service (not rebuilt). It bids the price its config gives for
 * an ad type (a JSON object type -> price at the URL in meta-data nads.bid_url), hears whether the bid
 * won, and shows the bought ad as a plain dialog; the ad counts as watched to its end after PLAY_MS.
 */
package bidserver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fineboost.utils.AppUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BidServer {

    public static final long PLAY_MS = 5000;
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
        final Dialog dialog = new Dialog(activity);
        final long shownAt = SystemClock.uptimeMillis();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.rgb(30, 60, 120));
        TextView ad = new TextView(activity);
        ad.setText("Bidding ad: " + type);
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> listener.onClick());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClose(SystemClock.uptimeMillis() - shownAt >= PLAY_MS);
        });
        layout.addView(ad);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        listener.onShow();
    }
}
