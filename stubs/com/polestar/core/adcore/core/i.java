/*
 * Holds the ad core's settings in a map keyed by fixed strings, filled by the Builder that L()
 * returns. Each Builder setter stores its argument under its own key and returns the same builder,
 * so calls chain. Setters that share a letter differ only by parameter type, for example
 * a(boolean) for debug, a(int) for netMode and a(String) for aliyunConfigFetchId. Builder.a()
 * gives the new config a copy of the map, so builder calls made after the build do not change it.
 * Getters cast what is stored under their key: an unset key gives null, the two boolean getters
 * give false, and getCdidCallback gives null whatever was set.
 */
package com.polestar.core.adcore.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NatureCheck;

/**
 * Stand-in for the ad core's configuration (obfuscated name), built by i.L()...a(): the builder takes the app's
 * ids, keys, switches and classes; the getters give what the code reads back.
 */
public class i {
    private final Map<String, Object> values;

    private i(Map<String, Object> values) {
        this.values = values;
    }

    public static Builder L() {
        return new Builder();
    }

    public String getChannel() {
        return (String) values.get("channel");
    }

    public String getProductId() {
        return (String) values.get("productId");
    }

    /** The app's config sets no cdid callback: there is none to give. */
    public unnamed.CdidCallback getCdidCallback() {
        return null;
    }

    public String getAppKey() {
        return (String) values.get("appKey");
    }

    public Class<?> getTargetActivityClass() {
        return (Class<?>) values.get("targetActivityClass");
    }

    /** The class of the app's interceptor of the core's runnables. */
    public Class<?> getRunnableInterceptorClass() {
        return (Class<?>) values.get("runnableInterceptorClass");
    }

    /** The app's answer when the core needs a signed-in user: it starts the app's own sign-in. */
    public j.a getLoginCallback() {
        return (j.a) values.get("goHome");
    }

    /** The app's device info, sent with the core's requests. */
    public c getDeviceInfo() {
        return (c) values.get("deviceInfo");
    }

    public boolean isWriteLogFile() {
        return Boolean.TRUE.equals(values.get("writeLogFile"));
    }

    boolean isDebug() {
        return Boolean.TRUE.equals(values.get("debug"));
    }

    @SuppressWarnings("unchecked")
    Class<? extends com.polestar.core.base.common.statistics.IThirdPartyStatistics> getThirdPartyStatistics() {
        return (Class<? extends com.polestar.core.base.common.statistics.IThirdPartyStatistics>) values.get("thirdPartyStatistics");
    }

    NatureCheck getNatureCheck() {
        return (NatureCheck) values.get("natureCheck");
    }

    String getBaiduAppId() {
        return (String) values.get("baiduAppId");
    }

    String getGdtAppId() {
        return (String) values.get("gdtAppId");
    }

    String getSigmobAppId() {
        return (String) values.get("sigmobAppId");
    }

    String getSigmobAppKey() {
        return (String) values.get("sigmobAppKey");
    }

    /** The builder: every setter keeps its value under the name of what the app passes. */
    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public i a() {
            return new i(new HashMap<>(values));
        }

        public Builder a(boolean debug) { return put("debug", debug); }
        public Builder a(int netMode) { return put("netMode", netMode); }
        public Builder a(String aliyunConfigFetchId) { return put("aliyunConfigFetchId", aliyunConfigFetchId); }
        public Builder b(String productId) { return put("productId", productId); }
        public Builder c(String appKey) { return put("appKey", appKey); }
        public Builder d(String appSecret) { return put("appSecret", appSecret); }
        public Builder Q(String aliAppId) { return put("aliAppId", aliAppId); }
        public Builder ak(String value) { return put("ak", value); }
        public Builder m(String value) { return put("m", value); }
        public Builder p(String channel) { return put("channel", channel); }
        public Builder u(String value) { return put("u", value); }
        public Builder b(int value) { return put("b.int", value); }
        public Builder c(int codeLimit) { return put("codeLimit", codeLimit); }
        public Builder s(String appName) { return put("appName", appName); }
        public Builder r(String value) { return put("r", value); }
        public Builder a(j.a goHome) { return put("goHome", goHome); }
        public Builder g(String gdtAppId) { return put("gdtAppId", gdtAppId); }
        public Builder h(String csjAppId) { return put("csjAppId", csjAppId); }
        public Builder v(String wechatAppId) { return put("wechatAppId", wechatAppId); }
        public Builder a(c deviceInfo) { return put("deviceInfo", deviceInfo); }
        public Builder a(b handler) { return put("handler", handler); }
        public Builder aj(String appLabel) { return put("appLabel", appLabel); }
        public Builder j(boolean value) { return put("j.boolean", value); }
        public Builder G(String kuaishouAppId) { return put("kuaishouAppId", kuaishouAppId); }
        public Builder A(String sigmobAppId) { return put("sigmobAppId", sigmobAppId); }
        public Builder B(String sigmobAppKey) { return put("sigmobAppKey", sigmobAppKey); }
        public Builder H(String mobvistaAppId) { return put("mobvistaAppId", mobvistaAppId); }
        public Builder j(String mobvistaAppKey) { return put("mobvistaAppKey", mobvistaAppKey); }
        public Builder k(String onewayAppId) { return put("onewayAppId", onewayAppId); }
        public Builder l(String tuiaAppKey) { return put("tuiaAppKey", tuiaAppKey); }
        public Builder K(String tuiaAppSecret) { return put("tuiaAppSecret", tuiaAppSecret); }
        public Builder L(String wangmaiAppId) { return put("wangmaiAppId", wangmaiAppId); }
        public Builder M(String wangmaiAppKey) { return put("wangmaiAppKey", wangmaiAppKey); }
        public Builder P(String huaweiAppId) { return put("huaweiAppId", huaweiAppId); }
        public Builder O(String xiaomiAppId) { return put("xiaomiAppId", xiaomiAppId); }
        public Builder ai(String oppoAppId) { return put("oppoAppId", oppoAppId); }
        public Builder ah(String vivoAppId) { return put("vivoAppId", vivoAppId); }
        public Builder C(String bingomobiAppId) { return put("bingomobiAppId", bingomobiAppId); }
        public Builder f(String baiduAppId) { return put("baiduAppId", baiduAppId); }
        public Builder S(String metaData) { return put("metaData", metaData); }
        public Builder T(String umengPushSecret) { return put("umengPushSecret", umengPushSecret); }
        public Builder t(String value) { return put("t", value); }
        public Builder c(Class<?> targetActivityClass) { return put("targetActivityClass", targetActivityClass); }
        public Builder d(Class<?> runnableInterceptorClass) { return put("runnableInterceptorClass", runnableInterceptorClass); }
        public Builder z(String value) { return put("z", value); }
        public Builder k(boolean writeLogFile) { return put("writeLogFile", writeLogFile); }
        public Builder b(boolean value) { return put("b.boolean", value); }
        public Builder a(Class<?> thirdPartyStatistics) { return put("thirdPartyStatistics", thirdPartyStatistics); }
        public Builder m(boolean channelAllowed) { return put("channelAllowed", channelAllowed); }
        public Builder f(int specialChannel) { return put("specialChannel", specialChannel); }
        public Builder g(int value) { return put("g.int", value); }
        public Builder c(List<String> channelNames) { return put("channelNames", channelNames); }
        public Builder a(NatureCheck natureCheck) { return put("natureCheck", natureCheck); }
        public Builder Z(String deviceChannel) { return put("deviceChannel", deviceChannel); }
        public Builder a(List<String> deviceChannelNames) { return put("deviceChannelNames", deviceChannelNames); }
        public Builder Y(String romName) { return put("romName", romName); }
    }
}
