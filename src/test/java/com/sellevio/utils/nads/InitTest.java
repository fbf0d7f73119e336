package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.nads.ad.AdAdapter;
import com.sellevio.utils.nads.model.AdsData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initCreatesAndLoadsTheConfiguredAds() throws Exception {
        Nads game = Nads.start(true);
        AdManager ads = AdManager.getInstance();
        AdAdapter bidding = ads.getBiddingAdapter("interstitial");
        assertTrue(bidding.adsListener instanceof AdManager$3);
        assertEquals(2, ((AdsData) bidding.adData).current_priority);
        Nads.await(() -> game.heard("loaded", "video", "fbidding"));
        assertTrue(game.heard("load", "video", "fbidding"));
    }

    @Test
    public void initAndLoadListsAndTheDailyCapHoldAdsBack() throws Exception {
        Nads game = Nads.start(true);
        JSONObject nads = Nads.config();
        nads.put("init", new JSONArray().put("fbidding"));
        Nads.config(nads);
        NGAdsAgent.initData(AppStart.mApp);
        assertNull(AdManager.getInstance().getBiddingAdapter("video"));

        nads.put("init", new JSONArray()).put("load", new JSONArray().put("fbidding_video"));
        Nads.config(nads);
        game.events.clear();
        NGAdsAgent.initData(AppStart.mApp);
        assertFalse(game.heard("load", "video", "fbidding"));
        assertTrue(game.heard("load", "interstitial", "fbidding"));

        nads.put("load", new JSONArray());
        Nads.config(nads);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        AppStart.cache.putInt("video_fbidding_fbidding_video_" + day, 20);
        game.events.clear();
        NGAdsAgent.initData(AppStart.mApp);
        assertFalse(game.heard("load", "video", "fbidding"));
        assertTrue(game.heard("load", "interstitial", "fbidding"));
    }
}
