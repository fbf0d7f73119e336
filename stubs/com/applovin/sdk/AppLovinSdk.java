/*
 * Stand-in for the AppLovin SDK's entry point. The network is not rebuilt: initialising takes the SDK key
 * from the manifest meta-data "applovin.sdk.key", and only an initialised SDK serves ads.
 */
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppLovinSdk {

    private static AppLovinSdk instance;
    static boolean initialized;

    private final AppLovinAdService adService = new AppLovinAdService();

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Sets the flag at once, unlike AppLovin, which initialises asynchronously over the
            // network.
            initialized = info.metaData != null && !TextUtils.isEmpty(info.metaData.getString("applovin.sdk.key"));
        } catch (PackageManager.NameNotFoundException e) {
            initialized = false;
        }
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
