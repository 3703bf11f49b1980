/*
 * Decides whether the current use is allowed, from counters and a rule list cached in preferences.
 * checkQuota loads a stored day index, the use count for that day, an obtain date and a JSON rule
 * list. It takes the first rule whose c matches the last character of the device identity and
 * counts the days since the obtain date. When recording, it advances the counters and commits
 * them, then passes the rule's type and quota with the day and count to canUse. Missing data, an
 * unmatched rule, an invalid date or any exception gives false.
 */
package com.syvetor.business.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;
import java.util.List;

import unnamed.GiftRule;

public class QuotaChecker {

    /**
     * 根据缓存的规则判断本次是否可用
     *
     * @param isRecord 为 true 时记录本次使用
     * @return true 本次可用
     */
    public static boolean checkQuota(boolean isRecord) {
        // Preferences come from the application context, so the check does not need an activity.
        PrefsHelper prefs = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        // The -1 and empty-string defaults mark values that were never cached; the check below
        // turns any of them into a refusal.
        int day = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        int number = prefs.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        String obtainDay = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String giftRule = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + day + StringDecoder.decode(new byte[]{}, new byte[]{}) + number + StringDecoder.decode(new byte[]{}, new byte[]{}) + obtainDay);
        LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + giftRule);
        if (TextUtils.isEmpty(obtainDay) ||
                day == -1 ||
                number == -1 ||
                TextUtils.isEmpty(giftRule)) {
            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        try {
            List<GiftRule> ruleList = JSON.parseArray(giftRule, GiftRule.class);
            // A null parse result is treated the same as having no rules.
            if (ruleList == null) {
                LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            } else {
                String deviceIdentity = NetRequestParams.getDeviceIdentity(AppSupportUtils.getApplication());
                if (TextUtils.isEmpty(deviceIdentity)) {
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                } else {
                    // 按设备标识的最后一位匹配规则
                    String lastNumber = deviceIdentity.substring(deviceIdentity.length() - 1);

                    Integer type = null;
                    Integer quota = null;
                    for (GiftRule giftRuleItem : ruleList) {
                        if (lastNumber.equals(giftRuleItem.c)) {
                            type = giftRuleItem.a;
                            quota = giftRuleItem.b;
                            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + giftRuleItem.c + StringDecoder.decode(new byte[]{}, new byte[]{}) + type + StringDecoder.decode(new byte[]{}, new byte[]{}) + quota);
                            break;
                        }
                    }

                    // Refuses when no rule matched, or when the matched rule has a null a or b.
                    if (type == null || quota == null) {
                        return false;
                    }

                    Date today = new Date();
                    String currentTime = DateUtils.formatDate(today);
                    // A result of -1 is treated as an invalid date, and use stops at once.
                    int differenceTime = DateUtils.daysBetween(currentTime, obtainDay);
                    LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + currentTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + obtainDay +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + differenceTime);

                    //时间不对立即停止使用
                    if (differenceTime == -1) {
                        LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return false;
                    } else {
                        if (isRecord) {
                            // The day index is 1-based: a difference of 0 is day 1. For example,
                            // with stored day 1, count 3 and difference 0, the count becomes 4.
                            // With difference 1, the day becomes 2, the count resets to 1 and the
                            // new day is saved.
                            int currentDay = differenceTime + 1;
                            if (day == currentDay) {
                                //天数相同
                                number = number + 1;
                            } else {
                                day = currentDay;
                                number = 1;
                                prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), day);
                            }

                            // The count is saved on every recorded call, while the day is saved
                            // only when it changes.
                            prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
                            // The counters are committed before canUse runs, so a recorded call
                            // counts even when the answer is false.
                            prefs.commit2();
                            LogUtils.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + number + StringDecoder.decode(new byte[]{}, new byte[]{}) + day);
                        }
                        // Without isRecord, the stored day and count are judged as they are, so a
                        // day index from an earlier date is not advanced.
                        boolean canUse = canUse(type, quota, day, number);
                        LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + canUse);
                        return canUse;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from parsing or later steps is printed and refuses use.
            return false;
        }
    }


    /**
     * 根据配置、当前天数和当天次数判断本次是否可用
     *
     * @param type      天数条件类型
     * @param quota     次数条件类型
     * @param day       当前是第x天
     * @param timesToday 当前是当天的第x次
     * @return true 本次可用
     */
    public static boolean canUse(int type, int quota, int day, int timesToday) {
        // type sets the day condition: 0 means after the first day, 1 means the first day only,
        // and 2 means any day. quota sets the count condition: 0 means after the first use that
        // day, 1 means the first use only, and 2 means any use. For example, type 0 with quota 1
        // and day 3 allows timesToday 1 but refuses timesToday 2.
        if (type == 0 && quota == 0) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day > 1 && timesToday > 1;
        } else if (type == 0 && quota == 1) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day > 1 && timesToday == 1;
        } else if (type == 0 && quota == 2) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day > 1;
        } else if (type == 1 && quota == 0) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day == 1 && timesToday > 1;
        } else if (type == 1 && quota == 1) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day == 1 && timesToday == 1;
        } else if (type == 1 && quota == 2) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return day == 1;
        } else if (type == 2 && quota == 0) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return timesToday > 1;
        } else if (type == 2 && quota == 1) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return timesToday == 1;
        } else if (type == 2 && quota == 2) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With both conditions set to any, every call is allowed whatever the counters hold.
            return true;
        } else {
            // Any type or quota outside 0 to 2, such as 3, refuses use.
            return false;
        }
    }


}
