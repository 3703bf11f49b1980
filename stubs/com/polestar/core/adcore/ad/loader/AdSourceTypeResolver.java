package com.polestar.core.adcore.ad.loader;

public class AdSourceTypeResolver {
}
