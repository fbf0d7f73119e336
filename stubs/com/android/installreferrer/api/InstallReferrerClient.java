/*
 * Stand-in for the Play Store's install referrer client (com.android.installreferrer.api, not rebuilt): the
 * referrer string is the manifest meta-data "install_referrer"; the connection answers OK on the main thread.
 */
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.fineboost.utils.AppUtils;

public class InstallReferrerClient {

    public static class InstallReferrerResponse {
        public static final int OK = 0;
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(context);
        }
    }

    private final Context context;
    private boolean connected;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            // Always OK here; the real client binds to the Play Store service and can report
            // failure codes.
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
        });
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) {
            throw new RemoteException("not connected");
        }
        // Read from manifest meta-data, not from the Play Store.
        String referrer = AppUtils.getMetaDataInApp(context, "install_referrer");
        return new ReferrerDetails(referrer == null ? "" : referrer);
    }

    public void endConnection() {
        connected = false;
    }
}
