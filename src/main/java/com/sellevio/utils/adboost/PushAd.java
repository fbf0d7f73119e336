/*
 * Singleton that shows push messages and decides when to refresh their data. With a network,
 * showPush shows any pending regular push, then the optional push unless the mutex rule blocks it,
 * and asks BaseAgent for fresh info once the refresh interval has passed or loading is incomplete.
 * PushAdCallback then reloads the push data from the cached config.
 */
package com.sellevio.utils.adboost;

import android.content.Context;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.sellevio.utils.adboost.model.OptionPush;
import com.sellevio.utils.adboost.model.Push;

public class PushAd {

    private PushAd() {
    }

    private static class SingletonHolder {
        private static final PushAd instance = new PushAd();
    }

    public static PushAd getInstance() {
        return PushAd.SingletonHolder.instance;
    }

    public void showOptPush(Context context){
        OptionPush.getInstance().show(context);
    }

    public void showPush(Context context) {
        if (DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            // Seconds since the last data update. For example, a stored 996400 and a current time
            // of 1000000 s give 3600, which is compared with Constant.pushUpdateTime.
            long updatediff = (System.currentTimeMillis() / 1000) - AppStart.cache.getLong("update_data_time");
            DLog.d("update time diff = " + updatediff);
            DLog.d("update push time = " + Constant.pushUpdateTime);
            boolean newPush = pushAction(context);

            // The optional push is skipped only when a mutex exists and a regular push was just
            // shown; otherwise it shows if one is available.
            if (!OptionPush.getInstance().hasMutex() || !newPush) {
                if(OptionPush.getInstance().hasOptPush()){
                    OptionPush.getInstance().show(context);
                }
            }


            // A refresh happens when the interval has elapsed, or on every call while loading is
            // not complete.
            if (updatediff >= Constant.pushUpdateTime || !Constant.isLoadComplete) {
                BaseAgent.updateInfo(new PushAdCallback(this));
            }
        } else {
            // Offline, only an already loaded regular push can show; no optional push and no
            // refresh.
            pushAction(context);
        }
    }

    /**
     * Returns true only when a regular push was available and shown.
     */
    private boolean pushAction(Context context) {
        boolean newPush = false;
        if (Push.getInstance().hasPush()) {
            newPush = true;
            Push.showPush(context);
        }
        return newPush;
    }


}
