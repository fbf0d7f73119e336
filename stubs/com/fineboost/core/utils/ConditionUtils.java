/*
 * Stand-in for the maker's core library's condition rules (not rebuilt). It evaluates the switches in the
 * cached config's "cfg" (see README, "Config"):
 * - ad_ctrl: ad type -> pages where it is blocked; "*" blocks every page;
 * - ctrl: key -> boolean; condition_result: boolean;
 * - an expression or condition is a comma-separated list of values; "*" matches anything.
 */
package com.fineboost.core.utils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConditionUtils {

    private static JSONObject cfg() {
        String text = AppStart.cache == null ? null : AppStart.cache.getString("last_app_cfg");
        if (text == null) {
            return new JSONObject();
        }
        try {
            JSONObject cfg = new JSONObject(text).optJSONObject("cfg");
            return cfg == null ? new JSONObject() : cfg;
        } catch (Exception e) {
            DLog.e("bad app config", e);
            return new JSONObject();
        }
    }

    /** True when the config blocks this ad type on this page. */
    public static boolean adCtrl(String type, String page, String extra) {
        JSONObject adCtrl = cfg().optJSONObject("ad_ctrl");
        JSONArray pages = adCtrl == null ? null : adCtrl.optJSONArray(type);
        if (pages == null) {
            return false;
        }
        for (int i = 0; i < pages.length(); i++) {
            String blocked = pages.optString(i);
            if ("*".equals(blocked) || blocked.equals(page)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkCtrl(String key) {
        JSONObject ctrl = cfg().optJSONObject("ctrl");
        return ctrl != null && ctrl.optBoolean(key);
    }

    public static boolean conditionResult() {
        return cfg().optBoolean("condition_result");
    }

    /** True when the expression lists "*", the type or the name. */
    public static boolean app(String expression, String type, String name, String page) {
        return matches(expression, type) || matches(expression, name);
    }

    /** True when the condition lists "*" or the ad's name. */
    public static boolean appByAdType(String condition, String adName) {
        return matches(condition, adName);
    }

    private static boolean matches(String list, String value) {
        if (list == null) {
            return false;
        }
        for (String item : list.split(",")) {
            item = item.trim();
            if (item.equals("*") || item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
