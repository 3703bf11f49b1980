package com.polestar.core.adcore.ad.data;

import com.polestar.core.adcore.global.AdSourceType;

/** Stand-in for the ad core's info of a loaded ad (obfuscated name): source type, ecpm, level name and source name. */
public class b {
    private AdSourceType adSourceType;
    private double ecpm;
    private String levelName = "";
    private String sourceName = "";

    public AdSourceType b() {
        return adSourceType;
    }

    public void a(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public double d() {
        return ecpm;
    }

    public void a(double ecpm) {
        this.ecpm = ecpm;
    }

    public String c() {
        return levelName;
    }

    public void b(String levelName) {
        this.levelName = levelName;
    }

    public String f() {
        return sourceName;
    }

    public void d(String sourceName) {
        this.sourceName = sourceName;
    }
}
