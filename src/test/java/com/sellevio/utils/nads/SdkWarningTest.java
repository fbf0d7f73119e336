/*
 * Adds an interstitial entry named ironsrc to the cached mediation config, reruns
 * NGAdsAgent.initData and expects the toast that reports a configured network without its SDK,
 * naming the class that network needs.
 */
package com.sellevio.utils.nads;

import static org.junit.Assert.assertEquals;

import com.fineboost.core.plugin.AppStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkWarningTest {

    @Test
    public void configuredNetworkWithoutItsSdkGetsTheWarning() throws Exception {
        Nads.start(true);
        JSONObject nads = Nads.config();
        nads.getJSONObject("ads").getJSONObject("interstitial").getJSONArray("ads")
                .put(new JSONObject().put("name", "ironsrc").put("id", "ironsrc_1"));
        Nads.config(nads);
        // initData rereads the cache, so the entry counts only after config(nads) has stored it;
        // the idle lets the posted toast show.
        NGAdsAgent.initData(AppStart.mApp);
        ShadowLooper.idleMainLooper();
        assertEquals("ironsrc Ad SDK Version Error! You should use!com.ironsource.mediationsdk.IronSource",
                ShadowToast.getTextOfLatestToast());
    }
}
