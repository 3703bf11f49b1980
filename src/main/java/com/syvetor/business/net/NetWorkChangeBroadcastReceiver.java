/*
 * Turns connectivity broadcasts into NetworkStateEvent posts on the default EventBus, so
 * subscribers learn of network changes without registering receivers themselves.
 */
package com.syvetor.business.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import unnamed.NetworkStateEvent;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context,Intent intent){
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // The intent's action is not read, so every broadcast this receiver gets triggers a fresh
        // check of the active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network (null) counts the same as having one that is not available, and
        // both give event code 1.
        if (netInfo != null && netInfo.isAvailable()) {
            // 网络可用
            EventBus.getDefault().post(new NetworkStateEvent(0));
        } else {
            // 网络不可用
            EventBus.getDefault().post(new NetworkStateEvent(1));
        }
    }
}
