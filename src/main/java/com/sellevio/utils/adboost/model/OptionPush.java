package com.sellevio.utils.adboost.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fineboost.core.plugin.AppStart;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.SelfConstant;
import com.sellevio.utils.adboost.utils.EventUtils;

/**
 * The push that advertises the self ads of type "push", one after another.
 */
public class OptionPush {

    private static final OptionPush instance = new OptionPush();

    public static OptionPush getInstance() {
        return instance;
    }

    public void show(Context context) {
        // Takes the next "push" ad in the round. Does nothing when there are none.
        SelfAdData ad = DataAdapter.getNextSelfAdData(AdType.PUSH);
        if (ad != null) {
            notify(context, ad);
        }
    }

    /** App parameter "push_mutex": no option push right after a push message. */
    public boolean hasMutex() {
        // Only the exact text "true" turns it on. Missing means off.
        return "true".equals(AdConfig.getInstance().getAppParams("push_mutex"));
    }

    public boolean hasOptPush() {
        return DataAdapter.hasAdDataByType(AdType.PUSH);
    }

    /**
     * Posts the ad as a notification that opens the launcher activity; false when pushes are off.
     */
    static boolean notify(Context context, SelfAdData ad) {
        // Nothing is posted and push_pkg stays as it was.
        if (!SelfConstant.pushEnable) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("push_intent_click", true).putExtra("push_time", System.currentTimeMillis());
        // FLAG_IMMUTABLE is required on Android 12 and up. With request code 0 and
        // FLAG_UPDATE_CURRENT, all these notifications share one pending intent, so a tap carries
        // the newest push_time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required on Android 8 and up. Creating an existing channel again
            // changes nothing.
            manager.createNotificationChannel(new NotificationChannel("sellevio_push", "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "sellevio_push");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(ad.title)
                .setContentText(ad.ldesc).setContentIntent(pendingIntent).setAutoCancel(true);
        // The id comes from the package, so a new push for the same package replaces its earlier
        // notification.
        manager.notify(ad.pkgname.hashCode(), builder.build());
        // The home interstitial shows this ad when the app is opened from the notification.
        AppStart.cache.putString("push_pkg", ad.pkgname);
        EventUtils.eventPush(1);
        return true;
    }
}
