/*
 * Shows a new-order notification that opens MainActivity when tapped, titled with the app name and
 * vibrating only when Global.vibrator is set. The fixed id 273 makes each new notification replace
 * the previous one, not stack.
 */
package com.melviza.communitystaff.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.activity.MainActivity;
import com.melviza.communitystaff.model.Global;

/**
 *  发送来新订单推送
 */

public class NewOrderBroadcastReceiver extends BroadcastReceiver {
    // 通知管理器
    NotificationManager notificationManager;
    String appName = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取系统通知服务
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The app name is read fresh on each broadcast and used as the title.
        appName = context.getResources().getString(R.string.name);
        // 新建一个Intent
        Intent i = new Intent(context, MainActivity.class);
        // 新建PendingIntent
        PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        // 一个设置了许多选项的Notification的Builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setTicker(context.getString(R.string.来新订单啦))
                .setContentText(context.getString(R.string.快去接单吧))
                .setContentTitle(appName)
                .setSmallIcon(R.mipmap.notification_small_icon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setLargeIcon(
                        BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.launcher));
        // The pattern is 0 ms delay, vibrate 500, pause 200, vibrate 500.
        if (Global.vibrator) {
            builder.setVibrate(new long[]{0, 500, 200, 500});
        }

        // 创建Notification
        notificationManager.notify(273, builder.build());
    }
}
