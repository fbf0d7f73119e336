/*
 * Persists each ad unit's impression count per calendar day in AppStart.cache, so the count starts
 * over when the date changes. save writes the in-memory count, and setHadImpressions reads it back
 * into the AdsData under the same key. Both do nothing when the cache is null.
 */
package com.sellevio.utils.nads.util;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.nads.model.AdsData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdImpressionsUtil {
    /**
     * The yyyyMMdd suffix gives each key day granularity, so a new local date produces a new key
     * and a fresh count.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public static void save(AdsData data) {
        if (AppStart.cache != null) {
            String key = buildKey(data);
            AppStart.cache.putInt(key, data.current_impressions.had_impressions);
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdImpressionsUtil_save_" + key + "___" + data.current_impressions.had_impressions);
            }
        }

    }

    public static void setHadImpressions(AdsData data) {
        if (AppStart.cache != null) {
            String key = buildKey(data);
            // A missing key, such as the first read on a new day, yields 0.
            data.current_impressions.had_impressions = AppStart.cache.getInt(key, 0);
            if (DLog.isDebug()) {
                DLog.d("NGAds_AdImpressionsUtil_setHadImpressions_" + key + "____" + data.current_impressions.had_impressions);
            }
        }

    }

    private static String buildKey(AdsData data) {
        return data.type + "_" + data.name + "_" + data.adId + "_" + dateFormat.format(new Date());
    }
}
