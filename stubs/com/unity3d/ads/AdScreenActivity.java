/*
 * Stand-in for the full-screen page the Unity Ads SDK puts up for a placement: the ad's name (a tap on it is
 * the click) and a Close button. The video plays for VIDEO_MS; closing finishes the placement, COMPLETED if
 * the video ended, else SKIPPED.
 */
package com.unity3d.ads;

import android.app.Activity;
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
    private static final String PLACEMENT = "placement";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placement;
    private TextView body;
    private boolean ended;

    static void start(Activity activity, String placement) {
        activity.startActivity(new Intent(activity, AdScreenActivity.class).putExtra(PLACEMENT, placement));
    }

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            ended = true;
            body.setText("Unity ad " + placement + ": video ended");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placement = getIntent().getStringExtra(PLACEMENT);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        body = new TextView(this);
        body.setText("Unity ad " + placement + ": video playing");
        body.setTextColor(Color.BLACK);
        body.setBackgroundColor(0xFFA5D6A7);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnityAds.clicked(placement);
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

        UnityAds.started(placement);
        handler.postDelayed(end, VIDEO_MS);
    }

    private void close() {
        if (isFinishing()) {
            return;
        }
        handler.removeCallbacks(end);
        UnityAds.finished(placement, ended ? UnityAds.FinishState.COMPLETED : UnityAds.FinishState.SKIPPED);
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
