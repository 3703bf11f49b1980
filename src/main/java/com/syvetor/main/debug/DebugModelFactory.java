/*
 * Builds a debug menu model from four button items, each made through DebugModelItemButtonFac with
 * a decoded label and an onClick action. The actions open a decoded ARouter route carrying one
 * decoded string extra, start account login with a toast for each callback, run Alipay login
 * followed by an auth request through the main service, and start DebugAdShowActivity. The items
 * are appended to the model in a different order from the one they are created in.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.debugtools.model.DebugModel;
import com.polestar.core.debugtools.model.subitem.DebugModelItem;
import com.polestar.core.debugtools.model.subitem.DebugModelItemButtonFac;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AuthCallbackAdapter;
import unnamed.PayloadInfo;
import unnamed.ServiceRouter;

public class DebugModelFactory {

    /**
     * The captured activity is the context for the login item, the ad screen and every toast; the
     * route item needs no context.
     */
    public DebugModel build2(Activity activity) {
        DebugModelItem bannerSettingItem = new DebugModelItemButtonFac().a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {

            @Override
            public void onClick(Context context) {
                // Any exception from building or navigating the route is printed and swallowed, so
                // the click leaves the menu running.
                try {
                    ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .withString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .navigation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        DebugModelItem wxAuthItem = new DebugModelItemButtonFac().a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {

            @Override
            public void onClick(Context context) {
                // Login runs with the captured activity rather than the onClick context.
                ServiceRouter.getInstance().getAccountService().login(activity, new AuthCallbackAdapter() {
                    @Override
                    public void onEvent(PayloadInfo payloadInfo) {
                        // Each callback runs the adapter's own implementation first and only then
                        // shows its decoded toast.
                        super.onEvent(payloadInfo);
                        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        DebugModelItem adShowItem = new DebugModelItemButtonFac().a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // Starts the debug ad screen with an explicit intent from the captured activity.
                activity.startActivity(new Intent(activity, DebugAdShowActivity.class));
            }
        });
        DebugModelItem alipayAuthItem = new DebugModelItemButtonFac().a(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // Unlike the login item, this call passes the onClick context, while all toasts
                // still use the captured activity.
                ServiceRouter.getInstance().getAccountService().loginWithAlipay(context, new AlipayAuthCallback() {
                    @Override
                    public void onSuccess(AlipayAuthBean alipayAuthBean) {
                        try {
                            // A successful Alipay login hands its bean on to the main service
                            // together with separate success and error lambdas.
                            ServiceRouter.getInstance().getMainService().requestAlipayAuth(alipayAuthBean, response -> {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }, error -> {
                                // The error lambda builds a two-field JSON object, the error's
                                // message under one decoded key and 0 under another, and toasts
                                // its text form.
                                JSONObject errorMsgObj = new JSONObject();
                                try {
                                    errorMsgObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                                    errorMsgObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // If a put fails, the partly filled object is still shown.
                                ToastUtils.show(activity, errorMsgObj.toString());
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            JSONObject errorMsgObj = new JSONObject();
                            try {
                                errorMsgObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                errorMsgObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            ToastUtils.show(activity, errorMsgObj.toString());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Login errors use the same shape with the callback's message text.
                        JSONObject errorMsgObj = new JSONObject();
                        try {
                            errorMsgObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorMsg);
                            errorMsgObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ToastUtils.show(activity, errorMsgObj.toString());
                    }

                    @Override
                    public void onCancel() {
                        // Cancellation uses the same shape with a decoded message, so every
                        // failure path toasts a JSON string whose second put is 0.
                        JSONObject cancelMsgObj = new JSONObject();
                        try {
                            cancelMsgObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            cancelMsgObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ToastUtils.show(activity, cancelMsgObj.toString());
                    }
                });
            }
        });
        // The model is built on the application context with a decoded title; the ad item is
        // appended last although it was created before the Alipay item.
        return DebugModel.newDebugModel(AppSupportUtils.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{})).appendItem(bannerSettingItem)
                .appendItem(wxAuthItem)
                .appendItem(alipayAuthItem)
                .appendItem(adShowItem);
    }
}
