/*
 * Runs the first stage of startup, which MainAppInitializer extends. It fixes the debug flag and
 * pre-initializes Umeng with the manifest app key and channel; the full init happens later in
 * initUmeng. It also enables automatic page collection and starts ConfigManager with a fixed
 * builder and a handler that returns false for every error.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.vipgift.StringDecoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import unnamed.AdDebugConfig;
import unnamed.ChannelReader;
import unnamed.ConfigBuilder;
import unnamed.ConfigCallback;
import unnamed.ConfigManager;

public class UmengPreInit extends BaseAppInit {

    /**
     * The single source of the debug flag. init copies it into AdDebugConfig, where every later
     * isDebug call reads it.
     */
    private final boolean debugFlag = false;
    public UmengPreInit(Application application) {
        super(application);
    }

    @Override
    public void init() {
        // Set first so that the log setting on the next line and every later debug check see it.
        AdDebugConfig.setDebug(debugFlag);
        UMConfigure.setLogEnabled(AdDebugConfig.isDebug());
        String umengAppkey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String channel = String.valueOf(ChannelReader.getChannel(appContext));

        UMConfigure.preInit(appContext, umengAppkey, channel);
        //设置AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        ConfigBuilder configBuilder = ConfigBuilder.newBuilder().setEnabled(false).setCount(0).setOffset(7).setTag(StringDecoder.decode(new byte[]{}, new byte[]{})).build();
        ConfigManager.init(new ConfigCallback(configBuilder) {
            @Override
            public boolean handle(int errorCode, String errorMessage) {
                // Returns false for every error code and message.
                return false;
            }
        });
    }
}
