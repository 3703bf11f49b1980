/*
 * Permission-gated entry that shows the app info model from DebugInfoModels plus an entry model
 * whose click opens DeviceDebugPage's panel. The rationale always re-requests; a denial shows a
 * toast, and a permanent denial also shows an alert dialog.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.utils.AppSupportUtils;
import com.polestar.core.debugtools.model.DebugModel;

import java.util.List;

/**
 * 调试面板启动工具
 */
public class DebugPanelLauncher {

    public static void showDebugPanel(Activity activity) {
        PermissionUtils.permission(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((utilsTransActivity, shouldRequest) -> allowAgain(utilsTransActivity, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        //调用展示主模型
                        DebugModel debugModel = DebugInfoModels.buildDebugModel(activity);

                        //主模型，点击后打开设备信息调试面板
                        DebugModel maindebugModel = DebugModel.newDebugModel(activity, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), () -> showDebugPanel(activity));
                        // Adds the app info model before the clickable entry model and calls c()
                        // after both.
                        com.polestar.core.debugtools.b.a(AppSupportUtils.getApplication()).
                                a(debugModel).
                                a(maindebugModel).
                                c();

                    }

                    // The click lambda's unqualified call resolves to this member of the anonymous
                    // callback rather than to the outer static showDebugPanel, so a click opens
                    // DeviceDebugPage and does not restart this permission request.
                    private void showDebugPanel(Activity activity) {
                        //展示调试面板
                        DeviceDebugPage.showDebugPanel(activity);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Only permanent denials raise the alert dialog; the toast follows every
                        // denial.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppSupportUtils.showAlertDialog(activity, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils.show(activity, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).theme(ScreenUtils::setFullScreen).request();
    }

    /**
     * Ignores the transit activity and always calls again(true), so the permission request is
     * re-issued.
     */
    private static void allowAgain(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }
}
