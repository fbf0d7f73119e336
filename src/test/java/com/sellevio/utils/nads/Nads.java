/*
 * Boots the app as the game does and records what the mediation reports back. start nulls the
 * static instance field of each class in SINGLETONS and the receiver of each AdAdapter field held
 * by the InterstitialAd and OfferAd singletons. It then installs a fresh Nads as listener,
 * launches AppActivity and idles the main looper until the config load completes. The static
 * helpers read or rewrite the cached config under "last_app_cfg", point meta-data at a filtered
 * config file, open the next started activity as AdScreen and click views by text. Each callback
 * appends one key to events, which heard searches.
 */
package com.sellevio.utils.nads;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.sellevio.utils.adboost.InterstitialAd;
import com.sellevio.utils.adboost.OfferAd;
import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.listener.AdsListener;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AdScreen;

/** Test helper: starts the app as the game does, with the mediation's singletons reset; listens as the game. */
class Nads extends AdsListener {
    /**
     * Callbacks in arrival order, each as event, ad type and ad name joined by single spaces, for
     * example "show native fineadboost".
     */
    final List<String> events = new ArrayList<>();

    /**
     * Each class here must declare a static field named instance; otherwise Class.forName or
     * getDeclaredField throws and start fails before any activity exists.
     */
    static final String[] SINGLETONS = {"com.sellevio.utils.nads.AdManager",
            "com.sellevio.utils.nads.service.AdConfigService", "com.sellevio.utils.nads.manager.BannerManager",
            "com.sellevio.utils.nads.manager.NativeManager", "com.sellevio.utils.nads.ad.self.SelfInterstitial",
            "com.sellevio.utils.nads.ad.self.SelfBanner", "com.sellevio.utils.nads.ad.self.SelfNative",
            "com.sellevio.utils.nads.ad.self.SelfOfferWall"};

    /** Starts AppActivity and waits for the config; ageGiven skips the age dialog. Returns the game's listener. */
    static Nads start(boolean ageGiven) throws Exception {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // adboost's screens of earlier tests leave receivers on an earlier application
        Field receiver = AdAdapter.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        // Checks every declared field of both ads and clears receiver on those whose type is
        // AdAdapter or a subclass of it; a null adapter field would make receiver.set throw
        // NullPointerException.
        for (Object ad : new Object[] {InterstitialAd.getInstance(), OfferAd.getInstance()}) {
            for (Field adapter : ad.getClass().getDeclaredFields()) {
                if (AdAdapter.class.isAssignableFrom(adapter.getType())) {
                    adapter.setAccessible(true);
                    receiver.set(adapter.get(ad), null);
                }
            }
        }
        Nads game = new Nads();
        // Set before the activity starts so the init and load callbacks of startup land in events
        // too.
        NGAdsAgent.setAdsListener(game);
        AdManager.canbidValueMap.clear();
        ShadowLog.clear();
        // Reset so the wait below ends on this start's config load, not on a flag left true by an
        // earlier test.
        Constant.isLoadComplete = false;
        AppStart.cache.putBoolean("age_policy_asked", ageGiven);
        AppStart.cache.putBoolean("age_policy", false);
        Robolectric.buildActivity(AppActivity.class).setup();
        await(() -> Constant.isLoadComplete);
        return game;
    }

    /** Runs the main looper until the condition holds (work of other threads included), 10 s at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper before each check so work posted from other threads runs, then
        // sleeps 10 ms; against a 10 000 ms wall-clock deadline that is at most about 1000 rounds
        // before the AssertionError.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** The mediation config in the cached app config. */
    static JSONObject config() throws JSONException {
        // A fresh parse on each call, so edits to the result change nothing until
        // config(JSONObject) writes them back; throws JSONException if the cache lacks cfg.nads.
        return new JSONObject(AppStart.cache.getString("last_app_cfg")).getJSONObject("cfg").getJSONObject("nads");
    }

    /** Caches the app config with this mediation config. */
    static void config(JSONObject nads) throws JSONException {
        // Only cfg.nads is replaced and every other key is kept; the mediation sees the change
        // only when it next reads the cache, as SdkWarningTest does through NGAdsAgent.initData.
        JSONObject app = new JSONObject(AppStart.cache.getString("last_app_cfg"));
        app.getJSONObject("cfg").put("nads", nads);
        AppStart.cache.putString("last_app_cfg", app.toString());
    }

    /** Serves the shipped config with only the house and bidding ads, so no network competes. */
    static void houseOnly() throws Exception {
        JSONObject app = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/app_cfg.json")), "utf-8"));
        JSONObject ads = app.getJSONObject("cfg").getJSONObject("nads").getJSONObject("ads");
        // For each ad type, rebuilds its ads array keeping entries whose whole name matches
        // fineadboost|fbidding, since String.matches anchors both ends; a name such as
        // fineadboost2 is dropped.
        for (java.util.Iterator<String> types = ads.keys(); types.hasNext(); ) {
            JSONObject type = ads.getJSONObject(types.next());
            JSONArray kept = new JSONArray();
            for (int i = 0; i < type.getJSONArray("ads").length(); i++) {
                JSONObject ad = type.getJSONArray("ads").getJSONObject(i);
                if (ad.getString("name").matches("fineadboost|fbidding")) {
                    kept.put(ad);
                }
            }
            type.put("ads", kept);
        }
        // The filtered config goes to a temp file removed at JVM exit, and its file: URI becomes
        // the fineboost.config_url meta-data, so a config fetch made after this reads it.
        File file = File.createTempFile("app_cfg", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), app.toString().getBytes("utf-8"));
        meta("fineboost.config_url", file.toURI().toString());
    }

    /** Sets a manifest meta-data value. */
    static void meta(String key, String value) {
        // Edits in place the package info held by Robolectric's package manager, so later
        // meta-data reads in the same test see the value.
        shadowOf(AppStart.mApp.getPackageManager()).getInternalMutablePackageInfo(AppStart.mApp.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /** Launches the full-screen ad page (an activity) that the bidding server or a network started last. */
    static View screen() {
        // The idle first lets any posted startActivity be recorded; getNextStartedActivity
        // consumes that intent, and the page is built as AdScreen whatever component the intent
        // names.
        ShadowLooper.idleMainLooper();
        return Robolectric.buildActivity(AdScreen.class, shadowOf(AppStart.mApp).getNextStartedActivity()).setup()
                .get().getWindow().getDecorView();
    }

    /** Clicks the view under root that shows this text. */
    static boolean click(View root, String text) {
        // Depth first, children in index order: a TextView, Button included, whose text equals
        // text exactly is clicked and performClick's result returned, true only if a click
        // listener ran. A false result lets the search go on to later siblings, and no match at
        // all gives false.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only presence is checked, not order or count.
     */
    boolean heard(String event, String type, String name) {
        return events.contains(event + " " + type + " " + name);
    }

    private void add(String event, AdBase ad) {
        events.add(event + " " + ad.type + " " + ad.name);
    }

    @Override
    public void onAdInit(AdBase ad) {
        add("init", ad);
    }

    @Override
    public void onAdStartLoad(AdBase ad) {
        add("load", ad);
    }

    @Override
    public void onAdLoadSucceeded(AdBase ad) {
        add("loaded", ad);
    }

    /**
     * The message and exception are not kept; an error is recorded like any other event.
     */
    @Override
    public void onAdError(AdBase ad, String errorMsg, Exception exception) {
        add("error", ad);
    }

    @Override
    public void onAdShow(AdBase ad) {
        add("show", ad);
    }

    @Override
    public void onAdClicked(AdBase ad) {
        add("click", ad);
    }

    @Override
    public void onAdClosed(AdBase ad) {
        add("close", ad);
    }

    @Override
    public void onRewarded(AdBase ad) {
        add("rewarded", ad);
    }
}
