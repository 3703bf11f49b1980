package com.polestar.core.support.functions.coin.bean;

/** Stand-in for the ad core's coin configuration bean (parsed by fastjson; the app reads no field). */
public class CoinConfig {
}
