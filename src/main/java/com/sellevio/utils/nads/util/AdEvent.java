/*
 * Forwards show and click events for configured ad units to AdjustPla.trackEvent as event tokens.
 * The rules come from the cached string ad_event_collect. Entries are split by ';', and each holds
 * four comma-separated fields: network, ad type, count and event:token. For a matching entry, the
 * first count units of that network and type in AdConfigService's allAdDatas are selected, and the
 * token is sent only if the shown or clicked ad is one of them. The public static fields are
 * overwritten by each parsed entry.
 */
package com.sellevio.utils.nads.util;

import com.fineboost.analytics.platform.AdjustPla;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.sellevio.utils.ads.model.AdBase;
import com.sellevio.utils.nads.model.AdsData;
import com.sellevio.utils.nads.service.AdConfigService;

import java.util.ArrayList;
import java.util.Iterator;

public class AdEvent {
    public static String adNet = "";
    public static String adType = "";
    public static String idSize = "";
    private static String adEventConfig = "";

    public static void event(AdBase base, String eventName) {
        sendAdEvent(base, eventName);
    }

    private static void sendAdEvent(AdBase base, String eventName) {
        try {
            if ("show".equals(eventName) || "click".equals(eventName)) {
                // The hash of the type string is the key into allAdDatas.
                int typeHash = base.type.hashCode();
                ArrayList<String> adIds = new ArrayList<>();

                String ad_event_collect = AppStart.cache.getString("ad_event_collect");
                if (ad_event_collect == null) {
                    if (DLog.isDebug()) {
                        DLog.d("adjust ad_event_collect is null !! ->return");
                    }

                    return;
                }
                String[] data = ad_event_collect.split("\\;");//;符号拆开

                for (String ads : data) {
                    String[] values = ads.split("\\,");//,符号再拆开
                    // Entries without exactly four fields are skipped silently.
                    if (values.length == 4) {
                        int j = 0;
                        adNet = values[j];
                        adType = values[++j];
                        idSize = values[++j];
                        adEventConfig = values[++j];
                        // A non-numeric count throws NumberFormatException, which the outer catch
                        // logs, and this ends processing of all remaining entries.
                        int adSize = Integer.parseInt(idSize);
                        String[] adEvents = adEventConfig.split("\\:");//:符号再拆开
                        if (adEvents.length == 2) {
                            String adEvent = adEvents[0];
                            String token = adEvents[1];

                            if (adNet.equals(base.name) && adType.equals(base.type) && adEvent.equals(eventName)) {
                                // Cleared for each matching entry so that ids selected for an
                                // earlier entry don't carry over.
                                adIds.clear();
                                Iterator<AdsData> iterator = AdConfigService.getInstance().allAdDatas.get(typeHash).iterator();

                                while (iterator.hasNext()) {
                                    AdsData adsData = iterator.next();
                                    // adSize counts down, so only the first idSize units in
                                    // iteration order qualify. For example, idSize 2 with units A,
                                    // B and C of this network and type selects A and B, so a show
                                    // of C sends nothing.
                                    if (adNet.equals(adsData.name) && adType.equals(adsData.type) && adSize > 0) {
                                        adIds.add(adsData.adId);
                                        --adSize;
                                    }
                                }

                                for (int i = 0; i < adIds.size(); ++i) {
                                    if (adIds.get(i).equals(base.adId)) {
                                        DLog.d("adNet:" + base.name + " /adType: " + base.type + " /idSize: " + idSize + " /adEvents: " + adEvent + " /token:" + token + " /adId: " + base.adId);
                                        AdjustPla.trackEvent(token);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, including a null base or a null allAdDatas
            // entry for the type.
            DLog.e(e);
        }

    }
}
