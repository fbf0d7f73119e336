/* Stand-in for the FineBoost SDK's load callback. */
package com.fineboost.ads;

public interface AdLoadListener {
    void loadSuccess();

    void loadError(AdError error);
}
