/*
 * Offers the main module's operations through ARouter. The request methods take a Volley Listener
 * and ErrorListener and hand results back as JSONObject. fetchData, bindAccount, checkLogin and
 * refreshVipInfo return nothing to the caller.
 */
package com.syvetor.business.router.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;

import org.json.JSONObject;

import unnamed.GiftCallback;
import unnamed.NoNetworkCallback;
import unnamed.PayloadInfo;

/**
 * The main service: the app server's account and user-state requests, gift check, the
 * no-network and debug dialogs, and where the main screen stands.
 */
public interface IMainService extends IProvider {

    View createDebugItem(Context context);

    void fetchData(PayloadInfo payloadInfo);

    void bindAccount();

    /**
     * This method declares throws Exception, as do requestAlipayAuth, requestDefault and
     * requestByUrl. Callers must therefore catch or rethrow even when they supply an
     * ErrorListener.
     */
    void requestWithCallbacks(PayloadInfo payloadInfo, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) throws Exception;

    void requestAlipayAuth(AlipayAuthBean authBean, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) throws Exception;

    void requestDefault(Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) throws Exception;

    void checkLogin();

    /**
     * Works like checkLogin but reports through a GiftCallback.
     */
    void checkLoginWithCallback(GiftCallback callback);

    void refreshVipInfo();

    void showNoNetworkDialog(Context context, NoNetworkCallback callback);

    void requestByUrl(String url, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) throws Exception;

    void requestById(int id);

    void showPasswordDialogAsync(Activity activity);

    boolean isMainActivityInStack();

    boolean isTopActivityMain();
}
