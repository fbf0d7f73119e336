/*
 * Stand-in for the Smaato SDK's unified-bidding banner sizes (com.smaato.sdk.ub.UBBannerSize).
 */
package com.smaato.sdk.ub;

public enum UBBannerSize {
    XX_LARGE_320x50
}
