package com.polestar.core.adcore.ad.statistics.bean;

public class AdStatisticsBean {
}
