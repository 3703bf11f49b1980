package com.polestar.core.adcore.global;

public enum AdSourceType {
}
