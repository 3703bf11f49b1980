package com.polestar.core.adcore.ad.loader.config;

/** Stand-in for the ad core's config of one ad source id (server JSON bean). */
public class AdSourceIDConfig {
}
