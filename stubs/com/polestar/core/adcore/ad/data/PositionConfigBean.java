package com.polestar.core.adcore.ad.data;

import java.util.List;

/** Stand-in for the ad core's ad position config (a server JSON bean): its ad sources and limits. */
public class PositionConfigBean {
    private List<PositionConfigItem> adConfig;
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    /** One ad source slot of the position: its network (source name), the network's ad id, the ad type, position type and style. */
    public static class PositionConfigItem {
        private String sourceType;
        private String adId;
        private int adType;
        private int adPositionType;
        private int adStyle;
        private boolean useIcon;
        private int property;

        public String getSourceType() {
            return sourceType;
        }

        public String getAdId() {
            return adId;
        }

        public int getAdType() {
            return adType;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        /** 5 marks a bidding slot. */
        public int getProperty() {
            return property;
        }
    }
}
