package com.polestar.core.adcore.ad.data;

public class PositionConfigBean {
}
