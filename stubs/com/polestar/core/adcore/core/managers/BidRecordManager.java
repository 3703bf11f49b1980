package com.polestar.core.adcore.core.managers;

public class BidRecordManager {
}
