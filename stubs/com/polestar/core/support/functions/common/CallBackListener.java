package com.polestar.core.support.functions.common;

/** Stand-in for the ad core's success callback. */
public interface CallBackListener<T> {
    void onSuccess(T data);
}
