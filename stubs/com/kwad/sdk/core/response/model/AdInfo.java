package com.kwad.sdk.core.response.model;

/** Stand-in for the Kuaishou ad SDK's ad data model: the advertiser fields the loaders read. */
public class AdInfo {

    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String productName;
        public String corporationName;
        public String appPackageName;
        public String adDescription;
    }
}
