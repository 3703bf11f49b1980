package com.polestar.core.adcore.ad.loader;

public abstract class AdLoader {
}
