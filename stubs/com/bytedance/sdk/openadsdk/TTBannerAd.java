/*
 * Stand-in for the Toutiao (Pangle) SDK's banner (com.bytedance.sdk.openadsdk.TTBannerAd): a placeholder
 * view that reports its show when it goes on screen and a click when tapped.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdScreen;

public class TTBannerAd {

    /** The interaction type passed with a click: the ad opens in the browser. */
    static final int INTERACTION_BROWSER = 2;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final FrameLayout view;
    private AdInteractionListener listener;

    TTBannerAd(Context context, String codeId) {
        view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) {
                    listener.onAdShow(this, INTERACTION_BROWSER);
                }
            }
        };
        View ad = AdScreen.label(context, "Toutiao " + codeId, TTAdSdk.COLOUR);
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, INTERACTION_BROWSER);
            }
        });
        view.addView(ad);
    }

    public View getBannerView() {
        return view;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
