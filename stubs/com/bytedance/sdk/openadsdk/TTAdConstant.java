package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's constants. */
public class TTAdConstant {

    public static final int VERTICAL = 1;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
