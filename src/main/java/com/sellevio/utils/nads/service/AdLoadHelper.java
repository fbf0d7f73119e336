/*
 * Decides whether an ad unit may be loaded by checking AdConfigService's load block list, through
 * a lazily created singleton.
 */
package com.sellevio.utils.nads.service;

public class AdLoadHelper {
    private static class SingletonHolder {
        private static final AdLoadHelper instance = new AdLoadHelper();
    }

    private AdLoadHelper() {
    }

    public static AdLoadHelper getInstance() {
        return AdLoadHelper.SingletonHolder.instance;
    }

    /**
     * Any of three entries blocks the unit: the combined key, the bare name or the bare id. For
     * example, name "x" with id "7" is rejected by "x_7", "x" or "7". A null or empty list allows
     * every unit.
     */
    public boolean checkLoad(String type, String name, String id) {
        if (AdConfigService.getInstance().adLoadValueList != null && !AdConfigService.getInstance().adLoadValueList.isEmpty()) {
            String ad_factoty_id = name + "_" + id;
            return !AdConfigService.getInstance().adLoadValueList.contains(ad_factoty_id)
                    && !AdConfigService.getInstance().adLoadValueList.contains(name)
                    && !AdConfigService.getInstance().adLoadValueList.contains(id);
        } else {
            return true;
        }
    }
}
