/*
 * Stand-in for the Smaato SDK's loaded interstitial (com.smaato.sdk.interstitial.InterstitialAd). It shows
 * once, as a Dialog over the given activity with a clickable ad area (tag "ad") and a close control
 * (tag "close"); a second show is an error.
 */
package com.smaato.sdk.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd {

    private final String adSpaceId;
    private final EventListener listener;
    private boolean shown;

    InterstitialAd(String adSpaceId, EventListener listener) {
        this.adSpaceId = adSpaceId;
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (shown) {
            listener.onAdError(this, InterstitialError.AD_ALREADY_SHOWN);
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAdClosed(this);
        });
        TextView ad = new TextView(activity);
        ad.setText("Smaato " + adSpaceId);
        ad.setTag("ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFFBF360C);
        ad.setOnClickListener(v -> listener.onAdClicked(this));
        root.addView(close);
        root.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
        listener.onAdOpened(this);
        listener.onAdImpression(this);
    }
}
