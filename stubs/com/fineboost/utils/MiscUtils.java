/*
 * Stand-in for the maker's misc helpers (not rebuilt).
 */
package com.fineboost.utils;

public class MiscUtils {

    /** True when the class is on the classpath. */
    public static boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
