/*
 * Stand-in for the Toutiao (Pangle) SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk). There is no
 * ad server: init keeps the settings, and loads through TTAdNative fill any all-digit code id when the
 * app id given at init is all digits too.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    /** The colour of Toutiao's placeholder ads. */
    static final int COLOUR = 0xFF1A237E;

    static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
