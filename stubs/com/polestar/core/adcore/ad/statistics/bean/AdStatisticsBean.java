package com.polestar.core.adcore.ad.statistics.bean;

/** Stand-in for the ad core's statistics bean that is reported as a whole (fastjson-serialised). */
public class AdStatisticsBean {
}
