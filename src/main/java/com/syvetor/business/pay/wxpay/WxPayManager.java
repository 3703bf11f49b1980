/*
 * Holds one WxPayCallback for the whole process, in an instance created eagerly. setCallback
 * replaces any earlier callback, and getCallback returns null until one is set.
 */
package com.syvetor.business.pay.wxpay;

/**
 * Holds the callback of the WeChat payment under way, until WeChat answers.
 */
public class WxPayManager {

    private static final WxPayManager INSTANCE = new WxPayManager();

    /**
     * Only one payment's callback is kept at a time.
     */
    private WxPayCallback callback;

    public static WxPayManager getInstance() {
        return INSTANCE;
    }

    public WxPayCallback getCallback() {
        return callback;
    }

    public void setCallback(WxPayCallback callback) {
        this.callback = callback;
    }
}
