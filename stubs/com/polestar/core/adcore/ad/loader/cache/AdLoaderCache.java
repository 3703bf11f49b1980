package com.polestar.core.adcore.ad.loader.cache;

public class AdLoaderCache {
}
