package com.sellevio.utils.adboost.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An interstitial style: its templates in the order they are tried, the close button's delay (ms)
 * and side (0 random, 1 left, 2 right).
 */
public class ConditionStyle {

    public int closedelay;
    public int closepos;
    private final List<StyleWeight> templates = new ArrayList<>();

    ConditionStyle(JSONObject json) {
        // Both default to 0 when missing.
        closedelay = json.optInt("closedelay");
        closepos = json.optInt("closepos");
        JSONArray array = json.optJSONArray("templates");
        // No "templates" array gives an empty list. Non-string entries are turned into strings.
        for (int i = 0; array != null && i < array.length(); i++) {
            StyleWeight template = new StyleWeight();
            template.name = array.optString(i);
            templates.add(template);
        }
    }

    public List<StyleWeight> getTemplateList() {
        return templates;
    }

    public static class StyleWeight {

        public String name;
    }
}
