package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

    private static long bids(String result) {
        return ShadowLog.getLogsForTag("BidServer").stream().filter(l -> l.msg.endsWith(result)).count();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bidWinsRepeatsOnItsTimerAndPausesWhileShownOffHome() throws Exception {
        Nads game = Nads.start(true);
        AdManager ads = AdManager.getInstance();
        Nads.await(() -> bids("video bid 2.0 won") == 1);
        idle(30);
        Nads.await(() -> bids("video bid 2.0 won") == 2);

        assertTrue(ads.showVideo("level", false));
        Nads.await(() -> game.heard("show", "video", "fbidding"));
        assertEquals(Boolean.FALSE, AdManager.canbidValueMap.get("video"));
        idle(60);
        Thread.sleep(100);
        idle(1);
        assertEquals(2, bids("video bid 2.0 won"));
        Nads.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close");
        assertEquals(Boolean.TRUE, AdManager.canbidValueMap.get("video"));
        Nads.await(() -> bids("video bid 2.0 won") == 3);
    }

    @Test
    public void failedBidLoadRetriesAfterARandomDelay() throws Exception {
        Nads.meta("nads.bid_url", "file:stubs/server/missing.json");
        Nads game = Nads.start(true);
        Nads.await(() -> game.heard("error", "video", "fbidding"));
        assertEquals(1, game.events.stream().filter(e -> e.equals("load video fbidding")).count());
        idle(20);
        assertEquals(2, game.events.stream().filter(e -> e.equals("load video fbidding")).count());
        assertFalse(AdManager.getInstance().getBiddingAdapter("video").isReady());
    }
}
