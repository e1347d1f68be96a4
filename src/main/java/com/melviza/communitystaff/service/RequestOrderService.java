/*
 * Polls the order endpoint every 10 seconds while the service runs, and alerts the staff member
 * when a reply reports new orders. onStartCommand starts one self-reposting Runnable on the
 * Handler. Each run sends one asynchronous request, and its callback sends an explicit broadcast,
 * posts a new_order event and, as the Global flags allow, vibrates and speaks. The TextToSpeech
 * engine is created in onCreate, gets its language once it has initialised, and is shut down in
 * onDestroy together with the polling.
 */
package com.melviza.communitystaff.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Global;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.NewOrderBroadcastReceiver;
import com.melviza.communitystaff.utils.Utils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 工作中每隔10秒查询一次新订单，有新订单时发通知广播、刷新待接单列表、振动、语音播报
 */
public class RequestOrderService extends Service {
    //新订单广播，NewOrderBroadcastReceiver接收
    public static final String ACTION_NEW_ORDER = "com.melviza.communitystaff.NEW_ORDER";
    /**
     * Delay between polls in milliseconds: 10 * 1000 = 10000.
     */
    private static final int PERIOD = 10 * 1000;
    /**
     * Created along with the service object, so it posts onto that thread's looper, which is the
     * main one for a started service.
     */
    private Handler handler = new Handler();
    private TextToSpeech tts;
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            requestOrder();
            // The next run is scheduled as soon as the request is queued, not when it is answered.
            // Polls therefore stay 10 s apart, and a slow reply can overlap the next poll.
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The Chinese locale is applied only when the engine reports SUCCESS.
                    tts.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //重复启动时只保留一个轮询
        handler.removeCallbacks(task);
        // Posting instead of waiting PERIOD makes the first poll happen on the next pass of the
        // looper.
        handler.post(task);
        // START_STICKY asks the system to recreate the service after killing it, which calls
        // onStartCommand again and restarts polling.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the loop before shutdown keeps a queued run from polling after the service is
        // gone.
        handler.removeCallbacks(task);
        tts.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void requestOrder() {
        JSONObject o = new JSONObject();
        try {
            // Asks for the first page of orders still waiting to be taken; only the new_order
            // count in the reply is used.
            o.put("page", 1);
            o.put("status", "receiving");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("staff/" + Api.FROM + "/order", o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // Example: error "0" with new_order "2" alerts, while "0" does nothing. A null
                    // body, missing data or non-numeric count throws and ends in the catch below.
                    if (sr.error.equals("0") && Integer.parseInt(sr.data.new_order) > 0) {
                        Intent i = new Intent(ACTION_NEW_ORDER);
                        // setClass makes the broadcast explicit, so it goes only to
                        // NewOrderBroadcastReceiver.
                        i.setClass(RequestOrderService.this, NewOrderBroadcastReceiver.class);
                        sendBroadcast(i);
                        // The count goes out with tag new_order, which WaitReceivingFragment
                        // listens for in order to reload.
                        EventBus.getDefault().post(sr.data.new_order, "new_order");
                        // Pattern {0, 500, 200, 500} with repeat -1: start at once, vibrate 500
                        // ms, pause 200 ms, vibrate 500 ms, then stop.
                        if (Global.vibrator) {
                            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 500, 200, 500}, -1);
                        }
                        if (Global.speech) {
                            // QUEUE_FLUSH drops any speech still queued, so back-to-back alerts do
                            // not pile up.
                            tts.speak(getString(R.string.来新订单啦), TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling a reply is written to a crash file instead of
                    // propagating out of the callback.
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

            }
        });
    }
}
