/*
 * Unlike the router services, this interface does not extend IProvider. Its one setter takes the
 * activity channel.
 */
package com.syvetor.business.router.activate;

/**
 * Keeps what the device activation told about the install.
 */
public interface IActivateService {

    void setActivityChannel(String activityChannel);
}
