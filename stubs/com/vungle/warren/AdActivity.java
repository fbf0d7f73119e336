/*
 * Part of the Vungle SDK stand-in: the full-screen ad's own activity (declared in the app's manifest)
 * with a clickable ad area (tag "ad") and a close control (tag "close"). Vungle.playAd starts it; the ad
 * "plays" for PLAY_MS, and reaching the end counts as completed, which earns the reward.
 */
package com.vungle.warren;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdActivity extends Activity {

    static final long PLAY_MS = 5000;
    static final String PLACEMENT = "placement";

    private String placementId;
    private PlayAdCallback callback;
    private boolean completed;
    private boolean clicked;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = () -> {
        completed = true;
        callback.onAdRewarded(placementId);
    };

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        placementId = getIntent().getStringExtra(PLACEMENT);
        callback = Vungle.playing.remove(placementId);
        if (callback == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText("Close");
        close.setTag("close");
        close.setOnClickListener(v -> {
            handler.removeCallbacks(end);
            finish();
            callback.onAdEnd(placementId, completed, clicked);
            callback.onAdEnd(placementId);
        });
        TextView ad = label(this, "Vungle " + placementId);
        ad.setOnClickListener(v -> {
            clicked = true;
            callback.onAdClick(placementId);
        });
        root.addView(close);
        root.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        callback.onAdStart(placementId);
        handler.postDelayed(end, PLAY_MS);
    }

    /** The ad's placeholder art: its name in white on Vungle green. */
    static TextView label(Context context, String text) {
        TextView ad = new TextView(context);
        ad.setText(text);
        ad.setTag("ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF2E7D32);
        return ad;
    }
}
