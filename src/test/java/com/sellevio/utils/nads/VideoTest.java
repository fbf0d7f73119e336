package com.sellevio.utils.nads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import bidserver.BidServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void rewardedVideoWatchedToItsEndGivesTheReward() throws Exception {
        Nads game = Nads.start(true);
        AdManager ads = AdManager.getInstance();
        // the bidding slot: its bid beats the unscored network videos
        Nads.await(() -> ads.getBiddingAdapter("video").isReady());
        assertTrue(ads.showVideo("level", true));
        Nads.await(() -> game.heard("show", "video", "fbidding"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BidServer.PLAY_MS));
        assertTrue(Nads.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        assertTrue(game.heard("rewarded", "video", "fbidding"));
        assertTrue(game.heard("close", "video", "fbidding"));

        // closed before its end: no reward
        game.events.clear();
        Nads.await(() -> ads.getBiddingAdapter("video").isReady());
        assertTrue(ads.showVideo("level", true));
        Nads.await(() -> game.heard("show", "video", "fbidding"));
        assertTrue(Nads.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close"));
        assertTrue(game.heard("close", "video", "fbidding"));
        assertFalse(game.heard("rewarded", "video", "fbidding"));
    }
}
