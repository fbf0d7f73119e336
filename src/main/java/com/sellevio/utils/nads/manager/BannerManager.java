package com.sellevio.utils.nads.manager;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellevio.utils.ads.common.AdSize;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.ad.AdAdapter;
import com.sellevio.utils.nads.ad.BannerAdAdapter;
import com.sellevio.utils.nads.service.AdConfigService;
import com.sellevio.utils.nads.service.AdMutexHelper;

/**
 * Places the best ready banner at the top or bottom of an activity, and removes it.
 */
public class BannerManager {
    private static BannerManager instance;
    private Activity activity;
    /**
     * Bottom unless setBanner sets another value; the gravity is always combined with horizontal
     * centring.
     */
    private int gravity = Gravity.BOTTOM;
    private View bannerView;
    private String name;

    public static BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    /**
     * Must be called before showBanner; without an activity no banner is shown.
     */
    public void setBanner(Activity activity, int gravity) {
        this.activity = activity;
        this.gravity = gravity;
    }

    public boolean isShowing() {
        // A view taken out of its parent elsewhere counts as not showing.
        return bannerView != null && bannerView.getParent() != null;
    }

    /** The network of the banner shown last. */
    public String getName() {
        return name;
    }

    /**
     * Shows the best ready banner, sized by banner_style: 0 is 320x50 dp, else full width, 90 dp
     * high on screens of a 728 dp unit and 50 dp on smaller ones. Refused while an interstitial or
     * native shows unless a mutex condition allows it. The next banner loads at once.
     */
    public void showBanner() {
        AdAdapter adapter = activity == null ? null : AdManager.getInstance().getReadyAdapter("banner", null);
        if (!(adapter instanceof BannerAdAdapter) || !AdMutexHelper.getInstance().checkAdMutex("banner", adapter.getName())) {
            return;
        }
        View view = ((BannerAdAdapter) adapter).getBannerView();
        // Runs before the null check, so an empty banner still triggers the next load.
        AdManager.getInstance().cache("banner", null);
        if (view == null) {
            return;
        }
        // Removing the old banner also asks for another load.
        hideBanner();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AdSize.density = metrics.density;
        // A screen 1080 px wide at density 3 is 360 dp wide, so it gets the 320 unit and a 50 dp
        // (150 px) height. A screen 2048 px wide at density 2 is 1024 dp, so it gets the 728 unit
        // and 90 dp (180 px).
        AdSize.adSize = metrics.widthPixels / metrics.density >= 728 ? AdSize.ADSIZE_UNIT_728 : AdSize.ADSIZE_UNIT_320;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = (int) ((AdSize.adSize == AdSize.ADSIZE_UNIT_728 ? 90 : 50) * AdSize.density);
        if (AdConfigService.banner_style == 0) {
            // Style 0 gives a fixed size; at density 3 it is 960 x 150 px.
            width = (int) (320 * AdSize.density);
            height = (int) (50 * AdSize.density);
        }
        // A view still attached to another parent must be detached first, or addView throws.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view is a FrameLayout, so FrameLayout params and their gravity apply.
        content.addView(view, new FrameLayout.LayoutParams(width, height, gravity | Gravity.CENTER_HORIZONTAL));
        bannerView = view;
        name = adapter.getName();
    }

    public void hideBanner() {
        if (isShowing()) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            // networks whose banner counts as used once shown or hidden load the next one now
            AdManager.getInstance().cache("banner", null);
        }
    }
}
