/*
 * Exercises bidding with only house ads configured. A won bid bids again on a timer, bidding
 * pauses while its ad is on screen, a cached ad with a higher score beats the bid, and a failed
 * bid load is retried after a random delay. Bid outcomes are counted from "BidServer" log lines,
 * and time moves only through the main looper's idleFor.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.nads.ad.BiddingAdapter;
import com.sellevio.utils.nads.ad.self.SelfInterstitial;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

    /**
     * Counts BidServer log lines ending with the given result text, such as "video bid 2.0 won";
     * counts grow over the whole test.
     */
    private static long bids(String result) {
        return ShadowLog.getLogsForTag("BidServer").stream().filter(l -> l.msg.endsWith(result)).count();
    }

    /**
     * Moves the paused main looper's clock forward and runs every task that falls due in that
     * span.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bidWinsRepeatsOnItsTimerAndPausesWhileShownOffHome() throws Exception {
        Nads.houseOnly();
        Nads game = Nads.start(true);
        AdManager ads = AdManager.getInstance();
        Nads.await(() -> bids("video bid 2.0 won") == 1);
        // 30 seconds of looper time bring the second win of the video bid.
        idle(30);
        Nads.await(() -> bids("video bid 2.0 won") == 2);

        assertTrue(ads.showVideo("level", false));
        View screen = Nads.screen();
        Nads.await(() -> game.heard("show", "video", "fbidding"));
        // While the video is shown, canbidValueMap holds false for video, and 60 seconds of looper
        // time plus a short real sleep bring no new win.
        assertEquals(Boolean.FALSE, AdManager.canbidValueMap.get("video"));
        idle(60);
        Thread.sleep(100);
        idle(1);
        assertEquals(2, bids("video bid 2.0 won"));
        Nads.click(screen, "Close");
        // Closing the video sets the flag back to true, after which a third win follows.
        assertEquals(Boolean.TRUE, AdManager.canbidValueMap.get("video"));
        Nads.await(() -> bids("video bid 2.0 won") == 3);
    }

    @Test
    public void bidLosesToACachedAdOfHigherScore() throws Exception {
        Nads.houseOnly();
        Nads.start(true);
        AdManager ads = AdManager.getInstance();
        // the house ad has no score: the bidding slot's higher priority wins
        Nads.await(() -> bids("interstitial bid 1.5 won") == 1);
        assertTrue(ads.getReadyAdapter("interstitial", "level") instanceof BiddingAdapter);
        JSONObject nads = Nads.config();
        // Giving the first house interstitial a score of 5 and rerunning initData makes the next
        // 1.5 bid lose, leaving SelfInterstitial as the ready adapter.
        nads.getJSONObject("ads").getJSONObject("interstitial").getJSONArray("ads").getJSONObject(0).put("score", 5);
        Nads.config(nads);
        NGAdsAgent.initData(AppStart.mApp);
        Nads.await(() -> bids("interstitial bid 1.5 lost") == 1);
        assertSame(SelfInterstitial.getInstance(), ads.getReadyAdapter("interstitial", "level"));
    }

    private static long loads(Nads game) {
        return game.events.stream().filter(e -> e.equals("load video fbidding")).count();
    }

    @Test
    public void failedBidLoadRetriesAfterARandomDelay() throws Exception {
        Nads.houseOnly();
        // Points the bid URL at a stub the test expects to fail, so the first video bid load ends
        // in an error event.
        Nads.meta("nads.bid_url", "file:stubs/server/missing.json");
        Nads game = Nads.start(true);
        Nads.await(() -> game.heard("error", "video", "fbidding"));
        assertEquals(1, loads(game));
        // the retry comes within the config's "random" 20 s
        for (int second = 0; second < 20 && loads(game) == 1; second++) {
            idle(1);
        }
        assertEquals(2, loads(game));
        assertFalse(AdManager.getInstance().getBiddingAdapter("video").isReady());
    }
}
