/*
 * Holds the WeChat prepay parameters as public fields; every value, the timestamp included, is a
 * String.
 */
package com.syvetor.business.pay;

/**
 * The server's prepay order for WeChat pay.
 */
public class AppWXPayBean {

    public String appId;

    public String partnerId;

    public String prepayId;

    public String packageStr;

    public String nonceStr;

    public String timestamp;

    public String sign;
}
