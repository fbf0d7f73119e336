/*
 * Null-tolerant membership checks on an Android SparseArray.
 */
package com.sellevio.utils.nads.util;

import android.util.SparseArray;

public class SparseArrayUtils {
    public static boolean containsKey(SparseArray sparseArray, int key) {
        // isEmpty runs first, so a null or empty array returns false instead of being queried.
        return !isEmpty(sparseArray) && sparseArray.indexOfKey(key) > -1;
    }

    public static boolean containsValue(SparseArray sparseArray, Object obj) {
        // indexOfValue compares with == rather than equals, so only the same instance counts as
        // contained.
        return !isEmpty(sparseArray) && sparseArray.indexOfValue(obj) > -1;
    }

    public static boolean isEmpty(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }
}
