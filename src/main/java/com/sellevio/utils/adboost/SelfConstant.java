package com.sellevio.utils.adboost;

/**
 * Settings shared by the self-promotion ads; the game changes them through SelfAgent.
 */
public class SelfConstant {

    /**
     * When false, OptionPush.notify posts nothing, and Push keeps the message for a later try.
     */
    public static boolean pushEnable = true;
    /** Set when the app was opened from a push notification; the home interstitial then shows the push ad. */
    public static boolean hasPushInterstitial;
    public static boolean hasDataAgent;
    public static boolean showCoins = true;
    /** Coins per unit of an offer task's reward. */
    public static float exchange = 1f;
    public static String currencyUnit = "coins";
}
