/*
 * Stand-in for the full-screen page the AppLovin SDK puts up for an interstitial or a rewarded video: the
 * ad's name (a tap on it is the click) and a Close button. The video plays for VIDEO_MS; a rewarded one
 * verifies the reward when it ends. Closing reports the ad hidden.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AdScreenActivity extends Activity {

    public static final long VIDEO_MS = 5000;

    /** One show: the ad and the callbacks it reports to (any may be null). */
    static final class Show {
        AppLovinAd ad;
        AppLovinAdDisplayListener display;
        AppLovinAdClickListener click;
        AppLovinAdVideoPlaybackListener playback;
        AppLovinAdRewardListener reward;
    }

    private static Show next;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Show show;
    private TextView body;
    private long started;
    private boolean ended;

    static void start(Context context, Show show) {
        next = show;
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
            body.setText("AppLovin ad: video ended");
            if (show.playback != null) {
                show.playback.videoPlaybackEnded(show.ad, 100, true);
            }
            if (show.reward != null) {
                show.reward.userRewardVerified(show.ad, new HashMap<String, String>());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show = next;
        next = null;
        if (show == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        body = new TextView(this);
        body.setText("AppLovin ad: video playing");
        body.setTextColor(Color.BLACK);
        body.setBackgroundColor(0xFF90CAF9);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (show.click != null) {
                    show.click.adClicked(show.ad);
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

        started = SystemClock.uptimeMillis();
        if (show.display != null) {
            show.display.adDisplayed(show.ad);
        }
        if (show.playback != null) {
            show.playback.videoPlaybackBegan(show.ad);
        }
        handler.postDelayed(end, VIDEO_MS);
    }

    private void close() {
        if (isFinishing()) {
            return;
        }
        handler.removeCallbacks(end);
        if (!ended && show.playback != null) {
            show.playback.videoPlaybackEnded(show.ad, 100.0 * (SystemClock.uptimeMillis() - started) / VIDEO_MS, false);
        }
        if (show.display != null) {
            show.display.adHidden(show.ad);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
