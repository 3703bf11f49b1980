/*
 * The callback has a single method; the Pair holds the result code first and the message second.
 */
package com.syvetor.business.pay.wxpay;

import android.util.Pair;

/**
 * Told the result of a WeChat payment: code (0 paid, 1 cancelled, 2 failed, 3 other) and message.
 */
public interface WxPayCallback {

    void onPayResult(Pair<Integer, String> result);
}
