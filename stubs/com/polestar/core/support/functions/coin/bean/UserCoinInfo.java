package com.polestar.core.support.functions.coin.bean;

/** Stand-in for the ad core's user coin bean (parsed by fastjson; the app reads no field). */
public class UserCoinInfo {
}
