package com.polestar.core.adcore.ad.loader.manager;

public class AdActionControl {
}
