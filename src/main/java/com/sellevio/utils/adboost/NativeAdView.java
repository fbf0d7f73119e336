/*
 * Fixed-size RelativeLayout that loads a native ad through a NativeAdapter and relays its events
 * to an optional AdListener. loadAd hands the adapter a NativeAdViewListener bound to this view,
 * which puts the loaded view in as the only child before reporting onAdLoaded, while onAdShow is
 * raised here when the window becomes visible.
 */
package com.sellevio.utils.adboost;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.sellevio.utils.adboost.adapter.NativeAdapter;
import com.sellevio.utils.adboost.listener.AdListener;

public class NativeAdView extends RelativeLayout implements Ad {
    /**
     * Package-private so NativeAdViewListener can read it; may be null, and every use checks it.
     */
    AdListener adListener;
    private final NativeAdapter nativeAdapter;

    public NativeAdView(Context context) {
        super(context);
        nativeAdapter = new NativeAdapter();
        // 320 by 250 dp converted to pixels for the current screen density.
        int width = DeviceUtils.dip2px(context, 320);
        int height = DeviceUtils.dip2px(context, 250);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        // A fresh listener is set on each load, so repeated loads keep relaying to this view.
        nativeAdapter.setAdAdapterListener(new NativeAdViewListener(this));
        nativeAdapter.loadNativeAd();
    }

    @Override
    public String getPlacementId() {
        return "native";
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Fires on every change to visible, so one loaded ad can report onAdShow several times;
        // listener exceptions are logged, not thrown.
        if (visibility == VISIBLE) {
            try {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    public void showAd() {
        if (nativeAdapter != null) {
            nativeAdapter.showAd();
        }
    }

    @Override
    public void destroy() {
    }

}
