/*
 * Reads the Play install referrer once the referrer client has connected, splits it into key/value
 * pairs, and reports the five utm_ fields through DataAgent.trackGoogleEvent. SelfAgent builds
 * this listener around the client it has just started connecting. The "install_referrer" cache
 * flag set after a successful read stops SelfAgent from connecting again on later starts.
 */
package com.sellevio.utils.adboost;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.fineboost.analytics.DataAgent;
import com.fineboost.core.plugin.AppStart;

import java.util.HashMap;

final class InstallReferrerListener implements InstallReferrerStateListener {
    /**
     * The same client that was connected; it is read from and then closed here.
     */
    final InstallReferrerClient referrerClient;

    InstallReferrerListener(InstallReferrerClient referrerClient) {
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only a successful setup is handled; every other response code does nothing, so the flag
        // stays unset and a later start tries again.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established
                try {
                    ReferrerDetails response = referrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();

                    HashMap<String, String> maps = new HashMap<String, String>();
                    // Plain form first, for example "utm_source=google&utm_medium=cpc" gives two
                    // entries; a piece like "a=b=c" splits into three parts and is skipped.
                    String[] pairs = referrerUrl.split("&");
                    for (String pair : pairs) {
                        String[] keyValue = pair.split("=");
                        if (keyValue.length == 2) {
                            maps.put(keyValue[0], keyValue[1]);
                        }
                    }
                    // Fallback for a percent-encoded referrer such as "utm_source%3Dgoogle": the
                    // first pass finds no "=" and leaves the map empty, so it is split again on
                    // the encoded separators.
                    if (maps.size() == 0) {
                        pairs = referrerUrl.split("%26");
                        for (String pair : pairs) {
                            String[] keyValue = pair.split("%3D");
                            if (keyValue.length == 2) {
                                maps.put(keyValue[0], keyValue[1]);
                            }
                        }
                    }
                    // Keys missing from the referrer come back null and are passed to
                    // trackGoogleEvent as null.
                    String utm_source = maps.get("utm_source");
                    String utm_medium = maps.get("utm_medium");
                    String utm_term = maps.get("utm_term");
                    String utm_content = maps.get("utm_content");
                    String utm_campaign = maps.get("utm_campaign");
                    DataAgent.trackGoogleEvent(utm_source, utm_medium, utm_term, utm_content, utm_campaign);
                    // The flag is set only when the read succeeds; a RemoteException leaves it unset,
                    // and the connection is closed either way.
                    referrerClient.endConnection();
                    AppStart.cache.putBoolean("install_referrer", true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    referrerClient.endConnection();
                }
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
