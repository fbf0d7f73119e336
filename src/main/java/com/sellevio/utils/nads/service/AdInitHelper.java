/*
 * Decides whether an ad source may be initialized by checking its name against the init block list
 * held by AdConfigService, through a lazily created singleton.
 */
package com.sellevio.utils.nads.service;

public class AdInitHelper {
    private static class SingletonHolder {
        private static final AdInitHelper instance = new AdInitHelper();
    }

    private AdInitHelper() {
    }

    public static AdInitHelper getInstance() {
        return AdInitHelper.SingletonHolder.instance;
    }

    /**
     * Returns false only when the list is non-empty and contains name; a null or empty list allows
     * every source.
     */
    public boolean checkInit(String type, String name) {
        if (AdConfigService.getInstance().adInitValueList != null && !AdConfigService.getInstance().adInitValueList.isEmpty()) {
            return !AdConfigService.getInstance().adInitValueList.contains(name);
        } else {
            return true;
        }
    }
}
