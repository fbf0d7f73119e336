/*
 * Wraps the adboost BannerAdView in a lazily created singleton banner adapter. loadAd builds the
 * view once and attaches a listener that updates the inherited ready and loading flags. It then
 * picks the size from AdConfigService.banner_style, starts a load and reports init and start to
 * adsListener. getBannerView consumes readiness, calls showAd and hands out the view only when
 * DataAdapter reports a banner ad. isReady needs this adapter's flag and the view's own readiness.
 */
package com.sellevio.utils.nads.ad.self;

import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.adboost.AdSize;
import com.sellevio.utils.adboost.BannerAdView;
import com.sellevio.utils.adboost.listener.AdListener;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.nads.ad.BannerAdAdapter;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.service.AdConfigService;

public class SelfBanner extends BannerAdAdapter {
    private static SelfBanner instance = null;
    private BannerAdView bannerView;

    private SelfBanner() {
        // Both the data name and adId take the value of getName, so every report from this adapter
        // carries that one string as its identity.
        adData = new AdsData(getName(), "banner");
        adData.adId = getName();
    }

    public static SelfBanner getInstance() {
        if (instance == null) {
            instance = new SelfBanner();
        }
        return instance;
    }

    /**
     * Description : 加载横幅广告
     */
    @Override
    public void loadAd() {

        // The view and its listener are built only on the first call, so onAdInit fires once per
        // instance. Later calls reuse the view, re-apply the size and reload.
        if (bannerView == null) {
            adsListener.onAdInit(adData);
            bannerView = new BannerAdView(AppStart.mApp);
            bannerView.setAdListener(createAdListener());
        }
        // A banner_style of 0 selects the fixed BANNER size, and any other value selects
        // SMART_BANNER.
        if (AdConfigService.banner_style == 0) {
            bannerView.setAdSize(AdSize.BANNER);
        } else {
            bannerView.setAdSize(AdSize.SMART_BANNER);
        }
        loading = true;
        bannerView.loadAd();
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
                // Success only sets the flags. Unlike errors and clicks, it sends no adsListener
                // callback.
                ready = true;
                loading = false;
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }

        };
    }

    /**
     * Description : 获取运营广告的横幅广告
     */
    @Override
    public View getBannerView() {
        // Handing out the view consumes readiness, so isReady stays false until the next
        // onAdLoaded.
        ready = false;
        if (bannerView != null) {
            bannerView.showAd();
        }

        // showAd has already run before this check, but callers get the view only when DataAdapter
        // has a banner ad. Otherwise they get null.
        if (DataAdapter.hasSelfAd("banner", null)) {
            return bannerView;
        } else {
            return null;
        }
    }

    @Override
    public boolean isReady() {
        // All three must hold: the flag set by onAdLoaded, an existing view, and the view's own
        // ready state.
        return ready && bannerView != null && bannerView.isReady();
    }

    @Override
    public String getName() {
        return "fineadboost";
    }

}
