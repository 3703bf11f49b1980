package com.polestar.core.base.services;

import android.app.Application;

import java.util.List;

/** Stand-in for the ad core's module facts service. */
public interface IModuleSceneAdService {
    Application getApplication();

    boolean isDisableAndroidId();

    boolean isOnlyPreInit();

    boolean isDebug();

    String getPrdId();

    List<String> getFilterUploadEventList();
}
