/*
 * Stand-in for the maker's core library's settings (not rebuilt): plain fields the app and the ad code
 * share.
 */
package com.fineboost.core.plugin;

public class Constant {

    /** Seconds after which push data is refetched. */
    public static long pushUpdateTime = 60 * 60;
    public static boolean isLoadComplete;
    /** The config server's address, from meta-data fineboost.domain (set by AppStart). */
    public static String currentDomain;
    public static String appkey;
    /** The user's age, set by BaseAgent.setAge; below 16 the user counts as a child. */
    public static int agreeChildren;
    public static boolean agreePolicy;
    public static boolean confirm_gdpr;
    public static boolean isShowAgePolicy = true;

    public static String getUrlResource(String domain, String path) {
        return domain + path;
    }
}
