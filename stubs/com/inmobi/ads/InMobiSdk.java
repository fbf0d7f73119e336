/*
 * Stand-in for the InMobi SDK's start. The network is not rebuilt: init takes the account id and answers at
 * once. Ads are served only under an account: until init succeeds every load reports no fill.
 */
package com.inmobi.ads;

import android.content.Context;
import android.text.TextUtils;

public class InMobiSdk {

    /** Gets null on success, else what went wrong. */
    public interface InitListener {
        void onInitComplete(String error);
    }

    private static String accountId;

    public static void init(Context context, String accountId, InitListener listener) {
        if (TextUtils.isEmpty(accountId)) {
            listener.onInitComplete("account id is empty");
            return;
        }
        InMobiSdk.accountId = accountId;
        listener.onInitComplete(null);
    }

    static boolean isInitialized() {
        return accountId != null;
    }
}
