/*
 * Part of the Toutiao (Pangle) SDK stand-in: the full-screen video's own screen, a Dialog over the given
 * activity with a clickable ad area (tag "ad") and a close control (tag "close"). The video "plays" for
 * PLAY_MS; reaching the end counts as completed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class AdScreen extends Dialog {

    static final long PLAY_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = () -> {
        completed = true;
        onCompleted();
    };
    private boolean completed;

    AdScreen(Activity activity, String text) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("close");
        close.setOnClickListener(v -> {
            handler.removeCallbacks(end);
            dismiss();
            onClosed(completed);
        });
        TextView ad = label(activity, text);
        ad.setOnClickListener(v -> onClicked());
        root.addView(close);
        root.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setCancelable(false);
    }

    /** The ad's placeholder art: its name in white on dark blue. */
    static TextView label(Context context, String text) {
        TextView ad = new TextView(context);
        ad.setText(text);
        ad.setTag("ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1A237E);
        return ad;
    }

    void open() {
        show();
        onShown();
        handler.postDelayed(end, PLAY_MS);
    }

    void onShown() {
    }

    void onClicked() {
    }

    void onCompleted() {
    }

    void onClosed(boolean completed) {
    }
}
