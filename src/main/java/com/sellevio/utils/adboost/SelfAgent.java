/*
 * Static entry point that the host app calls from its activity lifecycle and UI to drive
 * self-promotion: offers, more-apps, push, native ad data, the floating icon and the exit ad.
 * onCreate runs one-time setup on its first call (install referrer, push preference, notification
 * flag, task data, package receiver) and forwards every call to IconManager, while onResume checks
 * tasks and records push clicks. Most has/get methods first pass adCtrl, which blocks a type when
 * the network is down or ConditionUtils rules say so. Shared settings live in SelfConstant and in
 * the AppStart.cache store.
 */
package com.sellevio.utils.adboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.TaskActiveListener;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fineboost.utils.MiscUtils;
import com.sellevio.utils.adboost.listener.ExitListener;
import com.sellevio.utils.adboost.listener.IconClickListener;
import com.sellevio.utils.adboost.model.AdConfig;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.adboost.model.NativeAdData;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.receiver.PackageReceiver;
import com.sellevio.utils.adboost.utils.EventUtils;
import com.sellevio.utils.adboost.utils.TaskUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfAgent {

    /**
     * Set before the cache check, so if AppStart.cache is null on the first call, setup is skipped
     * from then on and later calls only reach IconManager.
     */
    private static boolean isInit = false;
    private static PackageReceiver packageReceiver;
    public static TaskActiveListener activeListener;
    /**
     * Timestamp of the last push click already reported, so resuming again with the same intent
     * does not report it twice.
     */
    private static long push_time = 0;

    private static void installReferrer(final Context context) {
        // The flag is written by InstallReferrerListener after a successful read, so the referrer
        // is fetched at most once per install while the cache keeps it.
        if (AppStart.cache.getBoolean("install_referrer")) {
            return;
        }

        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        // Connecting is asynchronous; the listener reads the referrer and closes the client.
        referrerClient.startConnection(new InstallReferrerListener(referrerClient));
    }

    public static void onCreate(Activity activity) {
        if (!isInit) {
            isInit = true;
            if (AppStart.cache == null) {
                if (DLog.isDebug()) {
                    DLog.d("AppStart.cache is null -> return!");
                }
                return;
            }

            try {
                installReferrer(activity);
            } catch (Exception e) {
                DLog.e(e);
            }

            AppStart.cache.putLong("last_app_start_time", System.currentTimeMillis());

            // Init push enable config
            int pushEnableOpt = AppStart.cache.getInt("app_push_enable");
            // setPushEnable stores 1 for on and 2 for off; 0 (never set) leaves the SelfConstant
            // default in place.
            if (pushEnableOpt > 0) SelfConstant.pushEnable = pushEnableOpt == 1;

            // Init message flag
            Intent intent = activity.getIntent();
            if (intent != null) {
                // Marks a launch that came from a push notification, which adds this extra to the
                // intent.
                SelfConstant.hasPushInterstitial = intent.getBooleanExtra("push_intent_click", false);
                DLog.d("from notify = " + SelfConstant.hasPushInterstitial);
            }

            // Init local task data
            TaskUtils.initTaskData();

            try {
                // Records whether the optional analytics class is on the classpath.
                if (MiscUtils.checkClass("com.fineboost.analytics.DataAgent")) {
                    SelfConstant.hasDataAgent = true;
                }
            } catch (Exception e) {
                DLog.e(e);
            }

            // 注册广播
            packageReceiver = new PackageReceiver(AppStart.mApp);
            packageReceiver.register();
        }
        // Outside the one-time block, so IconManager sees every onCreate, including those after
        // setup was skipped.
        IconManager.getInstance().onCreate(activity);
    }

    public static void initData(Context context) {
        AdConfig.initFromJson();
    }

    public static void onResume(Activity activity) {
        // Null listener: tasks are checked with no callback.
        TaskUtils.checkTask(null);

        Intent intent = activity.getIntent();
        if (intent != null) {
            boolean fromPush = intent.getBooleanExtra("push_intent_click", false);
            long pushTime = intent.getLongExtra("push_time", 0);
            // Example: a push intent with push_time 5000 while the stored value is 0 reports event
            // 2 and stores 5000; the next resume with the same intent matches and is skipped. A
            // push_time of 0 is never reported.
            if (fromPush && pushTime != 0 && pushTime != push_time) {
                DLog.d("pushEvent: 2222222222");
                EventUtils.eventPush(2);
                push_time = pushTime;
            }
        }
    }

    public static void onDestroy(Activity activity) {
        IconManager.getInstance().onDestroy(activity);
    }

    public static void setTaskActivedListener(TaskActiveListener taskActivedListener) {
        activeListener = taskActivedListener;
    }

    public static void showOffer(int source) {
        try {
            if (!hasOffer(source)) {
                DLog.d("task !hasOffer");
                return;
            }
            OfferAd.getInstance().show(source);
        } catch (Exception e) {
            DLog.e("showOffer error", e);
        }
    }

    public static boolean hasOffer() {
        return hasOffer(0);
    }

    public static boolean hasOffer(int source) {
        // adCtrl returning true means the type is blocked, so no offer is reported.
        if (adCtrl("offer", null)) {
            return false;
        }

        return OfferAd.getInstance().hasOffer(source);
    }

    public static void showMore() {
        try {
            if (!hasMore()) {
                return;
            }

            MoreAd.getInstance().show();
        } catch (Exception e) {
            DLog.e("showMore error", e);
        }
    }

    public static boolean hasMore() {
        // Unlike the offer, push, task and native checks, this one skips adCtrl.
        return MoreAd.getInstance().hasMore();
    }

    public static void showPush(Context context) {
        try {
            if (!hasPush()) {
                return;
            }
            // Shows the optional push through showOptPush; the gate checks stored ad data of type
            // "push".
            PushAd.getInstance().showOptPush(context);
        } catch (Exception e) {
            DLog.e("showPush error", e);
        }

    }

    private static boolean hasPush() {
        if (adCtrl("push", null)) {
            return false;
        }

        return DataAdapter.hasAdDataByType("push");
    }

    public static boolean hasFollowTask() {
        if (adCtrl("offer", null)) {
            return false;
        }

        return DataAdapter.hasFollowTask();
    }

    public static boolean hasTask(String taskName) {
        if (adCtrl("offer", null)) {
            return false;
        }

        return DataAdapter.hasTask(taskName);
    }

    public static void clickTask(String name, int source) {
        DataAdapter.clickTask(name, source);
    }

    public static NativeAdData getNativeAdData(String page) {
        // Returns null only when blocked; otherwise a new wrapper is returned around whatever
        // getNextSelfAdData gives.
        if (adCtrl("native", page)) {
            return null;
        }

        SelfAdData selfAdData = DataAdapter.getNextSelfAdData("native");
        NativeAdData nativeAdData = new NativeAdData();
        nativeAdData.setSelfAdData(selfAdData, "native");
        return nativeAdData;
    }

    public static NativeAdData getNativeAdData() {
        return getNativeAdData(null);
    }

    public static List<NativeAdData> getSelfNativeAdData(String page, int number) {
        // Null when blocked, but an empty list when no data is available, so callers can tell the
        // two apart.
        if (adCtrl("selfnative", page)) {
            return null;
        }

        List<SelfAdData> selfAdDataList = DataAdapter.getNextSelfNativeData(page, number);
        List<NativeAdData> list = new ArrayList<>();
        if (selfAdDataList != null) {
            for (SelfAdData selfAdData : selfAdDataList) {
                NativeAdData nativeAdData = new NativeAdData();
                nativeAdData.setSelfAdData(selfAdData, "selfnative");
                list.add(nativeAdData);
            }
        }
        return list;
    }

    /**
     * True means block. The network test comes first, so offline every type is blocked without
     * asking ConditionUtils.
     */
    private static boolean adCtrl(String type, String page) {
        if (!DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            DLog.d(type + " page=" + page + " net connection is disabled");
            return true;
        }

        if (ConditionUtils.adCtrl(type, page, null)) {
            return true;
        }
        return false;
    }


    public static void setOfferNotShowCoins() {
        SelfConstant.showCoins = false;
    }

    public static float getCoinCurrency() {
        return SelfConstant.exchange;
    }

    public static void setCoinCurrency(float rate) {
        SelfConstant.exchange = rate;
    }

    public static void setPushEnable(boolean enable) {
        SelfConstant.pushEnable = enable;
        // Persisted as 1 or 2 so onCreate can restore it on the next launch.
        AppStart.cache.putInt("app_push_enable", enable ? 1 : 2);
    }

    public static void setCoinUnit(String unit) {
        SelfConstant.currencyUnit = unit;
    }

    public static String getOnlineParam(String key) {
        return AdConfig.getInstance().getAppParams(key);
    }

    public static boolean getCheckCtrl() {
       return getCheckCtrl("check_ctrl");
    }

    public static boolean getCheckCtrl(String key) {
        return ConditionUtils.checkCtrl(key);
    }

    public static boolean getCheckResult() {
        return ConditionUtils.conditionResult();
    }

    public static void exeActiveTaskReward(TaskActiveListener listener) {
        TaskUtils.checkTask(listener);
    }

    public static void exeActiveTaskReward() {
        TaskUtils.checkTask(null);
    }

    public static void hideIcon(Activity activity) {
        // IconManager is called on the UI thread because it changes views.
        activity.runOnUiThread(new HideIconTask());
    }

    public  static void showIcon(Activity activity,int x, int y,int w, int h, IconClickListener clickListener) {
        try{
            // Returns silently when there is no icon, and nothing is posted.
            if(!hasIcon())return;
            activity.runOnUiThread(new ShowIconTask(activity,x,y,w,h,clickListener));
        }catch(Exception e){
            DLog.e("showIcon error",e);
        }
    }

    public  static boolean hasIcon() {
        return IconManager.getInstance().hasIcon();
    }

    public static void iconClick() {
        try {
            IconAdView.adClick();
        } catch (Exception e) {
            DLog.e("iconClick error", e);
        }
    }

    public static void showExit(Activity activity,ExitListener listener) {
        DLog.d("hasShowExit=" + ExitAd.getInstance().hasShowExit);
        // Once ExitAd reports it has been shown, this returns without posting and without calling
        // the listener.
        if (ExitAd.getInstance().hasShowExit) {
            return;
        }

        activity.runOnUiThread(new ShowExitTask(activity,listener));
    }

}
