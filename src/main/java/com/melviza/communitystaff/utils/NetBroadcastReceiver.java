/*
 * Posts true on EventBus with tag network_connected whenever a connectivity broadcast finds the
 * mobile or the Wi-Fi network connected. Nothing is posted when both are down, so subscribers
 * learn only of reconnection.
 */
package com.melviza.communitystaff.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.simple.eventbus.EventBus;

/**
 *  网络状态广播
 */

public class NetBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null, for example on a device without mobile data, hence the
        // null checks.
        NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 如果移动网络或者wifi有一个为链接状态
        if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            EventBus.getDefault().post(true, "network_connected");
        }

    }
}
