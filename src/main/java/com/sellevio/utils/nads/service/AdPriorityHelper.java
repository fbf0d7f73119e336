/*
 * Maps an ad name to a priority using an ordered list of conditional Priority rules, through a
 * lazily created singleton.
 */
package com.sellevio.utils.nads.service;

import com.fineboost.core.utils.ConditionUtils;
import com.sellevio.utils.nads.model.Priority;

import java.util.List;

public class AdPriorityHelper {
    private static class SingletonHolder {
        private static final AdPriorityHelper instance = new AdPriorityHelper();
    }

    private AdPriorityHelper() {
    }

    public static AdPriorityHelper getInstance() {
        return AdPriorityHelper.SingletonHolder.instance;
    }

    /**
     * The first rule in list order whose condition ConditionUtils.appByAdType accepts for adName
     * wins, so earlier entries take precedence. With no match, or a null or empty list, the
     * default priority is 1.
     */
    public int getPriority(String adName, List<Priority> priorityList) {
        if (priorityList != null && priorityList.size() != 0) {
            int i = 0;

            for(int len = priorityList.size(); i < len; ++i) {
                Priority priority = priorityList.get(i);
                if (ConditionUtils.appByAdType(priority.condition, adName)) {
                    return priority.value;
                }
            }

            return 1;
        } else {
            return 1;
        }
    }
}
