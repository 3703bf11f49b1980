/*
 * Gathers app and account state into one DebugModel of read-only rows for the debug tool panel.
 * buildDebugModel reads each value once, when it is called, from the channel reader, network
 * request params, account service, settings, version info, IP utility, MDID info and config keys.
 * It wraps each value with createItem and appends the rows in a fixed display order. The rows hold
 * snapshots, so the panel shows values as they were when the model was built, and calling again
 * gives fresh values. The activity parameter is not read; the application context is used
 * throughout.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.business.utils.FeatureProbe;
import com.syvetor.business.utils.IpAddressUtils;
import com.syvetor.business.utils.SettingsManager;
import com.polestar.core.adcore.core.MdidInfo;
import com.polestar.core.debugtools.model.DebugModel;
import com.polestar.core.debugtools.model.subitem.DebugModelItem;
import com.polestar.core.debugtools.model.subitem.DebugModelItemCopyFac;

import unnamed.AccountInfo;
import unnamed.ChannelReader;
import unnamed.ConfigKeys;
import unnamed.ServiceRouter;

/**
 * 调试信息模型构建工具
 * 用于展示 App 相关的状态信息
 */
class DebugInfoModels {

    /**
     * Every row is built first and appended only at the return, so the append chain sets what the
     * panel shows: the AI config row comes first and the device info row last, whatever order the
     * rows are built in.
     */
    static DebugModel buildDebugModel(Activity activity) {
        String channel = ChannelReader.getChannel(com.syvetor.business.utils.AppSupportUtils.getApplication());
        DebugModelItem debugModelItemChannel = createItem(channel, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        // TextUtils.isEmpty covers both null and "", so a missing token is replaced by a decoded
        // placeholder and the row never shows null from the token; getToken() is called a second
        // time to take the value.
        String accountToken = TextUtils.isEmpty(NetRequestParams.getToken()) ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) : NetRequestParams.getToken();
        DebugModelItem debugModelItemAccountToken = createItem(accountToken, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The decoded fallback is replaced only when accountInfo and its accountId are both
        // non-null; accountService itself is used without a null check, so the router must return
        // a service here.
        String accountKey = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        IAccountService accountService = ServiceRouter.getInstance().getAccountService();
        AccountInfo accountInfo = accountService.getAccountInfo();
        if (accountInfo != null && accountInfo.accountId != null) {
            accountKey = accountInfo.accountId;
        }
        DebugModelItem debugModelItemAccountKey = createItem(accountKey, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        String deviceType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        // The device-identity row's title switches between two decoded labels, one when the
        // request device identity equals the Android ID and the other when they differ;
        // getAndroidId's result has equals called on it, so it must not be null.
        if (!DeviceInfoUtils.getAndroidId(AppSupportUtils.getApplication()).equals(NetRequestParams.getDeviceIdentity(AppSupportUtils.getApplication()))) {
            deviceType = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        DebugModelItem debugModelItemDeviceIdentity = createItem(NetRequestParams.getDeviceIdentity(AppSupportUtils.getApplication()), deviceType);

        String appDealyForStartTime = String.valueOf(SettingsManager.getInstance().getStoredDelay());
        DebugModelItem debugModelItemAppDealyForStartTime = createItem(appDealyForStartTime, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        Context context = AppSupportUtils.getApplication();
        // Looks up the version code of the app's own package through the application context.
        String versionCodeString = String.valueOf(AppUtils2.getVersionCode(context, context.getPackageName()));
        DebugModelItem debugModelItemVersionCode = createItem(versionCodeString, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        String ipAddress = IpAddressUtils.getCurrentIpAddress();
        DebugModelItem debugModelItemCurrenIp = createItem(ipAddress, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        // OAID stays "" when the MDID info or its OAID is missing, so that row shows an empty
        // value rather than the text "null".
        String oaidNo = "";
        MdidInfo deviceIds = com.polestar.core.adcore.core.j.w();
        if (deviceIds != null && deviceIds.getOaid() != null) {
            oaidNo = deviceIds.getOaid();
        }
        DebugModelItem debugModelItemOaidNo = createItem(oaidNo, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        String userId = ServiceRouter.getInstance().getAccountService().getUserId();
        DebugModelItem debugModelItemUserId = createItem(userId, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        // ConfigKeys is read once, at build time; a later change to the config string does not
        // reach an already built row.
        String aiConfig = ConfigKeys.configStringAi;
        DebugModelItem debugModelItemAiConfig = createItem(aiConfig, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The whole base device-info object is flattened with toString into a single row.
        String deviceInfo = NetRequestParams.buildBaseDeviceInfo(context).toString();
        DebugModelItem debugModelItemDeviceInfo = createItem(deviceInfo, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        String supportText;
        // The row's value, not its title, picks between two decoded labels depending on whether
        // FeatureProbe reports the feature as supported.
        if (FeatureProbe.isFeatureSupported()) {
            supportText = com.syvetor.vipgift.StringDecoder.decode(new byte[]{-13, 52, 33, -67, 72}, new byte[]{});
        } else {
            supportText = com.syvetor.vipgift.StringDecoder.decode(new byte[]{-90, -69, 113, 52, 24}, new byte[]{});
        }
        DebugModelItem debugModelItemIsSupport = createItem(supportText, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));

        return DebugModel.newDebugModel(AppSupportUtils.getApplication(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})).
                appendItem(debugModelItemAiConfig).
                appendItem(debugModelItemIsSupport).
                appendItem(debugModelItemChannel).
                appendItem(debugModelItemUserId).
                appendItem(debugModelItemAppDealyForStartTime).
                appendItem(debugModelItemVersionCode).
                appendItem(debugModelItemAccountToken).
                appendItem(debugModelItemAccountKey).
                appendItem(debugModelItemDeviceIdentity).
                appendItem(debugModelItemOaidNo).
                appendItem(debugModelItemCurrenIp).
                appendItem(debugModelItemDeviceInfo);
    }

    /**
     * Wraps a fixed value and title in an ISettingCopy whose getters return the captured strings,
     * so every read gives the same text that was passed in.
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
