/*
 * Writes a debug line describing an ad, including priority, score and impression fields when the
 * ad is an AdsData.
 */
package com.sellevio.utils.nads.util;

import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.model.AdsData;

public class NGLog {
    public static void d(String position, AdBase base) {
        try {
            // A base that is not an AdsData throws ClassCastException and falls back to the
            // shorter name/type/id line. A null current_impressions falls back the same way
            // through NullPointerException.
            AdsData data = (AdsData)base;
            if (DLog.isDebug()) {
                DLog.d(position + data.name + "_" + data.type + "_" + data.adId + " -priority: " + data.current_priority + " -score: " + data.score + "_max_impressions: " + data.current_impressions.max_impressions + "_had_impressions: " + data.current_impressions.had_impressions);
            }
        } catch (Exception e) {
            if (DLog.isDebug()) {
                DLog.d(position + base.name + "_" + base.type + "_" + base.adId);
            }
        }

    }
}
