/*
 * On create it stores itself in a static field and installs the app router. It then builds and
 * runs MainAppInitializer, which getApplicationProxy hands out afterwards.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import unnamed.ServiceRouter;

/**
 * The app's Application: hands the service router the app's settings first (ConfigKeys and
 * AppSupportUtils read them from there), then runs the start (MainAppInitializer).
 */
public class VipgiftApplication extends Application {

    /**
     * Set in onCreate, so it is null until the Application's onCreate has run.
     */
    public static VipgiftApplication vipgiftApplication;

    private MainAppInitializer applicationProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        vipgiftApplication = this;
        // The router is installed before the initializer is built and run.
        ServiceRouter.getInstance().setAppRouter(new AppRouterServiceImpl(this));
        applicationProxy = new MainAppInitializer(this);
        applicationProxy.init();
    }

    public MainAppInitializer getApplicationProxy() {
        return applicationProxy;
    }
}
