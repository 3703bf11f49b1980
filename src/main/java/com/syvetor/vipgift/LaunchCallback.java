/*
 * Package-private, so only this package implements or calls it. Success and failure come through
 * separate methods.
 */
package com.syvetor.vipgift;

/**
 * The outcome of the device activation that LaunchActivity waits for.
 */
interface LaunchCallback {

    void onActivateSuccess();

    void onActivateFail();
}
