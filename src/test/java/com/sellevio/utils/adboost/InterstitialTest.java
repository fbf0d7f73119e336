/*
 * Drives the house interstitial and exit pages end to end under Robolectric. Each test asks
 * InterstitialAd or SelfAgent to show a page, takes the Intent it launched from Ads.started, and
 * builds AdActivity from it with Ads.open. It then clicks views and moves the main looper's clock
 * to fire the page's timers. Results are read from listener calls, DataAgent log lines and whether
 * the activity is finishing. Two tests edit the app config cached under "last_app_cfg" before the
 * show call so that the page is built from the edited entry.
 */
package com.sellevio.utils.adboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.R;
import com.sellevio.utils.adboost.listener.ExitListener;
import com.sellevio.utils.adboost.model.AdConfig;
import com.sellevio.utils.adboost.modelview.InterstitialModelView;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private AppActivity game;

    /**
     * Runs before every test; the game activity it returns is the host that the exit tests pass to
     * SelfAgent.showExit.
     */
    @Before
    public void start() throws Exception {
        game = Ads.start();
    }

    @Test
    public void interstitialShowsTheAdAndReportsShowClickAndClose() {
        // heard.calls is compared as an ordered list at the end, so both the set of callbacks and
        // their order count.
        Ads.Heard heard = new Ads.Heard();
        InterstitialAd ad = InterstitialAd.getInstance();
        ad.setAdListener(heard);
        // Loading before the show makes "loaded" the first entry expected in heard.calls.
        ad.loadAd();
        ad.show("level");
        // The show call only launches an activity; the test expects the Intent to carry the view
        // type, the page name and a non-empty unique id.
        Intent intent = Ads.started();
        assertEquals(AdActivity.INTERSTITAL, intent.getIntExtra(AdActivity.VIEW_TYPE, 0));
        assertEquals("level", intent.getStringExtra(AdActivity.PAGE));
        assertFalse(intent.getStringExtra(AdActivity.UNIQUE_ID).isEmpty());

        // Building the activity from the captured Intent stands in for the system launching it.
        ActivityController<AdActivity> screen = Ads.open(intent);
        AdActivity activity = screen.get();
        // portrait screen: the first template of "interstitial_p" with a portrait image
        assertEquals("Puzzle Town", ((TextView) activity.findViewById(R.id.sellevio_adTitleTextView)).getText());
        assertNotNull(activity.findViewById(R.id.sellevio_adImageViewP));
        // the ad has a video: it plays over the ad, its close button shows after 5 s
        View close = activity.getWindow().getDecorView().findViewById(R.id.sellevio_closeBtn);
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.sellevio_youtubePlayerView));
        assertEquals(View.GONE, close.getVisibility());
        // The close button stays GONE until 5 seconds of looper time pass, when the delayed task
        // that shows it runs.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The yes button sends the user to the store page of the ad's package, seen as the data of
        // the next started Intent.
        activity.findViewById(R.id.sellevio_yesBtn).performClick();
        assertEquals("market://details?id=com.sellevio.demo.puzzle", Ads.started().getDataString());
        // The close is reported when the activity is destroyed; idling the looper afterwards lets
        // any callback posted by the destroy run before the list is checked.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded", "show", "clicked", "closed"), heard.calls);
    }

    @Test
    public void homePageShowsNoVideoClosesAfter8sAndEventsReachDataAgent() {
        InterstitialAd.getInstance().show("home");
        ActivityController<AdActivity> screen = Ads.open(Ads.started());
        AdActivity activity = screen.get();
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.sellevio_youtubePlayerView));
        // Clicking the ad layout counts as the ad click for the analytics events below.
        activity.findViewById(R.id.sellevio_adLayout).performClick();
        // 7 seconds after opening the page is still up, and one more second finishes it, so the
        // home page closes itself at 8 seconds and not before.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        // Show, click and close are each expected to reach DataAgent.trackEvent once, labelled
        // with ad type, page and package, in that order.
        assertEquals(Arrays.asList(
                "trackEvent category=adboost action=show label=interstitial,home,com.sellevio.demo.puzzle",
                "trackEvent category=adboost action=click label=interstitial,home,com.sellevio.demo.puzzle",
                "trackEvent category=adboost action=close label=interstitial,home,com.sellevio.demo.puzzle"),
                Ads.logs("DataAgent", "trackEvent"));

        // without the analytics service nothing is handed on
        SelfConstant.hasDataAgent = false;
        // The second show and click run with the flag off, and the count stays at three, so
        // neither of them was logged.
        InterstitialAd.getInstance().show("home");
        Ads.open(Ads.started()).get().findViewById(R.id.sellevio_adLayout).performClick();
        assertEquals(3, Ads.logs("DataAgent", "trackEvent").size());
    }

    @Test
    public void aCloseDelayOf1ShowsTheCloseButtonAtOnce() {
        // The edit is a plain text replace on the cached JSON, so it only works while the stub's
        // spacing matches "\"closedelay\": 3000, \"closepos\": 2" exactly; otherwise the config
        // stays unchanged.
        String cfg = AppStart.cache.getString("last_app_cfg");
        AppStart.cache.putString("last_app_cfg", cfg.replace("\"closedelay\": 3000, \"closepos\": 2", "\"closedelay\": 1, \"closepos\": 2"));
        // Rereads the cached config so the next show uses the edited close delay.
        AdConfig.initFromJson();
        InterstitialAd.getInstance().show("level");
        AdActivity activity = Ads.open(Ads.started()).get();
        ShadowLooper.idleMainLooper();
        ViewGroup ad = activity.findViewById(R.id.sellevio_adLayout);
        // The close button is found by its layout gravity rather than by id: with closepos 2 the
        // test expects it to be the child placed at Gravity.RIGHT.
        for (int i = 0; i < ad.getChildCount(); i++) {
            if (((FrameLayout.LayoutParams) ad.getChildAt(i).getLayoutParams()).gravity == Gravity.RIGHT) {
                ad.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Records onExit, onNo and onAdClicked as strings in call order; onAdLoaded and onAdError
     * record nothing, so the expected list does not depend on the load result.
     */
    private static class Exit implements ExitListener {
        final List<String> calls = new ArrayList<>();

        public void onExit() {
            calls.add("exit");
        }

        public void onNo() {
            calls.add("no");
        }

        public void onAdLoaded() {
        }

        public void onAdClicked() {
            calls.add("clicked");
        }

        public void onAdError(String message) {
        }
    }

    @Test
    public void exitPageAnswersNoExitAndMoreAndShowsOnce() {
        Exit listener = new Exit();
        SelfAgent.showExit(game, listener);
        Intent intent = Ads.started();
        assertEquals("exit", intent.getStringExtra(AdActivity.PAGE));
        // SHOW_AD set to true tells the exit page to embed an ad image.
        assertTrue(intent.getBooleanExtra(InterstitialModelView.SHOW_AD, false));
        ActivityController<AdActivity> screen = Ads.open(intent);
        assertNotNull(screen.get().findViewById(R.id.sellevio_adImageView));
        // While an exit page is already open, a second showExit launches nothing, so Ads.started
        // returns null.
        SelfAgent.showExit(game, listener);
        assertNull(Ads.started());

        // The more button opens the MORE list as another AdActivity while the exit page stays
        // open.
        screen.get().findViewById(R.id.sellevio_moreBtn).performClick();
        assertEquals(AdActivity.MORE, Ads.started().getIntExtra(AdActivity.VIEW_TYPE, 0));
        screen.get().findViewById(R.id.sellevio_adImageView).performClick();
        assertEquals("market://details?id=com.sellevio.demo.puzzle", Ads.started().getDataString());
        // The no button finishes the page and reports onNo to the listener.
        screen.get().findViewById(R.id.sellevio_noBtn).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();

        // Once the first exit page is destroyed, showExit launches a new one; its yes button
        // reports onExit, delivered after the looper idles, giving the order clicked, no, exit.
        SelfAgent.showExit(game, listener);
        Ads.open(Ads.started()).get().findViewById(R.id.sellevio_yesBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("clicked", "no", "exit"), listener.calls);
    }

    @Test
    public void exitPageBlockedByTheConfigHasNoAd() {
        String cfg = AppStart.cache.getString("last_app_cfg");
        // Inserting "interstitial": ["exit"] as the first ad_ctrl entry blocks the interstitial on
        // the exit page, which then shows its buttons without an ad image.
        AppStart.cache.putString("last_app_cfg", cfg.replace("\"ad_ctrl\": {", "\"ad_ctrl\": {\"interstitial\": [\"exit\"],"));
        SelfAgent.showExit(game, new Exit());
        AdActivity activity = Ads.open(Ads.started()).get();
        assertNull(activity.findViewById(R.id.sellevio_adImageView));
        assertNotNull(activity.findViewById(R.id.sellevio_yesBtn));
    }
}
