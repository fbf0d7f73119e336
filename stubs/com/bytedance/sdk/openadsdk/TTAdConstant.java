/*
 * Stand-in for the Toutiao (Pangle) SDK's constants (com.bytedance.sdk.openadsdk.TTAdConstant).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /** Where in the game a rewarded video is shown. */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
