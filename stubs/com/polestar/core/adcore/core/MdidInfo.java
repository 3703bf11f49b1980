package com.polestar.core.adcore.core;

/** Stand-in for the ad core's device ids from the MSA SDK: OAID and CDID (none until one is set). */
public class MdidInfo {
    private String oaid = "";
    private String cdid = "";

    public String getOaid() {
        return oaid;
    }

    public String getCdid() {
        return cdid;
    }

    void setCdid(String cdid) {
        this.cdid = cdid;
    }
}
