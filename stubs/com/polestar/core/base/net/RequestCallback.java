package com.polestar.core.base.net;

/** Stand-in for the ad core's request callback. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFail(String message);
}
