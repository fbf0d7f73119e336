/*
 * Shows a house interstitial through AdManager, which opens the adboost AdActivity, and checks the
 * order of events after the close. A "show" rule in the config keeps the bidding interstitial from
 * being chosen, and initData applies it. The activity is built from the Intent started on the
 * application context.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.R;
import com.sellevio.utils.adboost.AdActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void houseInterstitialShowsThroughAdboostAndLoadsAgainAfterTheClose() throws Exception {
        Nads game = Nads.start(true);
        AdManager ads = AdManager.getInstance();
        // the show list keeps the bidding slot (which would come first) off the screen
        JSONObject nads = Nads.config();
        nads.put("show", new JSONArray().put(new JSONObject().put("value", "fbidding_interstitial").put("expression", "fbidding")));
        Nads.config(nads);
        NGAdsAgent.initData(AppStart.mApp);
        Nads.await(() -> ads.hasInterstitial("level"));
        assertTrue(ads.showInterstitial("level"));
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(AppStart.mApp).getNextStartedActivity();
        assertEquals("level", intent.getStringExtra(AdActivity.PAGE));
        // Building AdActivity from the captured Intent stands in for the system launch; the yes
        // button is the click.
        ActivityController<AdActivity> screen = Robolectric.buildActivity(AdActivity.class, intent).setup();
        screen.get().findViewById(R.id.sellevio_yesBtn).performClick();
        assertTrue(game.heard("show", "interstitial", "fineadboost"));
        // The events are cleared after the yes click, yet the click still appears in the list
        // below, so it reaches the game only when the looper runs after the destroy, ahead of the
        // reload and the close.
        game.events.clear();
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // the type loads again before the game hears the close
        assertEquals(List.of("click interstitial fineadboost", "load interstitial fineadboost",
                "loaded interstitial fineadboost", "close interstitial fineadboost"), game.events);
    }
}
