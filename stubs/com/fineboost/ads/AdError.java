/* Stand-in for the FineBoost SDK's error: a code and a message. */
package com.fineboost.ads;

public class AdError {

    public final int errCode;
    public final String errMsg;

    public AdError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
