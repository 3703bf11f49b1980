package com.polestar.core.base.net;

/** Stand-in for the ad core's response callback. */
public interface ResponseCallback<T> {
    void onSuccess(T result);

    void onFailure(String message);
}
