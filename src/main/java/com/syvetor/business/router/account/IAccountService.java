/*
 * Offers the account operations as an ARouter IProvider, so code reaches them through the router.
 * Login results come back through the ServiceCallback or AlipayAuthCallback passed in, and
 * addListener registers an AccountListener.
 */
package com.syvetor.business.router.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

import unnamed.AccountInfo;
import unnamed.AccountListener;
import unnamed.ServiceCallback;

/**
 * The account service: token, ids and profile of the user, WeChat and Alipay login.
 */
public interface IAccountService extends IProvider {

    String getToken();

    void setToken(String token);

    void login(Context context, ServiceCallback callback);

    void loginWithAlipay(Context context, AlipayAuthCallback callback);

    String getUserId();

    String getAccountId();

    void logout();

    void addListener(AccountListener listener);

    AccountInfo getAccountInfo();
}
