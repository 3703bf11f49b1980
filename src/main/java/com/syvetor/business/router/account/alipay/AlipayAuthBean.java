/*
 * Holds the two Alipay ids in public fields. The only constructor sets both together, and the
 * fields can still be reassigned afterwards.
 */
package com.syvetor.business.router.account.alipay;

/**
 * What an Alipay authorization gives back: the user's Alipay ids.
 */
public class AlipayAuthBean {

    public String aliOpenId;

    public String aliUserId;

    public AlipayAuthBean(String aliOpenId, String aliUserId) {
        this.aliOpenId = aliOpenId;
        this.aliUserId = aliUserId;
    }
}
