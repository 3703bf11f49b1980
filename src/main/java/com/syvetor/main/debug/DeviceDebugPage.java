/*
 * Permission-gated device panel: on a grant it starts the floating debug tool with a device-info
 * model from buildDeviceModel and an entry model whose click opens DebugPanel. buildDeviceModel
 * collects identifiers, channel info, the user's IP and city, device-activation fields and an
 * install-time value. Most rows are fixed snapshots made by createItem. The city row queries the
 * user service each time its value is read, while the activation rows read a bean fetched once
 * when the model is built. DebugPanelLauncher's entry click is what calls showDebugPanel.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.polestar.core.base.beans.wx.WxUserLoginResult;
import com.polestar.core.base.services.IUserService;
import com.polestar.core.debugtools.model.DebugModel;
import com.polestar.core.debugtools.model.subitem.DebugModelItem;
import com.polestar.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.polestar.core.deviceActivate.DeviceActivateBean;

import java.util.List;

import unnamed.DeviceInfo2;

/**
 * 设备信息调试面板
 * 权限申请、设备状态展示、悬浮窗调试面板启动
 */
class DeviceDebugPage {

    static void showDebugPanel(Activity activity) {
        PermissionUtils.permission(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((utilsTransActivity, shouldRequest) -> allowAgain(utilsTransActivity, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {

                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        //悬浮窗口初始化
                        com.polestar.core.debugtools.b.a(com.polestar.core.adcore.core.j.j())
                                //调用展示设备信息model
                                .a(buildDeviceModel(activity))
                                //主模型，点击后打开调试面板
                                .a(DebugModel.newDebugModel(activity, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), () -> {
                                    // A click on the entry model goes through startDebugTool
                                    // rather than building DebugPanel inline, so its exceptions
                                    // are caught.
                                    startDebugTool(activity);
                                }))
                                .c();
                    }

                    private void startDebugTool(Activity activity) {
                        // Any exception from constructing or showing DebugPanel is printed and
                        // swallowed, so a failure leaves the floating tool running instead of
                        // crashing the click handler.
                        try {
                            //展示调试面板
                            new DebugPanel(activity).showPanel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A denial, permanent or not, only produces a toast; no alert dialog is
                        // shown here.
                        com.polestar.core.base.utils.toast.b.a(activity, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).theme(ScreenUtils::setFullScreen).request();
    }

    private static void allowAgain(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // Always calls again(true), so the request proceeds after any rationale.
        shouldRequest.again(true);
    }

    static DebugModel buildDeviceModel(Activity activity) {
        DebugModelItem debugModelItemChannel = createItem(com.polestar.core.adcore.core.j.k(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        // deviceIdentity has equals called on it, so getUniqueId must not return null; the row
        // below calls getUniqueId again and shows that second result.
        String deviceIdentity = DeviceInfo2.getUniqueId(com.polestar.core.adcore.core.j.j());
        String androidId = DeviceInfo2.getAndroidId(com.polestar.core.adcore.core.j.j());
        String deviceType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        // The title switches to the second decoded label only when the unique ID differs from the
        // Android ID.
        if (!deviceIdentity.equals(androidId)) {
            deviceType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        DebugModelItem debugModeldeviceIdentity = createItem(DeviceInfo2.getUniqueId(com.polestar.core.adcore.core.j.j()), deviceType);
        //获取用户服务
        DebugModelItem debugModelItemCity = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                String value;
                WxUserLoginResult info = com.polestar.core.base.services.a.a(IUserService.class).getWxUserInfo();
                if (info == null) {
                    value = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    value = info.getCurrentIp() + "\n" + info.getCurrentCity();
                }
                return value;
            }

            @Override
            public String showTitle() {
                return com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        // Unlike DebugInfoModels, the result of w() is used here without a null check, so this row
        // needs it to be non-null.
        DebugModelItem debugModelItemOaid = createItem(com.polestar.core.adcore.core.j.w().getOaid(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        DebugModelItem debugModelItemCdid = createItem(com.polestar.core.adcore.core.j.w().getCdid(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        DebugModelItem debugModelAndroidId = createItem(com.polestar.core.adcore.core.j.d((Context) activity), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Fetched once, when the model is built; the three activation rows below share this bean
        // and null-check it on each read, so a bean that shows up later appears only after the
        // model is rebuilt.
        DeviceActivateBean deviceActivateBean = com.polestar.core.deviceActivate.b.a().d();

        DebugModelItem debugModelItemIsNatureChannel = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                String value;
                // A null bean gives the decoded placeholder; otherwise String.valueOf turns the
                // flag into its text form.
                if (deviceActivateBean == null) {
                    value = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    value = String.valueOf(deviceActivateBean.isNatureChannel);
                }
                return value;
            }

            @Override
            public String showTitle() {
                return com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        DebugModelItem debugModelItemActivityChannel = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                String value;
                if (deviceActivateBean == null) {
                    value = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    // activityChannel is returned as is, so a null field reaches the panel
                    // unchanged.
                    value = deviceActivateBean.activityChannel;
                }
                return value;
            }

            @Override
            public String showTitle() {
                return com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        DebugModelItem debugModelItemWinningIdea = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                String value;
                if (deviceActivateBean == null) {
                    value = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    // winningIdea, like activityChannel, is passed through without a null check.
                    value = deviceActivateBean.winningIdea;
                }
                return value;
            }

            @Override
            public String showTitle() {
                return com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        DebugModelItem pageShowInstallTime = createItem(String.valueOf(com.polestar.core.adcore.core.j.S()), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The append order sets the display order: the identity row comes first and the
        // install-time row last, while the channel row, though built first, appears fifth.
        return DebugModel.newDebugModel(activity, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})).
                appendItem(debugModeldeviceIdentity).
                appendItem(debugModelItemCity).
                appendItem(debugModelItemOaid).
                appendItem(debugModelItemCdid).
                appendItem(debugModelItemChannel).
                appendItem(debugModelAndroidId).
                appendItem(debugModelItemIsNatureChannel).
                appendItem(debugModelItemActivityChannel).
                appendItem(debugModelItemWinningIdea).
                appendItem(pageShowInstallTime);

    }

    /**
     * Captures a fixed value and title; unlike the inline items above, the value is computed once
     * when the item is created, not on each read.
     */
    private static DebugModelItem createItem(String defaultValue, String showTitle) {
        return new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String showTitle() {
                return showTitle;
            }
        });
    }


}
