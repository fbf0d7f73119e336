/*
 * Stand-in for the InMobi SDK's start. The network is not rebuilt: init takes the account to serve ads under
 * and answers at once; an empty account id is refused and leaves none. Without an account every load reports
 * no fill.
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
        InMobiSdk.accountId = TextUtils.isEmpty(accountId) ? null : accountId;
        listener.onInitComplete(InMobiSdk.accountId == null ? "account id is empty" : null);
    }

    static boolean isInitialized() {
        return accountId != null;
    }
}
