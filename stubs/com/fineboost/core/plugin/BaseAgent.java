/*
 * Stand-in for the maker's core library's agent (not rebuilt). updateInfo fetches the app config from the
 * config server's stand-in (the URL in meta-data fineboost.config_url) off the main thread, caches it and
 * calls back on the main thread.
 */
package com.fineboost.core.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BaseAgent {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** The activity in front, kept by AppStart; null when none is. */
    public static Activity currentActivity;

    public static void updateInfo(final InfoUpdateCallback callback) {
        final String url = AppUtils.getMetaDataInApp(AppStart.mApp, "fineboost.config_url");
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final String cfg = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                HANDLER.post(() -> {
                    AppStart.cache.putString("last_app_cfg", cfg);
                    AppStart.cache.putLong("update_data_time", System.currentTimeMillis() / 1000);
                    Constant.isLoadComplete = true;
                    callback.onCall();
                });
            } catch (Exception e) {
                DLog.e("updateInfo " + url, e);
            }
        }).start();
    }

    public static void setAge(int age) {
        Constant.agreeChildren = age;
    }
}
