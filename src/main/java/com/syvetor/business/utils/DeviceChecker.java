/*
 * Decides whether features apply to the running install by comparing inputs against strings
 * returned by StringDecoder.a: the channel from ChannelUtils.getChannel, the value
 * ConfigKeys.configStringNn and Build.MANUFACTURER, with the stored account and first-run flags
 * from SettingsManager joined in for some checks. Each method that tests the channel reads it
 * again from the Context, so results follow whatever getChannel returns at call time.
 * isWhiteListed combines the whitelist with five channel-group checks, while isEligible,
 * isFeatureEnabled and isEnabledForRom mix configuration, manufacturer and settings state. The
 * only shared state is the whitelist and targetPackage, both filled once when the class
 * initializes.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigKeys;
import com.syvetor.business.utils.ChannelUtils;
import unnamed.ServiceRouter;

/**
 * All members are static and there is no instance state, so nothing needs constructing; the only
 * setup is the static block and targetPackage, run once when the class is first used.
 */
public class DeviceChecker {

    // Channels that isWhiteListed always accepts
    private static final List<String> whiteList = new ArrayList<>();

    static {
        // Runs once during class initialization; the twelve entries keep insertion order and no
        // shown method changes them afterwards. contains checks them one by one with equals, so a
        // repeated value only costs an extra comparison.
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
        whiteList.add(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
    }

    /**
     * Computed once at class initialization and read by isTargetPackage, isTrustedEnvironment and
     * isTargetBrandPackage; being public, other code can compare against it too.
     */
    public static final String targetPackage = com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});

    public static boolean isTargetPackage(Context context) {
        String channel = ChannelUtils.getChannel(context);
        // equals is called on the channel itself, so getChannel must not return null here, unlike
        // matchesPackage and isTargetBrandPackage, which put the other value first.
        return channel.equals(targetPackage);
    }

    /**
     * Accepts the channel if any of six tests passes, tried in a fixed order: whitelist
     * membership, then the blocked, restricted, listed, special and group checks. Evaluation stops
     * at the first match, so later checks and their log lines are skipped; each helper reads the
     * channel again on its own.
     */
    public static boolean isWhiteListed(Context context) {
        String channel = ChannelUtils.getChannel(context);
        // ArrayList.contains accepts a null channel, but a null that is not in the list then
        // reaches channel.equals in isBlockedPackage, so callers need a non-null channel.
        if (whiteList.contains(channel)) {
            return true;
        }

        // A true result here, or from any of the following checks, also writes that helper's log
        // line, whereas a whitelist hit above returns without logging.
        if (isBlockedPackage(context)) return true;

        if (isRestrictedPackage(context)) return true;

        // isListedPackage logs on both outcomes, so every call that gets this far adds a log line
        // even when the final result is false.
        if (isListedPackage(context)) return true;

        if (isSpecialPackage(context)) return true;

        if (isGroupPackage(context)) return true;

        return false;
    }

    /**
     * Eight values are compared with exact, case-sensitive String.equals, and the || chain stops
     * at the first match. The channel must be non-null since equals is called on it. A match
     * writes one log line with the channel appended and returns true.
     */
    public static boolean isBlockedPackage(Context context) {
        String channel = ChannelUtils.getChannel(context);

        if (channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
        ) {
            LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + channel);
            return true;
        }

        return false;
    }

    /**
     * Same shape as isBlockedPackage with its own eight values. It is also the channel condition
     * of isEligible, where it can run twice per call.
     */
    public static boolean isRestrictedPackage(Context context) {
        String channel = ChannelUtils.getChannel(context);

        if (channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))) {
            LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + channel);
            return true;
        }

        return false;
    }

    /**
     * The value from StringDecoder.a is the receiver of equals, so a null channel yields false
     * instead of throwing. isWhiteListed does not use this check.
     */
    public static boolean matchesPackage(Context context) {
        String channel = ChannelUtils.getChannel(context);

        return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel);
    }

    /**
     * Eight exact comparisons like the other group checks, but this is the only one that also logs
     * on a miss, so the channel is recorded either way.
     */
    public static boolean isListedPackage(Context context) {
        String channel = ChannelUtils.getChannel(context);

        if (channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))) {
            LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + channel);
            return true;
        }

        // Reached when none of the eight values match; the channel is logged before returning
        // false.
        LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + channel);
        return false;
    }

    /**
     * Same shape as isBlockedPackage with its own eight values; it is the last check isWhiteListed
     * tries.
     */
    public static boolean isGroupPackage(Context context) {
        String channel = ChannelUtils.getChannel(context);

        if (channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))) {
            LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + channel);
            return true;
        }

        return false;
    }

    /**
     * Same shape as isBlockedPackage with its own eight values, tried by isWhiteListed just before
     * isGroupPackage.
     */
    public static boolean isSpecialPackage(Context context) {
        String channel = ChannelUtils.getChannel(context);

        if (channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))) {
            LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + channel);
            return true;
        }

        return false;
    }

    /**
     * The context parameter is unused; the result depends only on ConfigKeys.configStringNn. Seven
     * equality tests are checked top to bottom so the first match wins, and any other value,
     * including null, falls through to the default at the end.
     */
    public static String getChannelName(Context context) {
        String romName = ConfigKeys.configStringNn;

        if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }

        // Default result for any configuration value not matched above.
        return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
    }

    /**
     * Same seven-branch lookup on ConfigKeys.configStringNn as getChannelName, with no Context
     * parameter and its own set of results; a null value reaches the default at the end.
     */
    public static String getRomName() {
        String romName = ConfigKeys.configStringNn;

        if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
        }

        return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{});
    }

    /**
     * Requires all four conditions. The log call evaluates each condition once to record it, then
     * the if evaluates isKnownBrand, isRestrictedPackage and isVendorDevice again, so
     * isRestrictedPackage may log a second time; firstLaunch is read once and reused. For example,
     * a known brand, a first launch and a matching manufacturer with a channel outside the
     * restricted group logs true, true, false, true and returns false.
     */
    public static boolean isEligible(Context context) {
        boolean firstLaunch = SettingsManager.getInstance().isFirstLaunch();
        LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + isKnownBrand()
                + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + firstLaunch
                + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + isRestrictedPackage(context)
                + com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}) + isVendorDevice());
        // The && chain stops at the first false, so when isKnownBrand is false the channel check
        // is not repeated here.
        if (isKnownBrand()
                && firstLaunch
                && isRestrictedPackage(context)
                && isVendorDevice()) {
            return true;
        }

        return false;
    }

    public static boolean isFeatureEnabled() {
        // consumeFirstRun is called on every invocation, before the brand test, so any effect it
        // has on SettingsManager happens even when isLegacyBrand is false.
        boolean consumed = SettingsManager.getInstance().consumeFirstRun();
        // True only when both hold; moving the call above into this condition after isLegacyBrand
        // would skip it on non-matching brands.
        if (isLegacyBrand() && consumed) {
            return true;
        }

        return false;
    }

    /**
     * Six exact comparisons against ConfigKeys.configStringNn; the value from StringDecoder.a is
     * the receiver, so a null configuration value returns false rather than throwing.
     */
    public static boolean isKnownBrand() {
        String romName = ConfigKeys.configStringNn;
        if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return true;
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return true;
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return true;
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return true;
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return true;
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return true;
        }

        return false;
    }

    public static boolean isLegacyBrand() {
        String romName = ConfigKeys.configStringNn;
        // Unlike isKnownBrand, the first test is a prefix match that calls startsWith on the
        // configuration value itself, so it needs a non-null value; the remaining four are exact
        // matches.
        if (romName.startsWith(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))) {
            return true;
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return true;
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return true;
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return true;
        }
        else if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            return true;
        }

        return false;
    }

    /**
     * Exact, case-sensitive comparison, so a manufacturer string differing only in letter case
     * does not match; this is the last condition of isEligible.
     */
    public static boolean isVendorDevice() {
        // Compares the device manufacturer with a fixed value
        return com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
    }

    /**
     * Returns a list holding the channel name for the application context.
     */
    public static List<String> getChannelNames() {
        // A new one-element list is built on each call, so a caller can modify it without
        // affecting later results.
        List<String> list = new ArrayList<>();
        list.add(getChannelName(AppSupportUtils.getApplication()));
        return list;
    }

    /**
     * Returns true for every configuration value except one, and for that value the answer comes
     * from SettingsManager.shouldShowGuide. A null configuration value reaches the final true.
     */
    public static boolean isEnabledForRom() {
        String romName = ConfigKeys.configStringNn;
        if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(romName)) {
            if (SettingsManager.getInstance().shouldShowGuide())
                return true;
            else return false;
        }
        return true;
    }

    /**
     * Checks whether the channel and the account name both match one of the
     * expected pairs.
     */
    public static boolean isTrustedEnvironment(Context context) {
        // Channel and stored account are read once and reused by all six pair tests below.
        String channel = ChannelUtils.getChannel(context);
        String accountName = SettingsManager.getInstance().getStoredAccount();

        // The first pair requires both channel and account to equal targetPackage and is tried
        // whatever the configuration. targetPackage is the receiver, so a null channel or account
        // just fails the test.
        if (targetPackage.equals(channel)
                && targetPackage.equals(accountName)) {
            LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
            return true;
        }

        // The remaining five pairs apply only when ConfigKeys.configStringNn equals one of two
        // values; equals is called on the configuration value here, so it must be non-null. Each
        // pair needs both halves to match, so a matching channel with a different account falls
        // through to the next pair.
        if (ConfigKeys.configStringNn.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || ConfigKeys.configStringNn.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))) {

            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)
                    && com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(accountName)) {
                LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                return true;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)
                    && com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(accountName)) {
                LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                return true;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)
                    && com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(accountName)) {
                LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                return true;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)
                    && com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(accountName)) {
                LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                return true;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)
                    && com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(accountName)) {
                LogUtils.log(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
                return true;
            }
        }

        // Reached when no pair matched or when the configuration gate above was not met.
        return false;
    }

    /**
     * Channel-only counterpart of isTrustedEnvironment: targetPackage first, then five channel
     * values behind the same two-value configuration gate, with no account check and no logging.
     */
    public static boolean isTargetBrandPackage(Context context) {
        String channel = ChannelUtils.getChannel(context);

        // Primary check
        if (targetPackage.equals(channel)) {
            return true;
        }

        // The five extra channels count only for these two configuration values; with any other
        // value only targetPackage can match.
        if (ConfigKeys.configStringNn.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || ConfigKeys.configStringNn.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))) {

            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)) {
                return true;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)) {
                return true;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)) {
                return true;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)) {
                return true;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false if the channel and the account name match one of the
     * excluded pairs, true otherwise.
     */
    public static boolean isNotExcluded(Context context) {
        // A matching channel and account pair returns false, the reverse of isTrustedEnvironment.
        // The targetPackage pair plays no part here, and outside the two-value configuration gate
        // the result is always true.
        String channel = ChannelUtils.getChannel(context);
        String accountName = SettingsManager.getInstance().getStoredAccount();

        // Same configuration gate as isTrustedEnvironment, again calling equals on the
        // configuration value, so it must be non-null.
        if (ConfigKeys.configStringNn.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))
                || ConfigKeys.configStringNn.equals(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}))) {

            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)
                    && com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(accountName)) {
                return false;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)
                    && com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(accountName)) {
                return false;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)
                    && com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(accountName)) {
                return false;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)
                    && com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(accountName)) {
                return false;
            }
            if (com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(channel)
                    && com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}).equals(accountName)) {
                return false;
            }
        }

        // Result for configurations outside the gate and for pairs that did not match.
        return true;
    }

    /**
     * Prefix test that calls startsWith on ConfigKeys.configStringNn, so the value must be
     * non-null; a value shorter than the prefix returns false.
     */
    public static boolean isSpecialBrand() {
        return ConfigKeys.configStringNn.startsWith(com.syvetor.vipgift.StringDecoder.a(new byte[]{}, new byte[]{}));
    }
}
