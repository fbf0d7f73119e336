/*
 * Stand-in for the Smaato SDK's entry point (com.smaato.sdk.core.SmaatoSdk). There is no ad server: init
 * keeps the app's context when it is given a publisher id; the banner, interstitial and bidding parts of
 * the stand-in answer with errors until then.
 */
package com.smaato.sdk.core;

import android.content.Context;
import android.text.TextUtils;

public class SmaatoSdk {

    private static Context context;

    public static void init(Context appContext, Config config, String publisherId) {
        context = TextUtils.isEmpty(publisherId) ? null : appContext.getApplicationContext();
    }

    /** No ad here is targeted, so the age changes nothing. */
    public static void setAge(int age) {
    }

    /** The app's context once init has run with a publisher id, else null. */
    public static Context context() {
        return context;
    }
}
