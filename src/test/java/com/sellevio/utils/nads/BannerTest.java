/*
 * Shows the house banner through AdManager, checks its placement, hides it and shows it again. It
 * then opens an interstitial to check that the banner gives way while the interstitial is up. Each
 * show waits through Nads.await until the ad is ready, and idleMainLooper lets the view work
 * posted to the main thread finish before the checks.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fineboost.core.plugin.BaseAgent;
import com.sellevio.utils.adboost.BannerAdView;
import com.sellevio.utils.nads.ad.self.SelfBanner;
import com.sellevio.utils.nads.manager.BannerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerShowsHidesShowsAgainAndYieldsToAnInterstitial() throws Exception {
        Nads.start(true);
        AdManager ads = AdManager.getInstance();
        BannerManager banner = BannerManager.getInstance();
        // The banner has to be ready before showBanner, so the test waits for SelfBanner.
        Nads.await(() -> SelfBanner.getInstance().isReady());
        ads.showBanner(BaseAgent.currentActivity, Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        assertTrue(banner.isShowing());
        ViewGroup content = BaseAgent.currentActivity.findViewById(android.R.id.content);
        // The banner is the last child added to the content view, centred at the bottom and sized
        // 320 by 50 dp in pixels; at density 2 that gives 640 by 100.
        View view = content.getChildAt(content.getChildCount() - 1);
        assertTrue(view instanceof BannerAdView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        float density = BaseAgent.currentActivity.getResources().getDisplayMetrics().density;
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals((int) (320 * density), params.width);
        assertEquals((int) (50 * density), params.height);
        // hideBanner takes effect at once, and the banner must be ready again before the next
        // showBanner.
        ads.hideBanner();
        assertFalse(banner.isShowing());
        Nads.await(() -> SelfBanner.getInstance().isReady());
        ads.showBanner();
        ShadowLooper.idleMainLooper();
        assertTrue(banner.isShowing());

        // no mutex condition lets a banner show with an interstitial: it hides, and comes back after the close
        Nads.await(() -> ads.hasInterstitial("level"));
        ads.showInterstitial("level");
        View screen = Nads.screen();
        assertFalse(banner.isShowing());
        // While the interstitial is open, showBanner does not bring the banner back, even after
        // the looper runs.
        ads.showBanner();
        ShadowLooper.idleMainLooper();
        assertFalse(banner.isShowing());
        Nads.click(screen, "Close");
        ShadowLooper.idleMainLooper();
        assertTrue(banner.isShowing());
    }
}
