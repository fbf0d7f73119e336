/*
 * Checks, under Robolectric, how the app loads its remote config and how ConditionUtils answers
 * from it. The first test launches AppActivity, waits for the fetch, then compares what
 * AppStart.cache holds with stubs/server/app_cfg.json and counts the load log line. The other
 * tests write a config straight into the cache under last_app_cfg and query ConditionUtils right
 * after. Constant.isLoadComplete and ShadowLog are static, so each test resets both first.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.core.utils.ConditionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Before
    public void reset() {
        ShadowLog.clear();
        // The wait loop polls this static flag, so if it were left true by an earlier test the
        // wait would end at once.
        Constant.isLoadComplete = false;
    }

    private long configLoadedLogs() {
        return ShadowLog.getLogsForTag("DLog").stream().filter(l -> l.msg.equals("app config loaded")).count();
    }

    /**
     * Wraps the JSON as the cfg member of the cached object; useConfig("{}") stores {"cfg": {}},
     * which the tests below read as every switch off.
     */
    private void useConfig(String cfg) {
        AppStart.cache.putString("last_app_cfg", "{\"cfg\": " + cfg + "}");
    }

    @Test
    public void startFetchesTheConfigAndCallsBackOnce() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // the fetch runs on its own thread and posts its result to the main looper
        for (long end = System.currentTimeMillis() + 10000; !Constant.isLoadComplete
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Runs callbacks posted to the main looper; with the 20 ms sleep this polls for at
            // most 10 s.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(Constant.isLoadComplete);
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/server/app_cfg.json")), "UTF-8"),
                AppStart.cache.getString("last_app_cfg"));
        // update_data_time is in seconds, hence the division, and it must lie within the last
        // minute.
        assertTrue(System.currentTimeMillis() / 1000 - AppStart.cache.getLong("update_data_time") < 60);
        // A second pass lets a late duplicate callback log too, so the count of one is meaningful.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(1, configLoadedLogs());
    }

    @Test
    public void adCtrlBlocksListedPagesAndStarEverywhere() {
        useConfig("{\"ad_ctrl\": {\"offer\": [\"*\"], \"native\": [\"pause\", \"home\"]}}");
        // offer lists "*", which matches every page, even a null one.
        assertTrue(ConditionUtils.adCtrl("offer", "home", null));
        assertTrue(ConditionUtils.adCtrl("offer", null, null));
        assertTrue(ConditionUtils.adCtrl("native", "home", null));
        // native lists only pause and home, so another page or a null page does not match, and
        // push has no entry at all.
        assertFalse(ConditionUtils.adCtrl("native", "level", null));
        assertFalse(ConditionUtils.adCtrl("native", null, null));
        assertFalse(ConditionUtils.adCtrl("push", "home", null));
        useConfig("{}");
        assertFalse(ConditionUtils.adCtrl("offer", "home", null));
    }

    @Test
    public void switchesReadTheConfigAndAreOffWhenAbsent() {
        useConfig("{\"ctrl\": {\"check_ctrl\": true, \"other\": false}, \"condition_result\": true}");
        assertTrue(ConditionUtils.checkCtrl("check_ctrl"));
        assertFalse(ConditionUtils.checkCtrl("other"));
        // A key absent from ctrl reads as false.
        assertFalse(ConditionUtils.checkCtrl("missing"));
        assertTrue(ConditionUtils.conditionResult());
        useConfig("{}");
        assertFalse(ConditionUtils.checkCtrl("check_ctrl"));
        assertFalse(ConditionUtils.conditionResult());
    }

    @Test
    public void expressionsMatchTypeNameOrStar() {
        // The first argument is a comma list matched against the type or the name, and a space
        // after the comma still matches.
        assertTrue(ConditionUtils.app("banner, applovin", "native", "applovin", null));
        assertTrue(ConditionUtils.app("interstitial,native", "native", "vungle", null));
        assertTrue(ConditionUtils.app("*", "video", "unityads", null));
        assertFalse(ConditionUtils.app("banner,applovin", "native", "vungle", null));
        // A null list matches nothing.
        assertFalse(ConditionUtils.app(null, "native", "vungle", null));
        assertTrue(ConditionUtils.appByAdType("vungle,applovin", "applovin"));
        assertTrue(ConditionUtils.appByAdType("*", "smaato"));
        assertFalse(ConditionUtils.appByAdType("vungle,applovin", "smaato"));
        // Entries match whole names, not parts: native does not match applovin_native.
        assertFalse(ConditionUtils.appByAdType("native", "applovin_native"));
    }
}
