/*
 * Stand-in for the maker's core library's Application (not rebuilt). It keeps the app and its cache,
 * reads the config server's domain from the manifest and tracks the activity in front.
 */
package com.fineboost.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fineboost.utils.AppUtils;

public class AppStart extends Application {

    public static Application mApp;
    public static Cache cache;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        cache = new Cache(this);
        Constant.currentDomain = AppUtils.getMetaDataInApp(this, "fineboost.domain");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                BaseAgent.currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (BaseAgent.currentActivity == activity) {
                    BaseAgent.currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
