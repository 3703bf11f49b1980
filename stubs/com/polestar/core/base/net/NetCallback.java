package com.polestar.core.base.net;

/** Stand-in for the ad core's network callback (a RequestCallback). */
public interface NetCallback<T> extends RequestCallback<T> {
}
