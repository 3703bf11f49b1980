/*
 * Carries a payment status code and a message in public fields that the poster sets.
 */
package com.syvetor.business.pay;

/**
 * EventBus event: the result of a payment (code as WxPayHelper.parseResp gives it, and message).
 */
public class PayResultEvent {

    public int status;

    public String message;
}
