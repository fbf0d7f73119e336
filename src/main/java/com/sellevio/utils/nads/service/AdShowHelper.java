/*
 * Decides whether a specific ad id may be shown, using show conditions from AdConfigService.
 */
package com.sellevio.utils.nads.service;

import java.util.ArrayList;

public class AdShowHelper {
    private static class SingletonHolder {
        private static final AdShowHelper instance = new AdShowHelper();
    }

    private AdShowHelper() {
    }

    public static AdShowHelper getInstance() {
        return AdShowHelper.SingletonHolder.instance;
    }

    /**
     * getAdConditionVaules filters adShowConditionList for this type and name. The id is refused
     * only if it appears among the returned values; a null or empty result allows showing.
     */
    public boolean checkShow(String type, String name, String id) {
        ArrayList<String> values = AdConfigService.getInstance().getAdConditionVaules(AdConfigService.getInstance().adShowConditionList, type, name);
        if (values != null && !values.isEmpty()) {
            return !values.contains(id);
        } else {
            return true;
        }
    }
}
