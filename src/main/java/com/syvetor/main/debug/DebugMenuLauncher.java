/*
 * Asks for one permission and, once it is granted, opens the debug tool with a stack of models: an
 * environment item, ad debug, app info from DebugInfoModels, router, factory, DebugMenu2 and
 * DebugMenu. PermissionUtils drives the flow: the rationale always re-requests, a grant builds and
 * shows the models, and a denial shows a toast plus an alert dialog when the denial is permanent.
 * All models are built inside onGranted, so nothing is read before the permission is given.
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
 * 调试菜单启动器
 * 权限检查后展示多个 DebugModel
 */
public class DebugMenuLauncher {

    public static void showDebugMenu(Activity activity) {
        PermissionUtils.permission(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((utilsTransActivity, shouldRequest) -> allowAgain(utilsTransActivity, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {

                    // Each model is built fresh on each grant, so repeated calls reflect current
                    // values.
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        //调用展示主模型
                        DebugModel debugModel = DebugInfoModels.buildDebugModel(activity);
                        //内置的调试工具面板
                        DebugModel debugModelRouter = new DebugCreateRoute().getDebugModel(activity);
                        DebugModel debugModelFactory = new DebugModelFactory().build2(activity);

                        DebugModel adDebugModel = new AdDebugMenu().createAdDebugModel(activity);

                        DebugModel debugModelMenu2 = DebugMenu2.createDebugModel(activity);

                        // The tool is started on the application context and each .a(...) adds one
                        // model in the order listed; c() is called only after all of them are
                        // added.
                        com.polestar.core.debugtools.b.a(AppSupportUtils.getApplication())
                                .a(DebugModel.newDebugModel(AppSupportUtils.getApplication(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                                        .appendItem(DebugMenu2.createEnvItem(activity)))
                                .a(adDebugModel)
                                .a(debugModel)
                                .a(debugModelRouter)
                                .a(debugModelFactory)
                                .a(debugModelMenu2)
                                .a(DebugMenu.buildDebugModel())
                                .c();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // The alert dialog appears only for permanent denials, while the toast is
                        // shown on every denial.
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppSupportUtils.showAlertDialog(activity, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils.show(activity, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).theme(ScreenUtils::setFullScreen).request();
    }

    /**
     * Ignores the transit activity and always calls again(true), so the request goes ahead each
     * time a rationale would be shown.
     */
    private static void allowAgain(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }
}
