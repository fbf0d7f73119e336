package com.sellevio.utils.nads.service;

import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Page controls: the config's ad_ctrl blocks a type on pages; show requests are counted per type
 * and page since that type's last show there.
 */
public class AdCtrlManager {
    /**
     * One shared instance, created on first call and kept for the life of the process.
     */
    private static AdCtrlManager instance;
    /**
     * Request counts keyed by type and page; the key is the type, "_" and the page, e.g.
     * "native_home".
     */
    private final Map<String, Integer> showFrequency = new HashMap<>();

    public static AdCtrlManager getInstance() {
        if (instance == null) {
            instance = new AdCtrlManager();
        }
        return instance;
    }

    /** True when the config blocks this type on this page; counts the request. */
    public boolean isBlocked(String type, String page) {
        String key = type + "_" + page;
        Integer count = showFrequency.get(key);
        // The first request for a key counts 1; after a reset to 0, the next request counts 1
        // again.
        count = count == null ? 1 : count + 1;
        showFrequency.put(key, count);
        DLog.d("AdCtrlManager", type, page, "requests since the last show: " + count);
        // The count is only logged: whether a type is blocked depends only on the config's
        // ad_ctrl.
        return ConditionUtils.adCtrl(type, page, null);
    }

    public void resetShowFrequency(String type, String page) {
        // Called when the type shows on the page, so the next isBlocked logs 1.
        showFrequency.put(type + "_" + page, 0);
    }
}
