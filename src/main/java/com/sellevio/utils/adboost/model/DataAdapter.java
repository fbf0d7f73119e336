package com.sellevio.utils.adboost.model;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.utils.ConditionUtils;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.utils.ActionUtils;
import com.sellevio.utils.adboost.utils.EventUtils;
import com.sellevio.utils.adboost.utils.TaskUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the self ads of the app config; "next" goes round the ads of a type, one step per call.
 */
public class DataAdapter {

    /**
     * Per type, the index to serve next. It is never reset when the config reloads.
     */
    private static final Map<String, Integer> nextIndex = new HashMap<>();

    public static List<SelfAdData> getAds(String type) {
        return Campaign.get(type);
    }

    public static boolean hasAdDataByType(String type) {
        return !getAds(type).isEmpty();
    }

    /** True when the type has an ad and the config does not block it on this page. */
    public static boolean hasSelfAd(String type, String page) {
        // ConditionUtils.adCtrl returning true blocks the type on this page.
        return hasAdDataByType(type) && !ConditionUtils.adCtrl(type, page, null);
    }

    public static SelfAdData getNextSelfAdData(String type) {
        List<SelfAdData> ads = getAds(type);
        if (ads.isEmpty()) {
            return null;
        }
        Integer next = nextIndex.get(type);
        // With 3 ads, stored values 0, 1, 2 serve those indexes, and 3 wraps to 0. The modulo also
        // keeps the index in range if a reload shrinks the list.
        int index = next == null ? 0 : next % ads.size();
        // Stored as index + 1, so it stays at most the list size and cannot overflow.
        nextIndex.put(type, index + 1);
        return ads.get(index);
    }

    /** Up to number native ads, each once. */
    public static List<SelfAdData> getNextSelfNativeData(String page, int number) {
        List<SelfAdData> list = new ArrayList<>();
        // Capped at the list size, so no ad repeats within one call: with 3 ads, number 5 gives 3.
        int count = Math.min(number, getAds(AdType.NATIVE).size());
        for (int i = 0; i < count; i++) {
            SelfAdData ad = getNextSelfAdData(AdType.NATIVE);
            // Sets page on the shared ad object, so it stays until the next call changes it.
            ad.page = page;
            list.add(ad);
        }
        return list;
    }

    /** The ad of the last posted push notification. */
    public static SelfAdData getPushSelfAdData() {
        String pkgname = AppStart.cache.getString("push_pkg");
        // Copied so that adding push messages leaves Campaign's list alone. Config "push" ads are
        // searched before push messages.
        List<SelfAdData> ads = new ArrayList<>(getAds(AdType.PUSH));
        ads.addAll(Push.getInstance().ads);
        for (SelfAdData ad : ads) {
            // The first ad with that package wins. Null when none matches or nothing was posted.
            if (ad.pkgname.equals(pkgname)) {
                return ad;
            }
        }
        return null;
    }

    /** Offer tasks ("offer" ads) not done yet. */
    public static List<SelfAdData> getOpenTasks() {
        List<SelfAdData> list = new ArrayList<>();
        for (SelfAdData task : getAds(AdType.OFFER)) {
            // State is kept by task name, so tasks sharing a name finish together.
            if (TaskUtils.getState(task.name) < TaskUtils.DONE) {
                list.add(task);
            }
        }
        return list;
    }

    /** The first open task with this name and task type; null matches any. */
    private static SelfAdData openTask(String name, String tasktype) {
        for (SelfAdData task : getOpenTasks()) {
            if ((name == null || name.equals(task.name)) && (tasktype == null || tasktype.equals(task.tasktype))) {
                return task;
            }
        }
        return null;
    }

    public static boolean hasFollowTask() {
        return openTask(null, AdType.TASK_TYPE_FOLLOW) != null;
    }

    public static boolean hasTask(String taskName) {
        return openTask(taskName, null) != null;
    }

    /** Opens the task's target and records the click. */
    public static void clickTask(String name, int source) {
        SelfAdData task = openTask(name, null);
        // An unknown or finished task does nothing and records nothing.
        if (task == null) {
            return;
        }
        ActionUtils.gotoAction(null, task, AdType.OFFER);
        TaskUtils.clickTask(task);
        // The source goes into the event's page field.
        EventUtils.event(AdType.OFFER, String.valueOf(source), "click", task);
    }
}
