/*
 * Each test starts AppActivity with the age question answered, waits for the config load, then
 * calls only() so that AdManager may show just one network's entries. The ad page a network starts
 * is built from the recorded intent while the game activity is paused, clicked by visible text and
 * closed with the game resumed in Android's order. A listener logs name, type and event strings,
 * and assertEvents compares the exact sequence and clears it, so each block within a test is
 * checked on its own.
 */
package com.sellevio.utils.nads.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.NGAdsAgent;
import com.sellevio.utils.nads.ad.inmobi.InMoBiAdSdk;
import com.sellevio.utils.nads.listener.AdsListener;
import com.sellevio.utils.nads.model.AdCondition;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.service.AdConfigService;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The AppLovin, FineBoost, Unity and InMobi ads as the game shows them through AdManager. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdsTest {

    /**
     * Filled by the listener set in start; entries read name, type, event, for example "applovin
     * video reward".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Controller of the game activity, kept so screen and close can pause and resume it around
     * each ad page.
     */
    private ActivityController<AppActivity> game;

    @Before
    public void start() throws InterruptedException {
        AppStart.cache.putBoolean("age_policy_asked", true);
        AppStart.cache.putBoolean("age_policy", false);
        Constant.isLoadComplete = false;
        // Only no-fill, show, click, reward and close are logged; load and init callbacks are not
        // overridden, so the expected lists below hold none of them.
        NGAdsAgent.setAdsListener(new AdsListener() {
            public void onAdNoFound(AdBase ad) { log(ad, "nofill"); }
            public void onAdShow(AdBase ad) { log(ad, "show"); }
            public void onAdClicked(AdBase ad) { log(ad, "click"); }
            public void onRewarded(AdBase ad) { log(ad, "reward"); }
            public void onAdClosed(AdBase ad) { log(ad, "close"); }
        });
        game = Robolectric.buildActivity(AppActivity.class).setup();
        // the config fetch runs on its own thread; the start loads every configured ad
        for (int i = 0; i < 500 && !Constant.isLoadComplete; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One more idle runs work posted after the flag turned true.
        ShadowLooper.idleMainLooper();
    }

    private void log(AdBase ad, String event) {
        events.add(ad.name + " " + ad.type + " " + event);
    }

    /** Lets only this network's ads show, through the config's show conditions. */
    private void only(String name) {
        List<AdCondition> blocked = new ArrayList<>();
        for (int i = 0; i < AdConfigService.getInstance().allAdDatas.size(); i++) {
            for (AdsData ad : AdConfigService.getInstance().allAdDatas.valueAt(i)) {
                if (!ad.name.equals(name)) {
                    AdCondition condition = new AdCondition();
                    condition.expression = "*";
                    condition.value = ad.adId;
                    blocked.add(condition);
                }
            }
        }
        AdConfigService.getInstance().adShowConditionList = blocked;
    }

    /** Opens the ad page the network started, over the game, as Android would. */
    @SuppressWarnings("unchecked")
    private ActivityController<Activity> screen() throws ClassNotFoundException {
        ShadowLooper.idleMainLooper();
        // The intent's component names the page class, which is loaded by name and built with that
        // same intent; if no start was recorded the intent is null and this throws
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The game is paused before the page is created, the order Android follows when one
        // activity covers another.
        game.pause();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    private static void tap(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches case-insensitively on contained text, and the first hit is
        // clicked; no hit makes views.get(0) throw IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void close(ActivityController<Activity> screen) {
        // Taps Close, pauses the page, resumes the game, and only then stops and destroys the
        // page, the order Android uses when returning to a covered activity; close events raised
        // in any of these steps land before the idle ends.
        tap(screen.get(), "Close");
        screen.pause();
        game.resume();
        screen.stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private static void watch() {
        // Advances the main looper six seconds so timers posted by the ad page fire; the reward
        // events expected after watch depend on this span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private void assertEvents(String... expected) {
        // Order and duplicates count; the log is cleared only when the lists match.
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    @Test
    public void appLovinBannerInterstitialAndRewardedVideo() throws Exception {
        // Other networks' ads may already be loaded from start; the conditions only keep them from
        // being shown.
        only("applovin");
        AdManager.getInstance().showBanner(game.get(), Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        // The banner is tapped twice, the second time after hideBanner and the no-argument
        // showBanner bring it back; the expected list holds only the two clicks.
        tap(game.get(), "AppLovin banner");
        AdManager.getInstance().hideBanner();
        AdManager.getInstance().showBanner();
        ShadowLooper.idleMainLooper();
        tap(game.get(), "AppLovin banner");
        assertEvents("applovin banner click", "applovin banner click");

        assertTrue(AdManager.getInstance().showInterstitial("level"));
        ActivityController<Activity> screen = screen();
        tap(screen.get(), "AppLovin ad");
        close(screen);
        assertEvents("applovin interstitial show", "applovin interstitial click", "applovin interstitial close");

        assertTrue(AdManager.getInstance().showVideo("level", true));
        screen = screen();
        // Letting the video run before Close is what puts the reward event between show and close.
        watch();
        close(screen);
        assertEvents("applovin video show", "applovin video reward", "applovin video close");
    }

    @Test
    public void fineBoostInterstitialAndRewardedVideo() throws Exception {
        only("fineboost");
        assertTrue(AdManager.getInstance().showInterstitial("level"));
        ActivityController<Activity> screen = screen();
        tap(screen.get(), "FineBoost ad");
        close(screen);
        assertEvents("fineboost interstitial show", "fineboost interstitial click", "fineboost interstitial close");

        assertTrue(AdManager.getInstance().showVideo("level", true));
        screen = screen();
        watch();
        close(screen);
        assertEvents("fineboost video show", "fineboost video reward", "fineboost video close");
    }

    @Test
    public void unityInterstitialAndVideoRewardOnlyWhenCompleted() throws Exception {
        only("unityads");
        assertTrue(AdManager.getInstance().hasInterstitial("level"));
        assertTrue(AdManager.getInstance().showInterstitial("level"));
        ActivityController<Activity> screen = screen();
        tap(screen.get(), "Unity ad");
        close(screen);
        assertEvents("unityads interstitial show", "unityads interstitial click", "unityads interstitial close");

        assertTrue(AdManager.getInstance().showVideo("level", true));
        // Closed without watch(), so this video logs show and close with no reward.
        close(screen());
        assertEvents("unityads video show", "unityads video close");
        // the placement is ready again after its show
        assertTrue(AdManager.getInstance().showVideo("level", true));
        screen = screen();
        watch();
        close(screen);
        assertEvents("unityads video show", "unityads video reward", "unityads video close");
    }

    @Test
    public void inMobiNoFillWithoutAccountThenBannerAndInterstitial() throws Exception {
        // a mediation config without the InMobi account id
        String cfg = AppStart.cache.getString("last_app_cfg");
        AppStart.cache.putString("last_app_cfg", cfg.replace("standin-inmobi-account", ""));
        InMoBiAdSdk.init = false;
        NGAdsAgent.initData(game.get());
        ShadowLooper.idleMainLooper();
        // only() follows each initData so the conditions apply to the config just loaded.
        only("inmobi");
        assertEvents("inmobi interstitial nofill", "inmobi banner nofill");
        assertFalse(AdManager.getInstance().hasInterstitial("level"));

        // The untouched config string is stored again and reloaded, so the shows below run with
        // the account id present.
        AppStart.cache.putString("last_app_cfg", cfg);
        NGAdsAgent.initData(game.get());
        ShadowLooper.idleMainLooper();
        only("inmobi");
        AdManager.getInstance().showBanner(game.get(), Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        tap(game.get(), "InMobi banner");
        assertEvents("inmobi banner click");

        assertTrue(AdManager.getInstance().showInterstitial("level"));
        ActivityController<Activity> screen = screen();
        tap(screen.get(), "InMobi ad");
        close(screen);
        assertEvents("inmobi interstitial show", "inmobi interstitial click", "inmobi interstitial close");
    }
}
