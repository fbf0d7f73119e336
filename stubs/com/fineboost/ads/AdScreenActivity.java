/*
 * Stand-in for the full-screen page the FineBoost SDK puts up: the ad's name (a tap on it is the click) and a
 * Close button. The ad plays for VIDEO_MS. Closed before its end an interstitial is skipped and a video
 * earns no reward; a video that ends earns it.
 */
package com.fineboost.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdScreenActivity extends Activity {

    public static final long VIDEO_MS = 5000;

    private static InterstitialAdListener nextInterstitial;
    private static RewardVideoAdListener nextVideo;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener interstitial;
    private RewardVideoAdListener video;
    private TextView body;
    private boolean ended;

    /** Exactly one of the listeners is given: it tells which kind of ad this is. */
    static void start(Context context, InterstitialAdListener interstitial, RewardVideoAdListener video) {
        nextInterstitial = interstitial;
        nextVideo = video;
        Intent intent = new Intent(context, AdScreenActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            ended = true;
            body.setText("FineBoost ad: ended");
            if (video != null) {
                video.onAdShowEnd();
                video.onAdAwardSuccess();
            } else {
                interstitial.onAdShowEnd();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitial = nextInterstitial;
        video = nextVideo;
        nextInterstitial = null;
        nextVideo = null;
        if (interstitial == null && video == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        body = new TextView(this);
        body.setText(video != null ? "FineBoost ad: rewarded video playing" : "FineBoost ad: playing");
        body.setTextColor(Color.BLACK);
        body.setBackgroundColor(0xFFFFCC80);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video != null) {
                    video.onAdClicked();
                } else {
                    interstitial.onAdClicked();
                }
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

        if (video != null) {
            video.onAdShowSuccess();
        } else {
            interstitial.onAdShowSuccess();
        }
        handler.postDelayed(end, VIDEO_MS);
    }

    private void close() {
        if (isFinishing()) {
            return;
        }
        handler.removeCallbacks(end);
        if (video != null) {
            if (!ended) {
                video.onAdAwardFailed(new AdError(FineSdk.SKIPPED, "video closed before its end"));
            }
            video.onAdColsed();
        } else {
            if (!ended) {
                interstitial.onAdSkip();
            }
            interstitial.onAdColsed();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
