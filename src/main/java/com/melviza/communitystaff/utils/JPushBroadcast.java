/*
 * Handles push broadcasts from JPush. On every intent it may vibrate, reads the alert and the
 * extra JSON, and plays the asset named by the extra's sound key through the shared MediaPlayer
 * from BaseApplication. The sound newOrder.mp3 also posts an EventBus event tagged new_order. When
 * the action is a registration-ID broadcast, the ID is stored in Global and then reported to the
 * server through HttpUtils.requestData, which reads Global.registrationID itself, so the store
 * must come first.
 */
package com.melviza.communitystaff.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Global;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.widget.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  自定义极光接收广播
 */

public class JPushBroadcast extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";
    private MediaPlayer       mp;
    String extra;
    String message;
    String sound;
    AssetFileDescriptor fileDescriptor = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The player is fetched before receivingNotification, which uses it.
        mp = BaseApplication.inIntMediaPlayer();
        // Runs for every action, before the registration check.
        receivingNotification(context, bundle);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // Must be set before RequestRegistrationID, because requestData reads this field.
            Global.registrationID = JPushInterface.getRegistrationID(context);
            RequestRegistrationID();

        }

    }

    // 上报registrationID
    private void RequestRegistrationID() {
        try {
            // Skipped when Api.TOKEN is null or empty. The empty data string means only the common
            // fields are sent.
            if (!TextUtils.isEmpty(Api.TOKEN)) {
                // The call runs asynchronously; a response body is only logged and failures are
                // ignored.
                HttpUtils.requestData("staff/entry/set_register", "").enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        if (response.body() != null) {
                            Log.e("======", response.body().message);
                        }
                    }
                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {

                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *
     * @param context
     *            上下文
     * @param bundle
     *            Bundle
     */
    private void receivingNotification(Context context, Bundle bundle) {
        final Vibrator mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);// 获取系统震动服务

        if (Global.vibrator) {
            // The pattern alternates off and on durations: wait 1000 ms, vibrate 1000, wait 1000,
            // vibrate 1000. A repeat index of -1 plays it once.
            mVibrator.vibrate(new long[] { 1000, 1000, 1000, 1000 }, -1);
        }
        try {
            message = bundle.getString(JPushInterface.EXTRA_ALERT);
            extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e(TAG, "extra------>" + extra);
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject json = new JSONObject(extra);
                    // getString throws when sound is missing, and the catch then leaves the sound
                    // field as it was.
                    sound = json.getString("sound");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            Log.e(TAG, sound);
            if (!TextUtils.isEmpty(sound)) {
                // Stopping and resetting returns the player to its idle state, the only state in
                // which setDataSource is accepted.
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.reset();
                fileDescriptor = context.getAssets().openFd(sound);;
                if (fileDescriptor.getFileDescriptor() != null) {
                    // The start offset and length are needed because the asset lies inside the APK
                    // file rather than in its own file.
                    mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                }
                fileDescriptor.close();
                if (sound.equals("newOrder.mp3")) {
                    // Posted before playback starts, with "2018" as the payload.
                    EventBus.getDefault().post("2018", "new_order");
                }
                // prepare blocks until the file is ready, and then start plays it.
                mp.prepare();
                mp.start();
            }

        } catch (Exception e) {
            // An exception from reading the extras, opening the asset or playing it is printed and
            // dropped.
            e.printStackTrace();
        }
    }
}
