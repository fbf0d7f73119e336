/*
 * Robolectric tests of the self-promotion ad views, each run against a game activity that
 * Ads.start has started with the config loaded. The banner test loads a banner, checks its size
 * and click target, and checks the order of listener calls. The native test checks that successive
 * native views take turns through the ads and that SelfAgent returns nothing for a blocked page.
 * The icon test checks the icon's placement, its reload after a minute, clicks through both paths,
 * and hiding. The expected titles and packages come from the loaded config.
 */
package com.sellevio.utils.adboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.R;
import com.sellevio.utils.adboost.model.NativeAdData;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    private AppActivity game;

    @Before
    public void start() throws Exception {
        // Restarting per test resets the statics, so ad rotation starts from the beginning each
        // time.
        game = Ads.start();
    }

    private static String title(ViewGroup ad) {
        // The first child is the rendered ad layout, and the title is read from inside it.
        return ((TextView) ad.getChildAt(0).findViewById(R.id.sellevio_adTitleTextView)).getText().toString();
    }

    @Test
    public void bannerShowsTheNextBannerAdSizedByItsAdSizeAndOpensItsTarget() {
        Ads.Heard heard = new Ads.Heard();
        BannerAdView banner = new BannerAdView(AppStart.mApp);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdListener(heard);
        banner.loadAd();
        assertTrue(banner.isReady());
        assertEquals("Happy Farm", title(banner));
        float density = AppStart.mApp.getResources().getDisplayMetrics().density;
        // AdSize.BANNER is 320x50 dp, converted with the screen density and truncated to int.
        assertEquals((int) (320 * density), banner.getChildAt(0).getLayoutParams().width);
        assertEquals((int) (50 * density), banner.getChildAt(0).getLayoutParams().height);
        banner.getChildAt(0).performClick();
        assertEquals("market://details?id=com.sellevio.demo.farm", Ads.started().getDataString());
        // The listener hears exactly loaded and then clicked; no show is reported.
        assertEquals(Arrays.asList("loaded", "clicked"), heard.calls);
    }

    @Test
    public void nativeAdsGoRoundAndTheConfigBlocksPages() {
        NativeAdView first = new NativeAdView(AppStart.mApp);
        first.loadAd();
        NativeAdView second = new NativeAdView(AppStart.mApp);
        second.loadAd();
        // Two views loaded in turn receive different ads.
        assertEquals("Puzzle Town", title(first));
        assertEquals("Happy Farm", title(second));

        // "native" is blocked on page "pause"
        assertNull(SelfAgent.getNativeAdData("pause"));
        NativeAdData data = SelfAgent.getNativeAdData("home");
        assertEquals("com.sellevio.demo.puzzle", data.adData.pkgname);
        // Asking for up to 5 returns 2, so the list is capped by the ads available for the page.
        List<NativeAdData> list = SelfAgent.getSelfNativeAdData("home", 5);
        assertEquals(2, list.size());
        assertEquals("selfnative", list.get(0).type);
    }

    @Test
    public void iconShowsAtItsPlaceAndSizeAndReportsClicks() {
        final int[] clicks = {0};
        assertTrue(SelfAgent.hasIcon());
        SelfAgent.showIcon(game, 10, 20, 100, 120, () -> clicks[0]++);
        // Idling runs the work that showIcon posts to the main thread.
        ShadowLooper.idleMainLooper();
        IconAdView icon = find((ViewGroup) game.getWindow().getDecorView());
        assertEquals(100, icon.getLayoutParams().width);
        assertEquals(120, icon.getLayoutParams().height);
        assertEquals(10f, icon.getTranslationX(), 0);
        // A posY of 20 shows up as a translationY of -20.
        assertEquals(-20f, icon.getTranslationY(), 0);
        // attached and then focused, it still reloads once a minute
        icon.onWindowFocusChanged(true);
        int shows = Ads.logs("DataAgent", "action=show label=icon").size();
        // Advancing 60 seconds adds exactly one show log.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(shows + 1, Ads.logs("DataAgent", "action=show label=icon").size());

        icon.getChildAt(0).performClick();
        assertEquals(1, clicks[0]);
        assertEquals("market://details?id=com.sellevio.demo.farm", Ads.started().getDataString());
        SelfAgent.iconClick();
        assertEquals("market://details?id=com.sellevio.demo.farm", Ads.started().getDataString());
        // Both the view click and SelfAgent.iconClick log a click, giving two in total.
        assertEquals(2, Ads.logs("DataAgent", "action=click label=icon").size());
        SelfAgent.hideIcon(game);
        // Removal is posted, so the looper is idled before the detach is checked.
        ShadowLooper.idleMainLooper();
        assertNull(icon.getParent());
    }

    /**
     * Searches depth first and returns the first IconAdView found; a matching subtree is searched
     * twice, once to test and once to return.
     */
    private static IconAdView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof IconAdView) {
                return (IconAdView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
