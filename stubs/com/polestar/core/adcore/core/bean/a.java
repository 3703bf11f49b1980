package com.polestar.core.adcore.core.bean;

/** Stand-in for the ad core's extra-reward result (obfuscated name): handed to IAdListener2.onAdExtraReward. */
public class a {
}
