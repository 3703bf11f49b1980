package com.polestar.core.adcore.ad.source;

public class AdSource {
}
