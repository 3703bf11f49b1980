/*
 * Holds two separate pieces: show(), which requests a permission and then shows a model holding
 * only DebugMenu2's environment item, and the static getNetType, which maps the account key from
 * NetRequestParams to a decoded label. The activity stored at construction builds the environment
 * item and hosts the denial dialog and toast.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.utils.AppSupportUtils;
import com.polestar.core.debugtools.model.DebugModel;

import java.util.List;

import unnamed.ConfigKeys;

/**
 * 调试面板展示器
 */
public class DebugPanelPresenter {

    /**
     * Set once in the constructor and read only inside show()'s callbacks, so it must still be
     * usable when the permission result arrives.
     */
    private Activity activity;

    public DebugPanelPresenter(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        PermissionUtils.permission(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((utilsTransActivity, shouldRequest) -> allowAgain(utilsTransActivity, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Built on the application context with a single item, the same
                        // environment item that DebugMenuLauncher puts first.
                        DebugModel maindebugModel = DebugModel.newDebugModel(AppSupportUtils.getApplication(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                                .appendItem(DebugMenu2.createEnvItem(activity));

                        // c() is called after the only model is added.
                        com.polestar.core.debugtools.b.
                                a(AppSupportUtils.getApplication()).
                                a(maindebugModel).
                                c();

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // The alert dialog is shown only for permanent denials; the toast is shown
                        // on every denial.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppSupportUtils.showAlertDialog(activity, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils.show(activity, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).theme(ScreenUtils::setFullScreen).request();
    }

    /**
     * Always calls again(true), so the request proceeds after any rationale.
     */
    private static void allowAgain(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }

    /**
     * 获取当前网络环境描述
     */
    public static String getNetType() {
        // Stays "" when the account key matches none of the four candidates; a null key also gives
        // "", because each comparison calls equals on the candidate, not on data.
        String netType = "";
        String data = NetRequestParams.resolveAccountKey(true);
        // The candidates are checked in order and the first equal one decides the label; later
        // branches are not evaluated after a match.
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data)) {
            netType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ConfigKeys.configStringQq.equals(data)) {
            netType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data)) {
            netType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(data)) {
            netType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return netType;
    }
}
