/*
 * Stand-in for the Smaato SDK's interstitial show errors (com.smaato.sdk.interstitial.InterstitialError).
 */
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    AD_ALREADY_SHOWN
}
