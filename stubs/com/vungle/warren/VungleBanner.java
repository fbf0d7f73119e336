/*
 * Stand-in for the Vungle SDK's banner view (com.vungle.warren.VungleBanner): a placeholder of the
 * requested size that reports its start when it goes on screen and a click when tapped.
 */
package com.vungle.warren;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdScreen;

public class VungleBanner extends FrameLayout {

    private final String placementId;
    private PlayAdCallback callback;

    VungleBanner(Context context, String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        addView(AdScreen.label(context, "Vungle " + placementId, Vungle.COLOUR));
        getChildAt(0).setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.onAdClick(placementId);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAdStart(placementId);
        }
    }

    /** Takes the banner off screen for good; it reports nothing more. */
    public void destroyAd() {
        callback = null;
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
