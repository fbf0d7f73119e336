/*
 * Stand-in for the maker's analytics service (not rebuilt): logs the events it is given.
 */
package com.fineboost.analytics;

import android.util.Log;

public class DataAgent {

    public static void trackGoogleEvent(String utmSource, String utmMedium, String utmTerm, String utmContent,
            String utmCampaign) {
        Log.i("DataAgent", "trackGoogleEvent source=" + utmSource + " medium=" + utmMedium + " term=" + utmTerm
                + " content=" + utmContent + " campaign=" + utmCampaign);
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i("DataAgent", "trackEvent category=" + category + " action=" + action + " label=" + label);
    }
}
