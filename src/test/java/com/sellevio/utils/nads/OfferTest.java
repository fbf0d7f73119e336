/*
 * Shows the house offer wall for the level place and checks that it starts adboost's AdActivity in
 * offer mode, that the listener hears show for offerwall fineadboost, and that close follows once
 * that activity is paused, stopped and destroyed.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.adboost.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OfferTest {

    @Test
    public void houseOfferWallOpensAdboostsWall() throws Exception {
        Nads game = Nads.start(true);
        AdManager ads = AdManager.getInstance();
        Nads.await(() -> ads.hasOffer("level"));
        assertTrue(ads.showOffer("level"));
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(AppStart.mApp).getNextStartedActivity();
        // getIntExtra returns 0 only when the view type extra is missing.
        assertEquals(AdActivity.OFFER, intent.getIntExtra(AdActivity.VIEW_TYPE, 0));
        assertTrue(game.heard("show", "offerwall", "fineadboost"));
        // The close event is checked only after this full lifecycle run and an idle of the main
        // looper.
        Robolectric.buildActivity(AdActivity.class, intent).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertTrue(game.heard("close", "offerwall", "fineadboost"));
    }
}
