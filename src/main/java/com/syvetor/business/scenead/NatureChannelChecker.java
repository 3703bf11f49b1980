/*
 * Answers the nature-channel check, taking a locally known flag over the value in the incoming
 * bean. cachedFlag is static and shared: setCachedFlag fills it, the constructor clears it, and
 * ensureFlagLoaded either waits for it or loads it from cache prefs. checkNatureChannel calls
 * ensureFlagLoaded first, then reports true when the flag is set and otherwise passes
 * bean.isNatureChannel through unchanged.
 */
package com.syvetor.business.scenead;

import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.deviceActivate.PrejudgeNatureBean;

import unnamed.NatureCheck;

public class NatureChannelChecker implements NatureCheck {

    /**
     * Null means not yet known, as opposed to false. It is static, so every instance and
     * setCachedFlag share one value.
     */
    public static Boolean cachedFlag = null;

    public NatureChannelChecker() {
        cachedFlag = null;
        LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    @Override
    public void checkNatureChannel(PrejudgeNatureBean bean, Callback callback) {

        LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + (cachedFlag == null));
        // This may block the calling thread for about a second when no flag has been stored yet.
        ensureFlagLoaded();
        // A flag that is still null after loading falls to the else branch, so the bean's own
        // value decides.
        if(this.cachedFlag != null && this.cachedFlag) {
            //如果是判定为自然量用户 不管真实情况是什么 这边的回调都是自然量
            LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            callback.onResult(true);

        } else {
            //如果是 不是判定为自然量用户 这边不需要管 回调的多少。 需要真实的情况走 原始逻辑
            LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + bean.isNatureChannel);
            callback.onResult(bean.isNatureChannel);
        }
    }

    /**
     * With no stored flag, it polls every 50 ms for at most 20 rounds (20 × 50 ms = 1 s), waiting
     * for setCachedFlag to be called from elsewhere, and it may end with the flag still null. With
     * a stored flag, it reads the value from prefs once, defaulting to false, and only when
     * nothing is cached in memory yet.
     */
    public void ensureFlagLoaded() {
        if (!SettingsManager.getInstance().hasStoredFlag()) {
            //如果获取第一次回调 前 读取 复查 最多1s的时间
            int count = 0;
            while (cachedFlag == null && count < 20) {
                try {
                    LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + count);
                    Thread.sleep(50);
                    count ++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + cachedFlag);
        } else {
            if (cachedFlag == null) {
                cachedFlag = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication()).getBoolean(StringDecoder.decode(new byte[]{},new byte[]{}), false);
            }

            LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + cachedFlag);
        }
    }


    /**
     * Called from outside, this ends any wait in ensureFlagLoaded on its next 50 ms check.
     */
    public static void setCachedFlag(boolean isNatureChannel) {
        LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + isNatureChannel);
        cachedFlag = isNatureChannel;
    }

}
