/*
 * Holds one list of parsed ads per type key, rebuilt whole from the cached config on each
 * initFromJson. Readers get the stored list itself, or a fresh empty list for an unknown type.
 */
package com.sellevio.utils.adboost.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The self-promotion ads per type, from the config's "selfads" (type -> list of ads).
 */
public class Campaign {

    private static Map<String, List<SelfAdData>> ads = new HashMap<>();

    public static void initFromJson() {
        // The map is built aside and swapped in at the end, so readers see either the old map or
        // the complete new one.
        Map<String, List<SelfAdData>> map = new HashMap<>();
        JSONObject selfads = AdConfig.cfg().optJSONObject("selfads");
        if (selfads != null) {
            for (Iterator<String> it = selfads.keys(); it.hasNext(); ) {
                String type = it.next();
                // A key whose value is not an array gets an empty list, because list treats a null
                // array as empty.
                map.put(type, SelfAdData.list(selfads.optJSONArray(type)));
            }
        }
        ads = map;
    }

    static List<SelfAdData> get(String type) {
        List<SelfAdData> list = ads.get(type);
        // A new empty list is returned each time, so adding to it changes nothing stored.
        return list == null ? new ArrayList<SelfAdData>() : list;
    }
}
