/*
 * Runnable that showExit posts to the UI thread to show the exit ad with the caller's listener.
 * When the activity is null or finishing, or showing throws, it calls listener.onExit directly so
 * the caller still gets its exit callback.
 */
package com.sellevio.utils.adboost;

import android.app.Activity;

import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.listener.ExitListener;

final class ShowExitTask implements Runnable {
    final Activity activity;
    final ExitListener listener;

    ShowExitTask(Activity activity, ExitListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if (activity == null || activity.isFinishing()){
                if (listener != null) listener.onExit();
                return;
            }

            // The listener is set before show so that ExitAd can report to it.
            ExitAd.getInstance().setAdListener(listener);
            ExitAd.getInstance().show();
        } catch (Exception e) {
            DLog.e("showExit error", e);
            if (listener != null) listener.onExit();
        }
    }
}
