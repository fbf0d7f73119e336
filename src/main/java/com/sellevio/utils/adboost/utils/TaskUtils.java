package com.sellevio.utils.adboost.utils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.TaskActiveListener;
import com.fineboost.utils.DLog;
import com.sellevio.utils.adboost.AdType;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.SelfConstant;
import com.sellevio.utils.adboost.model.DataAdapter;
import com.sellevio.utils.adboost.model.SelfAdData;

import org.json.JSONObject;

/**
 * The state of each offer task (task name -> state), kept in the cache under "self_tasks": clicked,
 * then done (an install task when its package is added, a follow task on the click), then paid.
 */
public class TaskUtils {

    /**
     * States only rise: 0 (never seen) to 1, then 2, then 3. The checks compare numerically, so
     * the order matters.
     */
    public static final int CLICKED = 1;
    public static final int DONE = 2;
    public static final int PAID = 3;

    /**
     * Until initTaskData runs, every task reads as state 0.
     */
    private static JSONObject states = new JSONObject();

    public static void initTaskData() {
        try {
            String text = AppStart.cache.getString("self_tasks");
            // Bad stored JSON leaves the current states as they were.
            states = text == null ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            DLog.e("bad task data", e);
        }
    }

    public static int getState(String name) {
        // optInt gives 0 for an unknown task, which is below CLICKED.
        return states.optInt(name);
    }

    private static void setState(String name, int state) {
        try {
            states.put(name, state);
            // The whole map is rewritten on every change.
            AppStart.cache.putString("self_tasks", states.toString());
        } catch (Exception e) {
            DLog.e("setState " + name, e);
        }
    }

    public static int getCoins(SelfAdData task) {
        // Rounds to the nearest whole coin, halves up: reward 0.25 with exchange 10 gives 2.5,
        // which rounds to 3.
        return Math.round(task.reward * SelfConstant.exchange);
    }

    public static void clickTask(SelfAdData task) {
        // Only the first click counts; later clicks leave the state alone.
        if (getState(task.name) < CLICKED) {
            // A follow task needs nothing more than the click, so it is done at once.
            setState(task.name, AdType.TASK_TYPE_FOLLOW.equals(task.tasktype) ? DONE : CLICKED);
        }
    }

    /** An install task that was clicked is done once its package is added. */
    public static void onPackageAdded(String pkgname) {
        for (SelfAdData task : DataAdapter.getAds(AdType.OFFER)) {
            // Install tasks need a pkgname. Tasks never clicked, or already done, are not moved.
            if (AdType.TASK_TYPE_INSTALL.equals(task.tasktype) && task.pkgname.equals(pkgname)
                    && getState(task.name) == CLICKED) {
                setState(task.name, DONE);
            }
        }
    }

    /** Pays each done task once to the listener (SelfAgent.activeListener when null). */
    public static void checkTask(TaskActiveListener listener) {
        if (listener == null) {
            listener = SelfAgent.activeListener;
        }
        if (listener == null) {
            return;
        }
        for (SelfAdData task : DataAdapter.getAds(AdType.OFFER)) {
            if (getState(task.name) == DONE) {
                // Marked paid before the listener is called, so a listener that throws or calls
                // back in never gets the same task twice.
                setState(task.name, PAID);
                listener.onTaskReward(task.name, getCoins(task));
            }
        }
    }
}
