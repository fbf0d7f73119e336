/*
 * Stand-in for the Smaato SDK's failed bid request (com.smaato.sdk.ub.UBBidRequestError).
 */
package com.smaato.sdk.ub;

public class UBBidRequestError {

    public enum Type {
        SDK_NOT_INITIALIZED, INVALID_AD_SPACE_ID, NO_BID
    }

    public final Type error;

    UBBidRequestError(Type error) {
        this.error = error;
    }
}
