package com.polestar.core.adcore.ad.loader.config;

public class AdSourceIDConfig {
}
