/*
 * Stand-in for the Vungle SDK's native (MREC) ad (com.vungle.warren.VungleNativeAd): renders a
 * placeholder view of the configured size with a clickable ad area (tag "ad") and a close control
 * (tag "close"), which ends the ad.
 */
package com.vungle.warren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import standin.AdScreen;

public class VungleNativeAd {

    private final Context context;
    private final String placementId;
    private final AdConfig.AdSize size;
    private PlayAdCallback callback;
    private FrameLayout view;
    private boolean clicked;

    VungleNativeAd(Context context, String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        this.context = context;
        this.placementId = placementId;
        this.size = size;
        this.callback = callback;
    }

    public View renderNativeView() {
        float density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (callback != null) {
                    callback.onAdStart(placementId);
                }
            }
        };
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        View ad = AdScreen.label(context, "Vungle " + placementId, Vungle.COLOUR);
        ad.setOnClickListener(v -> {
            clicked = true;
            if (callback != null) {
                callback.onAdClick(placementId);
            }
        });
        Button close = new Button(context);
        close.setText("X");
        close.setTag("close");
        close.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAdEnd(placementId, false, clicked);
                callback.onAdEnd(placementId);
            }
        });
        view.addView(ad);
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Ends the ad's display: the view is emptied and reports nothing more. */
    public void finishDisplayingAd() {
        callback = null;
        if (view != null) {
            view.removeAllViews();
        }
    }
}
