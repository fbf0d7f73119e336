/* Stand-in for the FineBoost SDK's init callback. */
package com.fineboost.ads;

public interface AdInitResultListener {
    void onSuccess();

    void onFailure(AdError error);
}
