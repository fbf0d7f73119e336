/*
 * Shows the bidding interstitial and clicks it, then checks three results. Show and click each
 * send their configured token to the tracker logged under "AdjustPla", and one impression is
 * stored in the cache under a key built from ad type, platform and day.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fineboost.core.plugin.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Test
    public void showAndClickFireTheirTokensAndCountTheImpression() throws Exception {
        Nads game = Nads.start(true);
        AdManager ads = AdManager.getInstance();
        Nads.await(() -> ads.getBiddingAdapter("interstitial").isReady());
        assertTrue(ads.showInterstitial("level"));
        View screen = Nads.screen();
        Nads.await(() -> game.heard("show", "interstitial", "fbidding"));
        Nads.click(screen, "Bidding ad: interstitial");
        List<String> tracked = ShadowLog.getLogsForTag("AdjustPla").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("trackEvent token=ev_show_01", "trackEvent token=ev_click_01"), tracked);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The key ends with today's date in yyyyMMdd form computed at run time; one show leaves
        // the count at 1.
        assertEquals(1, AppStart.cache.getInt("interstitial_fbidding_fbidding_interstitial_" + day));
    }
}
