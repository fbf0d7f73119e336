/*
 * Decides whether a banner or native ad may show while another ad type is already on screen.
 * checkAdMutex reads AdManager's onShowMap of currently showing types, which is keyed by type
 * hash, and picks the conflicting pair. It then asks unMutex whether a configured exception in
 * AdConfigService's mutex condition list lets this type and name show anyway. With nothing on
 * screen, showing is allowed.
 */
package com.sellevio.utils.nads.service;

import com.fineboost.core.utils.ConditionUtils;
import com.sellevio.utils.ads.common.AdType;
import com.sellevio.utils.nads.AdManager;
import com.sellevio.utils.nads.model.AdCondition;

public class AdMutexHelper {
    public static final String BANNER_INTERSTITIAL = "banner:interstitial";
    public static final String BANNER_NATIVE = "banner:native";
    public static final String NATIVE_INTERSTITIAL = "native:interstitial";

    private static class SingletonHolder {
        private static final AdMutexHelper instance = new AdMutexHelper();
    }

    private AdMutexHelper() {
    }

    public static AdMutexHelper getInstance() {
        return AdMutexHelper.SingletonHolder.instance;
    }

    public boolean checkAdMutex(String type, String name) {
        if (AdManager.getInstance().onShowMap != null && AdManager.getInstance().onShowMap.size() != 0) {
            // A showing interstitial is tested before a showing native, so when both are on screen
            // only the banner/interstitial exception is consulted.
            if ("banner".equals(type)) {
                if (AdManager.getInstance().onShowMap.indexOfKey(AdType.TYPE_INTERSTITIAL_HASH) > -1) {
                    return unMutex(BANNER_INTERSTITIAL, type, name);
                }

                if (AdManager.getInstance().onShowMap.indexOfKey(AdType.TYPE_NATIVE_HASH) > -1) {
                    return unMutex(BANNER_NATIVE, type, name);
                }
            }

            if ("native".equals(type)) {
                if (AdManager.getInstance().onShowMap.indexOfKey(AdType.TYPE_INTERSTITIAL_HASH) > -1) {
                    return unMutex(NATIVE_INTERSTITIAL, type, name);
                }
            }

            // Reached for any type other than banner or native, and when no conflicting type is
            // showing; both cases allow showing.
            return true;
        } else {
            return true;
        }
    }

    /**
     * Returns true at the first condition whose value names this pair in either order and whose
     * expression ConditionUtils.app accepts for type and name. No match, or a null or empty list,
     * keeps the mutex and returns false.
     */
    public boolean unMutex(String mutex, String type, String name) {
        if (AdConfigService.getInstance().adMutexConditionList != null && AdConfigService.getInstance().adMutexConditionList.size() != 0) {
            int i = 0;

            for(int len = AdConfigService.getInstance().adMutexConditionList.size(); i < len; ++i) {
                AdCondition condition = AdConfigService.getInstance().adMutexConditionList.get(i);
                String[] adTypes = mutex.split(":");
                // Also matches the reversed form, so for "banner:native" a config value of
                // "native:banner" applies too.
                if (mutex.equals(condition.value) || (adTypes[1] + ":" + adTypes[0]).equals(condition.value)) {
                    if (ConditionUtils.app(condition.expression, type, name, null)) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }
}
