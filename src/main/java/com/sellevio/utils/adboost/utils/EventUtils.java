package com.sellevio.utils.adboost.utils;

import com.fineboost.analytics.DataAgent;
import com.sellevio.utils.adboost.SelfConstant;
import com.sellevio.utils.adboost.model.SelfAdData;

/**
 * Hands the self ads' events to the analytics service, when it is there.
 */
public class EventUtils {

    public static void event(String placementId, String page, String action, SelfAdData adData) {
        // Without the analytics service, events are dropped silently.
        if (SelfConstant.hasDataAgent) {
            // The label is "placement,page,pkgname", with nulls printed as "null": a more-page
            // show logs "more,null,null".
            DataAgent.trackEvent("adboost", action, placementId + "," + page + "," + (adData == null ? null : adData.pkgname));
        }
    }

    /** 1: a push was posted, 2: the app was opened from one. */
    public static void eventPush(int action) {
        if (SelfConstant.hasDataAgent) {
            DataAgent.trackEvent("adboost", "push", String.valueOf(action));
        }
    }
}
