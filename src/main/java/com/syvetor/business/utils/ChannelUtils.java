/*
 * Answers questions about the app's distribution channel. It reads the channel through
 * ChannelReader, checks a configured channel value against a deny list, matches the reader's
 * channel against a set of decoded names, and returns a fixed list of decoded names. The methods
 * share no state. isChannelAllowed reads ConfigKeys.configStringNn, while isSpecialChannel asks
 * ChannelReader using the application from AppSupportUtils, so the two checks can look at
 * different sources.
 */
package com.syvetor.business.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChannelReader;
import unnamed.ConfigKeys;

public class ChannelUtils {
    public static String getChannel(Context context) {
        return ChannelReader.getChannel(context);
    }

    /**
     * Walks the deny list and returns false on the first exact match, true otherwise, logging the
     * outcome either way. The Arrays.asList call has no arguments here, so the loop body is not
     * reached and the method logs and returns true.
     */
    public static boolean isChannelAllowed() {
        // equals is called on this value, so a null configStringNn throws NullPointerException as
        // soon as the deny list has an entry.
        String curChannel = ConfigKeys.configStringNn;
        List<String> notAllowed = Arrays.asList(

        );
        for (String channel : notAllowed) {
            if (curChannel.equals(channel)) {
                LogUtils.log(
                        com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + curChannel + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
                );
                return false;
            }
        }
        LogUtils.log(
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + curChannel + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        return true;
    }

    /**
     * Returns true at the first of ten decoded names equal to the current channel. Each test calls
     * equals on the decoded name, so a null channel gives false rather than an exception.
     */
    public static boolean isSpecialChannel() {
        String curChannel = ChannelReader.getChannel(AppSupportUtils.getApplication());
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(curChannel)) {
            return true;
        }
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(curChannel)) {
            return true;
        }
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(curChannel)) {
            return true;
        }
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(curChannel)) {
            return true;
        }
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(curChannel)) {
            return true;
        }
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(curChannel)) {
            return true;
        }
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(curChannel)) {
            return true;
        }
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(curChannel)) {
            return true;
        }
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(curChannel)) {
            return true;
        }
        if (com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}).equals(curChannel)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new mutable ArrayList of two decoded names on each call, so a caller may change its
     * copy without affecting other callers.
     */
    public static List<String> getChannelNames() {
        List<String> names = new ArrayList<String>();
        names.add(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        names.add(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        return names;
    }
}
