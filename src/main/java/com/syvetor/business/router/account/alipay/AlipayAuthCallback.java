/*
 * Splits the outcome three ways: success with the ids, a cancel, or an error message.
 */
package com.syvetor.business.router.account.alipay;

/**
 * Result of an Alipay authorization.
 */
public interface AlipayAuthCallback {

    void onSuccess(AlipayAuthBean authBean);

    void onCancel();

    void onError(String message);
}
