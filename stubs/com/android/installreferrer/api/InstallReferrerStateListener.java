/*
 * Stand-in for the Play Store's install referrer callback (com.android.installreferrer.api).
 */
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
