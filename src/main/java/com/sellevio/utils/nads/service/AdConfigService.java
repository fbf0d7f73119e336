package com.sellevio.utils.nads.service;

import android.util.SparseArray;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.model.AdCondition;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.model.Priority;
import com.sellevio.utils.nads.util.AdImpressionsUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mediation config, read from the cached app config ("last_app_cfg", object cfg.nads): the ads
 * per type, the gates and the network settings.
 */
public class AdConfigService {
    public static final String[] TYPES = {"interstitial", "video", "banner", "native", "offerwall"};

    public static int banner_style;
    public static int ad_timeout;

    private static AdConfigService instance;

    public String touTiaoAppId;
    public String unityGameId;
    public String vungleAppId;
    /** Every configured ad, keyed by type.hashCode(), in config order. */
    public SparseArray<ArrayList<AdsData>> allAdDatas = new SparseArray<>();
    /** Ads looked up by network unit: unity by ("unityads" + zone), vungle by ("vungle" + placement + type). */
    public SparseArray<AdsData> adDatas_AdIds = new SparseArray<>();
    public List<String> adInitValueList;
    public List<String> adLoadValueList;
    public List<AdCondition> adMutexConditionList;
    public List<AdCondition> adShowConditionList;
    public Map<String, Long> adLastShowTimeMap = new HashMap<>();
    public boolean agePolicy;
    public List<String> biddingTypes;
    /** Seconds between bidding price checks, and the longest random delay before a bidding retry. */
    public int biddingInterval;
    public int biddingRandom;
    private long loadedTime = -1;

    public static AdConfigService getInstance() {
        if (instance == null) {
            instance = new AdConfigService();
        }
        return instance;
    }

    private static JSONObject config() {
        try {
            return new JSONObject(AppStart.cache.getString("last_app_cfg")).getJSONObject("cfg").getJSONObject("nads");
        } catch (Exception e) {
            DLog.e("nads config missing", e);
            return new JSONObject();
        }
    }

    /** Reads the ads (with today's impressions and their priority) and the settings. */
    public void initData() {
        JSONObject cfg = config();
        allAdDatas.clear();
        adDatas_AdIds.clear();
        JSONObject ads = cfg.optJSONObject("ads");
        for (String type : TYPES) {
            JSONObject group = ads == null ? null : ads.optJSONObject(type);
            if (group == null) {
                continue;
            }
            List<Priority> priorities = new ArrayList<>();
            JSONArray rules = group.optJSONArray("priority");
            for (int i = 0; rules != null && i < rules.length(); i++) {
                Priority priority = new Priority();
                priority.condition = rules.optJSONObject(i).optString("condition");
                priority.value = rules.optJSONObject(i).optInt("value", 1);
                priorities.add(priority);
            }
            ArrayList<AdsData> list = new ArrayList<>();
            JSONArray entries = group.optJSONArray("ads");
            for (int i = 0; entries != null && i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                AdsData data = new AdsData(entry.optString("name"), type);
                data.adId = entry.optString("id");
                data.score = entry.optDouble("score", 0);
                data.current_impressions.max_impressions = entry.optInt("max_impressions");
                data.current_priority = AdPriorityHelper.getInstance().getPriority(data.name, priorities);
                AdImpressionsUtil.setHadImpressions(data);
                list.add(data);
                String unit = data.adId.substring(data.adId.indexOf('_') + 1);
                if ("unityads".equals(data.name)) {
                    adDatas_AdIds.put(("unityads" + unit).hashCode(), data);
                } else if ("vungle".equals(data.name)) {
                    adDatas_AdIds.put(("vungle" + unit + type).hashCode(), data);
                }
            }
            allAdDatas.put(type.hashCode(), list);
        }
        readSettings(cfg);
    }

    private void readSettings(JSONObject cfg) {
        loadedTime = AppStart.cache.getLong("update_data_time");
        ad_timeout = cfg.optInt("ad_timeout", 3600);
        banner_style = cfg.optInt("banner_style");
        agePolicy = cfg.optBoolean("age_policy");
        adInitValueList = strings(cfg.optJSONArray("init"));
        adLoadValueList = strings(cfg.optJSONArray("load"));
        adShowConditionList = conditions(cfg.optJSONArray("show"));
        adMutexConditionList = conditions(cfg.optJSONArray("mutex"));
        JSONObject appIds = cfg.optJSONObject("app_ids");
        appIds = appIds == null ? new JSONObject() : appIds;
        touTiaoAppId = appIds.optString("toutiao");
        unityGameId = appIds.optString("unityads");
        vungleAppId = appIds.optString("vungle");
        JSONObject bidding = cfg.optJSONObject("bidding");
        bidding = bidding == null ? new JSONObject() : bidding;
        biddingTypes = strings(bidding.optJSONArray("types"));
        biddingInterval = bidding.optInt("interval", 30);
        biddingRandom = bidding.optInt("random", 30);
        AppStart.cache.putString("ad_event_collect", cfg.optString("ad_event_collect", null));
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private static List<AdCondition> conditions(JSONArray array) {
        List<AdCondition> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            AdCondition condition = new AdCondition();
            condition.value = array.optJSONObject(i).optString("value");
            condition.expression = array.optJSONObject(i).optString("expression");
            list.add(condition);
        }
        return list;
    }

    /** Re-reads the settings (not the ads) when the app config was fetched again since. */
    public void checkUpdateData() {
        if (AppStart.cache.getLong("update_data_time") != loadedTime) {
            readSettings(config());
        }
    }

    /** The values of the conditions whose expression matches this type or name. */
    public ArrayList<String> getAdConditionVaules(List<AdCondition> conditions, String type, String name) {
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; conditions != null && i < conditions.size(); i++) {
            if (ConditionUtils.app(conditions.get(i).expression, type, name, null)) {
                values.add(conditions.get(i).value);
            }
        }
        return values;
    }

    /** The stored entry for this ad (same type, name and id), given the ad's timing and page. */
    public AdBase replaceAd(AdBase ad) {
        ArrayList<AdsData> list = ad.type == null ? null : allAdDatas.get(ad.type.hashCode());
        for (int i = 0; list != null && i < list.size(); i++) {
            AdsData stored = list.get(i);
            if (stored != ad && stored.name.equals(ad.name) && stored.adId.equals(ad.adId)) {
                stored.adLoadedTime = ad.adLoadedTime;
                stored.lastLoadFailedTime = ad.lastLoadFailedTime;
                stored.adStartLoadTime = ad.adStartLoadTime;
                stored.page = ad.page;
                return stored;
            }
        }
        return ad;
    }
}
