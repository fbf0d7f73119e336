/*
 * Checks SelfAgent's static entry points against the stubbed online config: params and switches,
 * the install referrer, the offer wall and its task rewards, the more-games list, the in-app
 * browser and push notifications. Pages are opened as in the interstitial tests, from the Intent
 * returned by Ads.started. Package installs are simulated by broadcasting ACTION_PACKAGE_ADDED and
 * idling the main looper so the receiver runs. Notifications are read from Robolectric's
 * NotificationManager shadow, and analytics are read from DataAgent log lines. Two tests clear
 * SelfAgent's private isInit through Ads.field and build a new AppActivity to run initialisation
 * again.
 */
package com.sellevio.utils.adboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.sellevio.utils.R;
import com.sellevio.utils.adboost.model.Push;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelfAgentTest {

    private AppActivity game;

    @Before
    public void start() throws Exception {
        game = Ads.start();
    }

    @Test
    public void configAnswersParamsAndSwitches() {
        // A configured param comes back as its string and an unknown one as null; an unknown
        // switch name gives false rather than an error.
        assertEquals("50", SelfAgent.getOnlineParam("daily_bonus"));
        assertNull(SelfAgent.getOnlineParam("missing"));
        assertTrue(SelfAgent.getCheckCtrl());
        assertFalse(SelfAgent.getCheckCtrl("missing"));
        assertTrue(SelfAgent.getCheckResult());
    }

    @Test
    public void installReferrerIsReadOnceIntoUtmFields() throws Exception {
        // The referrer is read during Ads.start; its utm values arrive as one trackGoogleEvent,
        // with absent term and content logged as null.
        assertEquals(Arrays.asList("trackGoogleEvent source=google-play medium=cpc term=null content=null campaign=spring"),
                Ads.logs("DataAgent", "trackGoogleEvent"));
        assertTrue(AppStart.cache.getBoolean("install_referrer"));
        // Clearing isInit and building a new AppActivity runs initialisation again; the count
        // staying at one shows that the cached install_referrer flag stops a second read.
        Ads.field(SelfAgent.class, "isInit", false);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(1, Ads.logs("DataAgent", "trackGoogleEvent").size());
    }

    @Test
    public void offerWallListsTasksAndPaysDoneTasksOnce() {
        List<String> paid = new ArrayList<>();
        Ads.Heard heard = new Ads.Heard();
        OfferAd.getInstance().setAdListener(heard);
        assertTrue(SelfAgent.hasOffer());
        assertTrue(SelfAgent.hasTask("install_farm"));
        // showOffer launches AdActivity with view type OFFER; the wall is expected to list two
        // tasks, the first showing "+50 coins".
        SelfAgent.showOffer(3);
        Intent intent = Ads.started();
        assertEquals(AdActivity.OFFER, intent.getIntExtra(AdActivity.VIEW_TYPE, 0));
        ActivityController<AdActivity> wall = Ads.open(intent);
        ViewGroup list = (ViewGroup) wall.get().findViewById(R.id.sellevio_listLayout);
        assertEquals(2, list.getChildCount());
        assertEquals("+50 coins", ((TextView) list.getChildAt(0).findViewById(R.id.sellevio_coinsTextView)).getText());

        // Called before the detail page opens, so that page hides its coins text.
        SelfAgent.setOfferNotShowCoins();
        list.getChildAt(0).performClick();
        intent = Ads.started();
        assertEquals(AdActivity.OFFER_DETAIL, intent.getIntExtra(AdActivity.VIEW_TYPE, 0));
        AdActivity detail = Ads.open(intent).get();
        assertEquals(View.GONE, detail.findViewById(R.id.sellevio_coinsTextView).getVisibility());
        // The detail's yes button opens the store page of the task's package; no reward is paid
        // until that package is installed.
        detail.findViewById(R.id.sellevio_yesBtn).performClick();
        assertEquals("market://details?id=com.sellevio.demo.farm", Ads.started().getDataString());

        // installing another package completes nothing; the task's own package does
        addPackage("com.sellevio.demo.racer");
        // exeActiveTaskReward calls the callback with name and coins for each completed, unpaid
        // task; with only an unrelated package installed it calls nothing.
        SelfAgent.exeActiveTaskReward((name, coins) -> paid.add(name));
        assertTrue(paid.isEmpty());
        // Once the task's own package is installed, the task is no longer open; of the two reward
        // runs that follow, only the first pays, so a task is paid once.
        addPackage("com.sellevio.demo.farm");
        assertFalse(SelfAgent.hasTask("install_farm"));
        SelfAgent.exeActiveTaskReward((name, coins) -> paid.add(name + " " + coins));
        SelfAgent.exeActiveTaskReward((name, coins) -> paid.add(name + " " + coins));
        assertEquals(Arrays.asList("install_farm 50"), paid);

        // a follow task is done by its click; onResume pays it to the listener set by the game
        SelfAgent.setTaskActivedListener((name, coins) -> paid.add(name + " " + coins));
        // With exchange set to 2, the follow task's reward is expected to reach the listener as 40
        // coins.
        SelfConstant.exchange = 2f;
        SelfAgent.clickTask("follow_page", 0);
        assertFalse(SelfAgent.hasFollowTask());
        // onResume runs on the UI thread; that is where pending task rewards are handed to the
        // listener set through setTaskActivedListener.
        game.runOnUiThread(() -> SelfAgent.onResume(game));
        assertEquals(Arrays.asList("install_farm 50", "follow_page 40"), paid);

        // Pausing and resuming the wall rebuilds its list, which is empty once both tasks are
        // done.
        wall.pause().resume();
        assertEquals(0, list.getChildCount());
        wall.pause().stop().destroy();
        // Destroying the wall reports closed after the earlier click, and with no tasks left
        // hasOffer turns false.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("clicked", "closed"), heard.calls);
        assertFalse(SelfAgent.hasOffer());
    }

    /**
     * The package: URI carries the name the receiver matches against the tasks; idling the looper
     * delivers the broadcast before the caller checks rewards.
     */
    private void addPackage(String name) {
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void moreGamesPageListsTheMoreAdsAndOpensTheirTargets() {
        assertTrue(SelfAgent.hasMore());
        SelfAgent.showMore();
        AdActivity page = Ads.open(Ads.started()).get();
        ViewGroup list = (ViewGroup) page.findViewById(R.id.sellevio_listLayout);
        // The more page is expected to list three ads; clicking the second opens the store page of
        // its package.
        assertEquals(3, list.getChildCount());
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.sellevio.demo.racer", Ads.started().getDataString());
    }

    @Test
    public void webTargetOpensTheBrowserAndBackClosesIt() {
        // The follow task targets a web page, so clicking it launches AdActivity as BROWSER with a
        // WebView as the first child of the content view.
        SelfAgent.clickTask("follow_page", 0);
        Intent intent = Ads.started();
        assertEquals(AdActivity.BROWSER, intent.getIntExtra(AdActivity.VIEW_TYPE, 0));
        AdActivity browser = Ads.open(intent).get();
        WebView web = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/sellevio", shadowOf(web).getLastLoadedUrl());
        // Back finishes the browser activity.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    /**
     * Returns every notification posted through the app's NotificationManager, as recorded by the
     * Robolectric shadow.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) AppStart.mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushPostsTheAdAndItsTapIsLoggedOnce() throws Exception {
        SelfAgent.showPush(game);
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Street Racer", notification.extras.getString(Notification.EXTRA_TITLE));

        // The tap Intent saved in the notification's PendingIntent carries a positive push_time;
        // launching AppActivity with it after clearing isInit replays the tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(tap.getLongExtra("push_time", 0) > 0);
        Ads.field(SelfAgent.class, "isInit", false);
        ActivityController<AppActivity> opened = Robolectric.buildActivity(AppActivity.class, tap).setup();
        // The extra pause and resume checks that the tap is logged once, as a single push action
        // with label 2.
        opened.pause().resume();
        assertEquals(1, Ads.logs("DataAgent", "action=push label=2").size());
        // the launch interstitial shows the push's ad
        InterstitialAd.getInstance().show("home");
        AdActivity home = Ads.open(Ads.started()).get();
        assertEquals("Street Racer", ((TextView) home.findViewById(R.id.sellevio_adTitleTextView)).getText());

        // With push disabled, showPush posts nothing new, so the count stays at one.
        SelfAgent.setPushEnable(false);
        SelfAgent.showPush(game);
        assertEquals(1, notifications().size());
    }

    @Test
    public void pushMessagesPostOnceAndReloadAfterAConfigUpdate() throws Exception {
        // Empties the push message and marks the config as not loaded, so the next showPush
        // fetches the config again.
        Push.getInstance().loadPush("");
        Constant.isLoadComplete = false;
        // no message yet: the option push posts, and the stale config is fetched again
        PushAd.getInstance().showPush(game);
        assertEquals(Arrays.asList("Street Racer"), titles());
        // The fetch completes off the test thread; the loop waits up to 500 rounds of 20 ms (about
        // 10 s), idling the looper each round so posted callbacks run.
        for (int i = 0; i < 500 && !Constant.isLoadComplete; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(Push.getInstance().hasPush());
        // the message posts once; "push_mutex" keeps the option push back that time
        PushAd.getInstance().showPush(game);
        assertEquals(Arrays.asList("Puzzle Town has new levels", "Street Racer"), titles());
        // Every showPush logs a push action with label 1, so the count rises from 2 to 3, while
        // the third call posts nothing and the notifications stay at two.
        assertEquals(2, Ads.logs("DataAgent", "action=push label=1").size());
        PushAd.getInstance().showPush(game);
        assertEquals(3, Ads.logs("DataAgent", "action=push label=1").size());
        assertEquals(2, titles().size());
    }

    /**
     * Sorting makes the assertions independent of the order in which the shadow returns the
     * notifications.
     */
    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Notification notification : notifications()) {
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        Collections.sort(titles);
        return titles;
    }
}
