/*
 * Stand-in for the full-screen page the InMobi SDK puts up for an interstitial: the ad's name (a tap on it is
 * the click) and a Close button, which dismisses it.
 */
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class AdScreenActivity extends Activity {

    private static InMobiInterstitial next;

    private InMobiInterstitial ad;

    static void start(Context context, InMobiInterstitial ad) {
        next = ad;
        Intent intent = new Intent(context, AdScreenActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = next;
        next = null;
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        TextView body = new TextView(this);
        body.setText("InMobi ad");
        body.setTextColor(Color.BLACK);
        body.setBackgroundColor(0xFFCE93D8);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.listener.onAdClicked(ad, new HashMap<Object, Object>());
            }
        });
        layout.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        layout.addView(close);
        setContentView(layout);

        ad.listener.onAdWillDisplay(ad);
        ad.listener.onAdDisplayed(ad, new AdMetaInfo());
    }

    private void close() {
        if (isFinishing()) {
            return;
        }
        ad.listener.onAdDismissed(ad);
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
