/*
 * Holds one ad's statistics fields behind getters, with setters only for some of them: the limits,
 * request ids, placement, position, source, position type, true ecpm, app and ad texts, install
 * and the three same-resource flags. Every field without a setter keeps its initial value for good
 * in this stub: null, 0 or false, or -1 for the three placement ecpm fields.
 */
package com.polestar.core.adcore.ad.statistics.bean;

import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the ad core's statistics bean of one ad (a Gson bean): what the ad reports carry. The ad loader
 * fills the position, source, placement and ecpm; the ad SDK wrappers fill the advertiser details.
 */
public class StatisticsAdBean {
    private String stgType = "";
    private String limitStg;
    private int limitType;
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private String mSessionId;
    private String predictEcpm;
    private String predictId;
    private boolean predict;
    private String vAdPosId;
    private String vAdPosName;
    private String csjRequestId;
    private String placementRequestId;
    private String aderIds;
    private String adFromId;
    private String adAppName;
    private String adAppPackageName;
    private String adAppDeveloperName;
    private String adReflectionAbnormalClassName;
    private String advertiser;
    private String adTitle;
    private String adDesc;
    private String adStyleName;
    private String sourceSessionId;
    private String adSdkVersionName;
    private int adSdkVersionCode;
    private String fillAdpos;
    private int fillType;
    private int fillCount;
    private String cachePoolStrWhenAdShow;
    private String placementId;
    private String adpoolAdposId;
    private double adPoolCachePlacementEcpm = -1;
    private String adPosId;
    private int adPosDbId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String positionId;
    private String sessionId;
    private String reqSessionId;
    private String adModule;
    private String adModuleName;
    private int configResultCode;
    private String configResultMessage;
    private long startRequestTime;
    private long finishRequestTime;
    private long adRequestTake;
    private String sourceId;
    private String stgId;
    private String stgName;
    private String crowdId;
    private double adEcpm;
    private double adEcpmReveal;
    private double trueEcpm;
    private Double promotionPrdEcpm;
    private int unitRequestNum;
    private int unitRequestType;
    private String priority;
    private int weight;
    private long stratifyBestWaiting;
    private String cachePlacementId;
    private String cacheSourceId;
    private int cachePlacementPriority;
    private double cachePlacementEcpm = -1;
    private long cacheTake;
    private String currentPlacementId;
    private String currentSourceId;
    private int currentPlacementPriority;
    private double currentPlacementEcpm = -1;
    private int preloadType;
    private int impressionType;
    private int impressionOrder;
    private int todayImpTimes;
    private int totalImpTimes;
    private long adImpressionTake;
    private long adImpressingTake;
    private long adClickTake;
    private long adRewardTake;
    private long adRewardCloseTake;
    private long adCloseTake;
    private int showLimit;
    private double ecpmLimit;
    private int loadMode;
    private int targetAdWorkerHashCode;
    private int mediation;
    private String mediationId;
    private int adType;
    private int adStyle;
    private int adMode;
    private long s2SRequestPriceTake;
    private long s2SRequestMaterialTake;
    private boolean sourceRequestUpload;
    private boolean useLocalStg;
    private boolean install;
    private boolean openShare;
    private Boolean isShowWithView;
    private Boolean isSameResource;
    private Boolean isCilckSame;
    /**
     * Transient, so Gson leaves it out of the serialised bean by default; nothing in this stub
     * sets it, so getEventDataJsonObject gives null.
     */
    private transient JSONObject eventDataJsonObject;

    public String getStgType() { return stgType; }
    public String getLimitStg() { return limitStg; }
    public void setLimitStg(String limitStg) { this.limitStg = limitStg; }
    public int getLimitType() { return limitType; }
    public void setLimitType(int limitType) { this.limitType = limitType; }
    public List<String> getLimitAdId() { return limitAdId; }
    public void setLimitAdId(List<String> limitAdId) { this.limitAdId = limitAdId; }
    public List<String> getLimitPlatform() { return limitPlatform; }
    public void setLimitPlatform(List<String> limitPlatform) { this.limitPlatform = limitPlatform; }
    public String getMSessionId() { return mSessionId; }
    public String getPredictEcpm() { return predictEcpm; }
    public String getPredictId() { return predictId; }
    public boolean isPredict() { return predict; }
    public String getvAdPosId() { return vAdPosId; }
    public String getvAdPosName() { return vAdPosName; }
    public String getCsjRequestId() { return csjRequestId; }
    public void setCsjRequestId(String csjRequestId) { this.csjRequestId = csjRequestId; }
    public String getPlacementRequestId() { return placementRequestId; }
    public void setPlacementRequestId(String placementRequestId) { this.placementRequestId = placementRequestId; }
    public String getAderIds() { return aderIds; }
    public String getAdFromId() { return adFromId; }
    public String getAdAppName() { return adAppName; }
    public void setAdAppName(String adAppName) { this.adAppName = adAppName; }
    public String getAdAppPackageName() { return adAppPackageName; }
    public void setAdAppPackageName(String adAppPackageName) { this.adAppPackageName = adAppPackageName; }
    public String getAdAppDeveloperName() { return adAppDeveloperName; }
    public void setAdAppDeveloperName(String adAppDeveloperName) { this.adAppDeveloperName = adAppDeveloperName; }
    public String getAdReflectionAbnormalClassName() { return adReflectionAbnormalClassName; }
    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) { this.adReflectionAbnormalClassName = adReflectionAbnormalClassName; }
    public String getAdvertiser() { return advertiser; }
    public String getAdTitle() { return adTitle; }
    public void setAdTitle(String adTitle) { this.adTitle = adTitle; }
    public String getAdDesc() { return adDesc; }
    public void setAdDesc(String adDesc) { this.adDesc = adDesc; }
    public String getAdStyleName() { return adStyleName; }
    public String getSourceSessionId() { return sourceSessionId; }
    public String getAdSdkVersionName() { return adSdkVersionName; }
    public int getAdSdkVersionCode() { return adSdkVersionCode; }
    public String getFillAdpos() { return fillAdpos; }
    public int getFillType() { return fillType; }
    public int getFillCount() { return fillCount; }
    public String getCachePoolStrWhenAdShow() { return cachePoolStrWhenAdShow; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getAdpoolAdposId() { return adpoolAdposId; }
    public double getAdPoolCachePlacementEcpm() { return adPoolCachePlacementEcpm; }
    public String getAdPosId() { return adPosId; }
    /**
     * AdLoader.setSceneAdRequest writes the scene ad id here, while its constructor writes its
     * positionId as the placement id and its position type.
     */
    public void setAdPosId(String adPosId) { this.adPosId = adPosId; }
    public int getAdPosDbId() { return adPosDbId; }
    public String getAdPosName() { return adPosName; }
    public int getAdPositionType() { return adPositionType; }
    public void setAdPositionType(int adPositionType) { this.adPositionType = adPositionType; }
    public String getAdPositionTypeName() { return adPositionTypeName; }
    public String getPositionId() { return positionId; }
    public String getSessionId() { return sessionId; }
    public String getReqSessionId() { return reqSessionId; }
    public String getAdModule() { return adModule; }
    public String getAdModuleName() { return adModuleName; }
    public int getConfigResultCode() { return configResultCode; }
    public String getConfigResultMessage() { return configResultMessage; }
    public long getStartRequestTime() { return startRequestTime; }
    public long getFinishRequestTime() { return finishRequestTime; }
    public long getAdRequestTake() { return adRequestTake; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public String getStgId() { return stgId; }
    public String getStgName() { return stgName; }
    public String getCrowdId() { return crowdId; }
    public double getAdEcpm() { return adEcpm; }
    public double getAdEcpmReveal() { return adEcpmReveal; }
    public double getTrueEcpm() { return trueEcpm; }
    /**
     * AdLoader.setCurADSourceEcpmPrice writes this in yuan, with 0 when the bid price is null;
     * adEcpm and adEcpmReveal have no setter and stay 0.
     */
    public void setTrueEcpm(double trueEcpm) { this.trueEcpm = trueEcpm; }
    public Double getPromotionPrdEcpm() { return promotionPrdEcpm; }
    public int getUnitRequestNum() { return unitRequestNum; }
    public int getUnitRequestType() { return unitRequestType; }
    public String getPriority() { return priority; }
    public int getWeight() { return weight; }
    public long getStratifyBestWaiting() { return stratifyBestWaiting; }
    public String getCachePlacementId() { return cachePlacementId; }
    public String getCacheSourceId() { return cacheSourceId; }
    public int getCachePlacementPriority() { return cachePlacementPriority; }
    public double getCachePlacementEcpm() { return cachePlacementEcpm; }
    public long getCacheTake() { return cacheTake; }
    public String getCurrentPlacementId() { return currentPlacementId; }
    public String getCurrentSourceId() { return currentSourceId; }
    public int getCurrentPlacementPriority() { return currentPlacementPriority; }
    public double getCurrentPlacementEcpm() { return currentPlacementEcpm; }
    public int getPreloadType() { return preloadType; }
    public int getImpressionType() { return impressionType; }
    public int getImpressionOrder() { return impressionOrder; }
    public int getTodayImpTimes() { return todayImpTimes; }
    public int getTotalImpTimes() { return totalImpTimes; }
    public long getAdImpressionTake() { return adImpressionTake; }
    public long getAdImpressingTake() { return adImpressingTake; }
    public long getAdClickTake() { return adClickTake; }
    public long getAdRewardTake() { return adRewardTake; }
    public long getAdRewardCloseTake() { return adRewardCloseTake; }
    public long getAdCloseTake() { return adCloseTake; }
    public int getShowLimit() { return showLimit; }
    public double getEcpmLimit() { return ecpmLimit; }
    public int getLoadMode() { return loadMode; }
    public int getTargetAdWorkerHashCode() { return targetAdWorkerHashCode; }
    public int getMediation() { return mediation; }
    public String getMediationId() { return mediationId; }
    public int getAdType() { return adType; }
    public int getAdStyle() { return adStyle; }
    public int getAdMode() { return adMode; }
    public long getS2SRequestPriceTake() { return s2SRequestPriceTake; }
    public long getS2SRequestMaterialTake() { return s2SRequestMaterialTake; }
    public boolean isSourceRequestUpload() { return sourceRequestUpload; }
    public boolean isUseLocalStg() { return useLocalStg; }
    public boolean isInstall() { return install; }
    public void setInstall(boolean install) { this.install = install; }
    public boolean isOpenShare() { return openShare; }
    public Boolean getIsShowWithView() { return isShowWithView; }
    public void setIsShowWithView(Boolean isShowWithView) { this.isShowWithView = isShowWithView; }
    public Boolean getIsSameResource() { return isSameResource; }
    public void setIsSameResource(Boolean isSameResource) { this.isSameResource = isSameResource; }
    public Boolean getIsCilckSame() { return isCilckSame; }
    public void setIsCilckSame(Boolean isCilckSame) { this.isCilckSame = isCilckSame; }
    public JSONObject getEventDataJsonObject() { return eventDataJsonObject; }}
