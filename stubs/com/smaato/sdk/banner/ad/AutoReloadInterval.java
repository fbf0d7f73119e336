/*
 * Stand-in for the Smaato SDK's banner reload intervals (com.smaato.sdk.banner.ad.AutoReloadInterval).
 */
package com.smaato.sdk.banner.ad;

public enum AutoReloadInterval {
    DISABLED
}
