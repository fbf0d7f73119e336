/*
 * Checks what NGAdsAgent.initData builds from the nads config: adapter listeners, priority,
 * created adapters and the load events that follow. It then checks how the "init" and "load" lists
 * and a per-day count hold adapters back. Each step edits the config through Nads.config, reruns
 * initData and reads the events Nads recorded, clearing them between steps so only that run is
 * seen.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.nads.ad.AdAdapter;
import com.sellevio.utils.nads.ad.self.SelfInterstitial;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.service.AdConfigService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initCreatesAndLoadsTheConfiguredAds() throws Exception {
        Nads game = Nads.start(true);
        AdManager ads = AdManager.getInstance();
        AdAdapter bidding = ads.getBiddingAdapter("interstitial");
        assertTrue(bidding.adsListener instanceof CentralAdsListener);
        // The bidding adapter is expected to carry current_priority 2 from its config entry.
        assertEquals(2, ((AdsData) bidding.adData).current_priority);
        // allAdDatas is keyed by the type name's hashCode; the first interstitial entry is the
        // house ad, which maps to the SelfInterstitial singleton.
        AdsData house = AdConfigService.getInstance().allAdDatas.get("interstitial".hashCode()).get(0);
        assertSame(SelfInterstitial.getInstance(), ads.getCreatedAdAdapter(house));
        assertTrue(SelfInterstitial.getInstance().adsListener instanceof CentralAdsListener);
        Nads.await(() -> game.heard("loaded", "video", "fbidding"));
        assertTrue(game.events.containsAll(List.of("init interstitial fineadboost", "load interstitial fineadboost",
                "loaded interstitial fineadboost", "init native fineadboost", "load video fbidding")));
    }

    @Test
    public void initAndLoadListsAndTheDailyCapHoldAdsBack() throws Exception {
        Nads game = Nads.start(true);
        JSONObject nads = Nads.config();
        // With fbidding in the init list, initData creates no video bidding adapter.
        nads.put("init", new JSONArray().put("fbidding"));
        Nads.config(nads);
        NGAdsAgent.initData(AppStart.mApp);
        assertNull(AdManager.getInstance().getBiddingAdapter("video"));

        // An entry in the load list such as fbidding_video keeps that one adapter from loading,
        // while the interstitial of the same platform still loads.
        nads.put("init", new JSONArray()).put("load", new JSONArray().put("fbidding_video"));
        Nads.config(nads);
        game.events.clear();
        NGAdsAgent.initData(AppStart.mApp);
        assertFalse(game.heard("load", "video", "fbidding"));
        assertTrue(game.heard("load", "interstitial", "fbidding"));

        nads.put("load", new JSONArray());
        Nads.config(nads);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Today's count key for the video bidding adapter set to 20 also keeps video from loading,
        // with interstitial loading as before.
        AppStart.cache.putInt("video_fbidding_fbidding_video_" + day, 20);
        game.events.clear();
        NGAdsAgent.initData(AppStart.mApp);
        assertFalse(game.heard("load", "video", "fbidding"));
        assertTrue(game.heard("load", "interstitial", "fbidding"));
    }
}
