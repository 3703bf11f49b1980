package com.polestar.core.adcore.ad.controller;

public class AdViewDestroyBinder {
}
