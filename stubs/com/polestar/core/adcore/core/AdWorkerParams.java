package com.polestar.core.adcore.core;

public class AdWorkerParams {
}
