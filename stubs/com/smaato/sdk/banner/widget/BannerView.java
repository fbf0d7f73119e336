/*
 * Stand-in for the Smaato SDK's banner view (com.smaato.sdk.banner.widget.BannerView). A load answers on
 * the main thread: for an all-digit ad space id the view fills with a placeholder ad, which reports an
 * impression when it goes on screen and a click when tapped; otherwise an error. It never reloads by itself.
 */
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.SmaatoSdk;

import standin.AdScreen;

public class BannerView extends FrameLayout {

    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError error);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }

    private EventListener listener;
    private boolean loaded;

    public BannerView(Context context) {
        super(context);
    }

    public void loadAd(final String adSpaceId, BannerAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (SmaatoSdk.context() == null) {
                listener.onAdFailedToLoad(this, BannerError.SDK_NOT_INITIALIZED);
            } else if (adSpaceId == null || !adSpaceId.matches("[0-9]+")) {
                listener.onAdFailedToLoad(this, BannerError.INVALID_REQUEST);
            } else {
                removeAllViews();
                TextView ad = AdScreen.label(getContext(), "Smaato " + adSpaceId, 0xFFBF360C);
                ad.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked(this);
                    }
                });
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    /** The stand-in never reloads by itself, so DISABLED is all there is. */
    public void setAutoReloadInterval(AutoReloadInterval interval) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onAdImpression(this);
        }
    }

    public void destroy() {
        listener = null;
        loaded = false;
        removeAllViews();
    }
}
