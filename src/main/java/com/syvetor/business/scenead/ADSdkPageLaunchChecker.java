/*
 * Implements unnamed.Interceptor for Runnables. interceptRun returns false whatever it is given
 * and keeps no state between calls.
 */
package com.syvetor.business.scenead;

import unnamed.Interceptor;

/**
 * Gets a look at each page launch of the ad SDK (the SDK creates it from its class); takes none over.
 */
public class ADSdkPageLaunchChecker implements Interceptor<Runnable> {

    @Override
    public boolean interceptRun(Runnable runnable) {
        return false;
    }
}
