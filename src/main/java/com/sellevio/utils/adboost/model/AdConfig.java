package com.sellevio.utils.adboost.model;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;

import org.json.JSONObject;

/**
 * The self-promotion part of the app config that the core cached under "last_app_cfg":
 * launcher_style, app_params and condition_style; initFromJson also loads the ads and push messages.
 */
public class AdConfig {

    /**
     * Starts empty, so reads before initFromJson get launcher_style 0, no params and no styles.
     */
    private static AdConfig instance = new AdConfig();

    /** Home-page template: 2 and 3 fix one, other values pick at random. */
    public int launcher_style;
    private JSONObject params = new JSONObject();
    private JSONObject styles = new JSONObject();

    public static AdConfig getInstance() {
        return instance;
    }

    /** The cached config's "cfg" object, empty when there is none. */
    static JSONObject cfg() {
        try {
            String text = AppStart.cache.getString("last_app_cfg");
            // No cached text, or no "cfg" object, gives an empty object rather than null.
            JSONObject cfg = text == null ? null : new JSONObject(text).optJSONObject("cfg");
            return cfg == null ? new JSONObject() : cfg;
        } catch (Exception e) {
            DLog.e("bad app config", e);
            return new JSONObject();
        }
    }

    public static void initFromJson() {
        JSONObject cfg = cfg();
        // Filled separately and swapped in with one assignment, so readers never see a half-built
        // config.
        AdConfig config = new AdConfig();
        // 0 when missing.
        config.launcher_style = cfg.optInt("launcher_style");
        // A missing or non-object app_params keeps the empty object, so getAppParams returns null.
        if (cfg.optJSONObject("app_params") != null) {
            config.params = cfg.optJSONObject("app_params");
        }
        if (cfg.optJSONObject("condition_style") != null) {
            config.styles = cfg.optJSONObject("condition_style");
        }
        instance = config;
        // Ads and push messages reload from the same cached config after the swap.
        Campaign.initFromJson();
        Push.getInstance().loadPush(cfg.optString("push"));
    }

    public String getAppParams(String key) {
        // Null, not an empty string, when the key is missing.
        return params.optString(key, null);
    }

    public ConditionStyle getConditionStyleByName(String name) {
        JSONObject style = styles.optJSONObject(name);
        // Builds a new ConditionStyle on every call. Null when the name has no style.
        return style == null ? null : new ConditionStyle(style);
    }
}
