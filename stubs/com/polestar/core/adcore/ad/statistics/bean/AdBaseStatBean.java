/*
 * Holds the statistics fields of one ad event but has only getters, with no setters or
 * constructor, so in this stub every field keeps its default: null for the strings and extra info,
 * 0 for the numbers.
 */
package com.polestar.core.adcore.ad.statistics.bean;

/** Stand-in for the ad core's basic statistics bean of an ad event: position, source, strategy and result. */
public class AdBaseStatBean {
    private String sessionId;
    private String vAdPosId;
    private String vAdPosName;
    private Object extraInfo;
    private long adTake;
    private int adPosConfigRate;
    private int ecpmConfigRate;
    private String adPosId;
    private String sourceId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String adModule;
    private String adModuleName;
    private String stgType;
    private int detailType;
    private String detailInfo;
    private String placementId;
    private int adType;
    private double adEcpm;
    private int adStyle;
    private int result;
    private String resultMessage;

    public String getSessionId() { return sessionId; }
    public String getVAdPosId() { return vAdPosId; }
    public String getVAdPosName() { return vAdPosName; }
    public Object getExtraInfo() { return extraInfo; }
    public long getAdTake() { return adTake; }
    public int getAdPosConfigRate() { return adPosConfigRate; }
    public int getEcpmConfigRate() { return ecpmConfigRate; }
    public String getAdPosId() { return adPosId; }
    public String getSourceId() { return sourceId; }
    public String getAdPosName() { return adPosName; }
    public int getAdPositionType() { return adPositionType; }
    public String getAdPositionTypeName() { return adPositionTypeName; }
    public String getStgId() { return stgId; }
    public String getStgName() { return stgName; }
    public String getCrowdId() { return crowdId; }
    public String getAdModule() { return adModule; }
    public String getAdModuleName() { return adModuleName; }
    public String getStgType() { return stgType; }
    public int getDetailType() { return detailType; }
    public String getDetailInfo() { return detailInfo; }
    public String getPlacementId() { return placementId; }
    public int getAdType() { return adType; }
    public double getAdEcpm() { return adEcpm; }
    public int getAdStyle() { return adStyle; }
    public int getResult() { return result; }
    public String getResultMessage() { return resultMessage; }
}
