/*
 * Adapts the adboost NativeAdView as a lazily created singleton native adapter. Unlike the banner
 * adapter, every loadAd builds a fresh view with a new listener and reports init again. The
 * listener sets the inherited ready and loading flags, and a show clears readiness. bindView puts
 * the current view into the inherited adLayout container and shows it, but only when both exist
 * and DataAdapter has a native ad for the page.
 */
package com.sellevio.utils.nads.ad.self;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.adboost.NativeAdView;
import com.sellevio.utils.adboost.listener.AdListener;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.nads.ad.NativeAdAdapter;
import com.sellevio.utils.nads.model.AdsData;

public class SelfNative extends NativeAdAdapter {
    private static SelfNative instance = null;
    private NativeAdView nativeAdView;

    private SelfNative() {
        adData = new AdsData(getName(), "native");
        adData.adId = getName();
    }

    public static SelfNative getInstance() {
        if (instance == null) {
            instance = new SelfNative();
        }
        return instance;
    }

    @Override
    public void loadAd() {
        adsListener.onAdInit(adData);
        // Each call replaces the earlier view. A view already attached by bindView stays in its
        // layout until the next bindView clears it.
        nativeAdView = new NativeAdView(AppStart.mApp);
        nativeAdView.setAdListener(createAdListener());
        loading = true;
        nativeAdView.loadAd();
        adsListener.onAdStartLoad(adData);
    }

    private AdListener createAdListener() {
        return new AdListener() {

            @Override
            public void onAdError(String adError) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, adError, null);
            }

            @Override
            public void onAdLoaded() {
                ready = true;
                loading = false;
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdShow() {
                // Being shown clears readiness, so isReady returns false until the next load
                // succeeds.
                super.onAdShow();
                ready = false;
                loading = false;
            }

        };
    }

    /**
     * Description : 获取原生广告
     */
    @Override
    public void bindView(String page) {
        // The page is recorded before the early returns, so it updates even when nothing is shown.
        adData.page = page;
        if (adLayout == null) {
            return;
        }
        if (nativeAdView == null) {
            return;
        }

        // The check passes the page here, whereas the banner adapter passes null.
        if (!DataAdapter.hasSelfAd("native", page)) {
            return;
        }

        // Old children are removed first, so the layout holds only this ad. onAdShow is reported
        // before the view is attached and shown.
        adLayout.removeAllViews();
        adsListener.onAdShow(adData);
        adLayout.addView(nativeAdView);
        nativeAdView.showAd();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

}
