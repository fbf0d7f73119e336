/*
 * Runs each of three networks alone. start resets the AdManager, BannerManager and NativeManager
 * singletons, launches AppActivity, waits for the config load, strips every other network's
 * entries from each ad type in the cached config, installs a logging listener and reruns
 * NGAdsAgent.initData. Tests read the log with take(), which returns and clears it, and drive
 * views found by the tags "ad" and "close" in the activity content or in the ad page opened by
 * screen(). Expected lists are exact where order matters, and set or containment checks are used
 * where loads may finish in any order.
 */
package com.sellevio.utils.nads.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.NGAdsAgent;
import com.sellevio.utils.nads.listener.AdsListener;
import com.sellevio.utils.nads.manager.BannerManager;
import com.sellevio.utils.nads.manager.NativeManager;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.service.AdConfigService;
import com.smaato.sdk.core.SmaatoSdk;
import com.vungle.warren.Vungle;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import standin.AdScreen;

/** The Smaato, Toutiao and Vungle adapters through AdManager, each with only its own ads configured. */
@RunWith(RobolectricTestRunner.class)
public class SmaatoTouTiaoVungleTest {

    /**
     * Entries read type, name, event, for example "interstitial smaato loaded"; only load success,
     * error, show, click, close and reward are logged.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The game activity from the latest start, under whose content banners and natives are
     * attached.
     */
    private Activity activity;

    /**
     * Writes a static field through reflection, private or not; throws NoSuchFieldException if the
     * class does not declare the name.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the game, keeps only this network's entries in the fetched config and starts the mediation. */
    private void start(String network) throws Exception {
        // Only these three are cleared here, fewer than Nads.start clears.
        for (Class<?> cls : new Class<?>[] {AdManager.class, BannerManager.class, NativeManager.class}) {
            setStatic(cls, "instance", null);
        }
        // Reset so the wait below ends on this launch's config load.
        Constant.isLoadComplete = false;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Up to 500 rounds of 20 ms, about 10 s, idling the main looper each round; a timeout is
        // not reported, and the filtering below then works on whatever config is cached.
        for (int i = 0; i < 500 && !Constant.isLoadComplete; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        JSONObject cfg = new JSONObject(AppStart.cache.getString("last_app_cfg"));
        JSONObject ads = cfg.getJSONObject("cfg").getJSONObject("nads").getJSONObject("ads");
        for (Iterator<String> types = ads.keys(); types.hasNext(); ) {
            JSONArray list = ads.getJSONObject(types.next()).getJSONArray("ads");
            // Walks backwards so remove(i) does not shift entries still to be checked; a name must
            // equal network exactly to stay.
            for (int i = list.length() - 1; i >= 0; i--) {
                if (!network.equals(list.getJSONObject(i).getString("name"))) {
                    list.remove(i);
                }
            }
        }
        // Only the cache changes here; the filtered config takes effect through initData below.
        AppStart.cache.putString("last_app_cfg", cfg.toString());
        // Set after the first load, so only events from the filtered initData run are logged.
        NGAdsAgent.setAdsListener(new AdsListener() {
            private void add(AdBase ad, String event) {
                events.add(ad.type + " " + ad.name + " " + event);
            }

            public void onAdLoadSucceeded(AdBase ad) {
                add(ad, "loaded");
            }

            public void onAdError(AdBase ad, String message, Exception e) {
                add(ad, "error");
            }

            public void onAdShow(AdBase ad) {
                add(ad, "show");
            }

            public void onAdClicked(AdBase ad) {
                add(ad, "click");
            }

            public void onAdClosed(AdBase ad) {
                add(ad, "close");
            }

            public void onRewarded(AdBase ad) {
                add(ad, "reward");
            }
        });
        // Reinitialises from the filtered cache with this activity; the idle lets posted load
        // callbacks run so the test's first take() sees them.
        NGAdsAgent.initData(activity);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the ad (tag "ad") and then the close control (tag "close") under the view. */
    private void clickAdAndClose(View root) {
        // Both tags must exist under root, or findViewWithTag returns null and performClick throws
        // NullPointerException; the idle then runs what the close posted.
        root.findViewWithTag("ad").performClick();
        root.findViewWithTag("close").performClick();
        ShadowLooper.idleMainLooper();
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Copy then clear, so each assertion sees only the events since the previous take.
     */
    private List<String> take() {
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    @Test
    public void smaatoBidsLoadsAndShowsBannerAndInterstitial() throws Exception {
        start("smaato");
        // Compared as sets because the two loads may finish in either order; a repeated event
        // would pass, but any other kind of event fails.
        assertEquals(new HashSet<>(Arrays.asList("banner smaato loaded", "interstitial smaato loaded")), new HashSet<>(take()));
        for (String type : new String[] {"banner", "interstitial"}) {
            // allAdDatas is keyed by the type string's hashCode, and get(0) is a smaato entry
            // because start removed the rest; its score must be 1.2 within 1e-6.
            AdsData smaato = AdConfigService.getInstance().allAdDatas.get(type.hashCode()).get(0);
            assertEquals(1.2, smaato.score, 1e-6);
        }

        AdManager.getInstance().showBanner(activity, Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        content().findViewWithTag("ad").performClick();
        assertEquals(Arrays.asList("banner smaato click"), take());

        assertTrue(AdManager.getInstance().showInterstitial("level"));
        ShadowLooper.idleMainLooper();
        clickAdAndClose(screen());
        // Closing starts a new interstitial load, whose success is the last event.
        assertEquals(Arrays.asList("interstitial smaato show", "interstitial smaato click", "interstitial smaato close",
                "interstitial smaato loaded"), take());
    }

    @Test
    public void smaatoReportsAnInterstitialThatFailsToLoadAfterItsBid() throws Exception {
        start("smaato");
        AdsData smaato = AdConfigService.getInstance().allAdDatas.get("interstitial".hashCode()).get(0);
        assertTrue(AdManager.getInstance().showInterstitial("level"));
        ShadowLooper.idleMainLooper();
        View ad = screen();
        // With the score zeroed, the loop runs main looper tasks one at a time, at most 100, until
        // the bid after close sets a nonzero score, which leaves the load that bid starts still
        // unanswered.
        smaato.score = 0;
        take();
        // closing asks for the next bid; the SDK loses its setup before the load answers
        ad.findViewWithTag("close").performClick();
        for (int i = 0; i < 100 && smaato.score == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // init is called with a blank publisher before the idle that lets the pending load answer,
        // and that answer must be logged as an error; init is then called again with a publisher.
        Context context = SmaatoSdk.context();
        SmaatoSdk.init(context, null, "");
        ShadowLooper.idleMainLooper();
        SmaatoSdk.init(context, null, "publisher");
        assertEquals(Arrays.asList("interstitial smaato close", "interstitial smaato error"), take());
    }

    @Test
    public void touTiaoLoadsAndShowsBannerInterstitialAndRewardedVideo() throws Exception {
        start("toutiao");
        // containsAll because other events may come along with the three loads.
        assertTrue(take().containsAll(Arrays.asList("banner toutiao loaded", "interstitial toutiao loaded", "video toutiao loaded")));

        AdManager.getInstance().showBanner(activity, Gravity.TOP);
        ShadowLooper.idleMainLooper();
        content().findViewWithTag("ad").performClick();
        assertEquals(Arrays.asList("banner toutiao click"), take());

        assertTrue(AdManager.getInstance().showInterstitial("level"));
        ShadowLooper.idleMainLooper();
        clickAdAndClose(screen());
        // the interstitial hides the used banner, so the next one loads
        assertEquals(Arrays.asList("banner toutiao loaded", "interstitial toutiao show", "interstitial toutiao click",
                "interstitial toutiao close", "interstitial toutiao loaded"), take());

        assertTrue(AdManager.getInstance().showVideo("level", true));
        ShadowLooper.idleMainLooper();
        View video = screen();
        // Five seconds of main looper time let the video play far enough for the reward, which is
        // logged before the click.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        clickAdAndClose(video);
        assertEquals(Arrays.asList("video toutiao show", "video toutiao reward", "video toutiao click", "video toutiao close",
                "video toutiao loaded"), take());
    }

    @Test
    public void vungleInitsOnFirstLoadThenLoadsAndShowsEveryType() throws Exception {
        // Clearing the static initialized flag makes this run go through initialisation on the
        // first loads, which the log check below depends on.
        setStatic(Vungle.class, "initialized", false);
        start("vungle");
        List<String> started = take();
        // each type's first load fails before init; init then caches the first vungle ad of each type
        for (String type : new String[] {"banner", "interstitial", "native", "video"}) {
            // indexOf finds the first error and first loaded of each type; a missing loaded gives
            // -1, so the error-before-loaded check fails.
            int error = started.indexOf(type + " vungle error");
            assertTrue(error >= 0 && error < started.indexOf(type + " vungle loaded"));
        }
        assertTrue(Vungle.isInitialized());

        AdManager.getInstance().showBanner(activity, Gravity.BOTTOM);
        ShadowLooper.idleMainLooper();
        content().findViewWithTag("ad").performClick();
        // findViewWithTag returns the first match, so the banner is hidden before the native shows
        // and answers the next "ad" lookup.
        AdManager.getInstance().hideBanner();
        assertEquals(Arrays.asList("banner vungle click"), take());

        AdManager.getInstance().showNative(activity, 0, 0, 600, 500, "level");
        ShadowLooper.idleMainLooper();
        View ad = content().findViewWithTag("ad");
        clickAdAndClose(content());
        // After the tap and close, the ad view must be detached; the log holds show, click and a
        // reload but no close for the native.
        assertNull(ad.getParent());
        AdManager.getInstance().hideNative();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("native vungle show", "native vungle click", "native vungle loaded"), take());

        assertTrue(AdManager.getInstance().showInterstitial("level"));
        ShadowLooper.idleMainLooper();
        clickAdAndClose(screen());
        assertEquals(Arrays.asList("interstitial vungle show", "interstitial vungle click", "interstitial vungle close",
                "interstitial vungle loaded"), take());

        assertTrue(AdManager.getInstance().showVideo("level", true));
        ShadowLooper.idleMainLooper();
        View video = screen();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        clickAdAndClose(video);
        assertEquals(Arrays.asList("video vungle show", "video vungle reward", "video vungle click", "video vungle close",
                "video vungle loaded"), take());
    }

    /** The networks' full-screen ad page is an activity: launch the one the SDK started. */
    private static View screen() {
        // Builds AdScreen from the next intent the application recorded, whatever class it names;
        // no idle happens here, so callers idle first.
        return Robolectric.buildActivity(AdScreen.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
    }
}
