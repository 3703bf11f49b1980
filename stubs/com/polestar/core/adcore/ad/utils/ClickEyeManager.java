package com.polestar.core.adcore.ad.utils;

public class ClickEyeManager {
}
