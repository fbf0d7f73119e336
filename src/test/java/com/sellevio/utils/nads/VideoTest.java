/*
 * Shows a rewarded video through the bidding slot twice. The first run lets BidServer.PLAY_MS of
 * main looper time pass before clicking Close and must hear rewarded and close. The second clicks
 * Close at once and must hear close with no reward. Each run first waits until the ready adapter
 * for video at the level place is the bidding adapter, and the log is cleared in between.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import bidserver.BidServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void rewardedVideoWatchedToItsEndGivesTheReward() throws Exception {
        Nads game = Nads.start(true);
        AdManager ads = AdManager.getInstance();
        // the bidding slot's bid beats the networks' videos (priority 0)
        Nads.await(() -> ads.getReadyAdapter("video", "level") == ads.getBiddingAdapter("video"));
        assertTrue(ads.showVideo("level", true));
        View screen = Nads.screen();
        Nads.await(() -> game.heard("show", "video", "fbidding"));
        // Advances the looper clock by the play time, so delayed playback tasks run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BidServer.PLAY_MS));
        assertTrue(Nads.click(screen, "Close"));
        assertTrue(game.heard("rewarded", "video", "fbidding"));
        assertTrue(game.heard("close", "video", "fbidding"));

        // closed before its end: no reward
        game.events.clear();
        Nads.await(() -> ads.getReadyAdapter("video", "level") == ads.getBiddingAdapter("video"));
        assertTrue(ads.showVideo("level", true));
        screen = Nads.screen();
        Nads.await(() -> game.heard("show", "video", "fbidding"));
        // No looper time passes between the show and Close here, so playback never reaches its
        // end.
        assertTrue(Nads.click(screen, "Close"));
        assertTrue(game.heard("close", "video", "fbidding"));
        assertFalse(game.heard("rewarded", "video", "fbidding"));
    }
}
