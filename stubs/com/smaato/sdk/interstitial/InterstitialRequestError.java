/*
 * Stand-in for the Smaato SDK's failed interstitial load (com.smaato.sdk.interstitial.InterstitialRequestError).
 */
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {

    private final String reason;

    InterstitialRequestError(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
