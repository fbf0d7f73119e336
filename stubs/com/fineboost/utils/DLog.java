/*
 * Stand-in for the maker's logger (not rebuilt): logs through android.util.Log under tag "DLog";
 * d() only when meta-data fineboost.debug is true, e() always.
 */
package com.fineboost.utils;

import android.util.Log;

import com.fineboost.core.plugin.AppStart;

public class DLog {

    private static final String TAG = "DLog";

    public static boolean isDebug() {
        return AppStart.mApp != null && "true".equals(AppUtils.getMetaDataInApp(AppStart.mApp, "fineboost.debug"));
    }

    public static void d(String msg) {
        if (isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String type, String page, String msg) {
        d("[" + tag + "][" + type + "][" + page + "] " + msg);
    }

    public static void d(String tag, String method, String name, String type, String page, String msg) {
        d("[" + tag + "][" + method + "][" + name + "][" + type + "][" + page + "] " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
