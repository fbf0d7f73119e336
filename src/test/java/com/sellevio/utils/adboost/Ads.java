/*
 * Resets by reflection the statics the ad jobs depend on: SelfAgent.isInit, DataAdapter.nextIndex,
 * the exit flag, the adapter receivers of each singleton ad, and the SelfConstant flags. It then
 * clears the log, builds AppActivity and pumps the main looper until Constant.isLoadComplete or
 * roughly ten seconds pass. Heard, started, open and logs let tests see listener calls, launched
 * intents and log lines.
 */
package com.sellevio.utils.adboost;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.sellevio.utils.adboost.adapter.AdAdapter;
import com.sellevio.utils.adboost.listener.AdListener;
import com.sellevio.utils.adboost.model.DataAdapter;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Test helper: starts the game as it starts, with the config loaded, after resetting the statics the jobs rest on. */
class Ads {

    /** Records what an ad object reports. */
    static class Heard extends AdListener {
        /**
         * Calls are kept in arrival order, with error messages included.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAdLoaded() {
            calls.add("loaded");
        }

        @Override
        public void onAdError(String message) {
            calls.add("error " + message);
        }

        @Override
        public void onAdClicked() {
            calls.add("clicked");
        }

        @Override
        public void onAdShow() {
            calls.add("show");
        }

        @Override
        public void onAdClosed() {
            calls.add("closed");
        }
    }

    static ActivityController<AppActivity> game;

    /**
     * Works only on static fields. A null value means read only, so this cannot set a field to
     * null; nextIndex is read this way and then cleared.
     */
    static Object field(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        if (value != null) {
            field.set(null, value);
        }
        return field.get(null);
    }

    static AppActivity start() throws Exception {
        // With isInit false, SelfAgent initializes again for the new activity.
        field(SelfAgent.class, "isInit", false);
        ((Map<?, ?>) field(DataAdapter.class, "nextIndex", null)).clear();
        ExitAd.getInstance().hasShowExit = false;
        // screens left open by earlier tests leave receivers on an earlier application
        Field receiver = AdAdapter.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        // For each of the four singletons, every declared field of an AdAdapter type has its
        // receiver set to null.
        for (Object ad : new Object[] {InterstitialAd.getInstance(), ExitAd.getInstance(), MoreAd.getInstance(), OfferAd.getInstance()}) {
            for (Field adapter : ad.getClass().getDeclaredFields()) {
                if (AdAdapter.class.isAssignableFrom(adapter.getType())) {
                    adapter.setAccessible(true);
                    receiver.set(adapter.get(ad), null);
                }
            }
        }
        // Fixed values, so one test does not inherit another test's flags.
        SelfConstant.pushEnable = true;
        SelfConstant.showCoins = true;
        SelfConstant.exchange = 1f;
        SelfAgent.activeListener = null;
        ShadowLog.clear();
        // Cleared so that the loop below waits for this start's load.
        Constant.isLoadComplete = false;
        game = Robolectric.buildActivity(AppActivity.class).setup();
        // Up to 500 rounds of a 20 ms sleep plus a looper idle, about ten seconds in all; the
        // method returns even if loading never completes.
        for (int i = 0; i < 500 && !Constant.isLoadComplete; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return game.get();
    }

    /** The next activity the app started, or null. */
    static Intent started() {
        // Idling first records activities started from posted work. getNextStartedActivity
        // consumes the intent, so each call sees the next one.
        ShadowLooper.idleMainLooper();
        return shadowOf(AppStart.mApp).getNextStartedActivity();
    }

    static ActivityController<AdActivity> open(Intent intent) {
        return Robolectric.buildActivity(AdActivity.class, intent).setup();
    }

    /** Messages logged under the tag that contain the text. */
    static List<String> logs(String tag, String text) {
        ShadowLooper.idleMainLooper();
        // Idling lets posted work log first; messages match by substring.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).filter(m -> m.contains(text))
                .collect(Collectors.toList());
    }
}
