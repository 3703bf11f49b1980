/*
 * Each subclass gets the application in appContext at construction and does its work in init,
 * which the caller runs after building it.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

/**
 * One step of the app's start, run by the Application with the application as its context.
 */
public abstract class BaseAppInit {

    protected final Application appContext;

    public BaseAppInit(Application application) {
        this.appContext = application;
    }

    public abstract void init();
}
