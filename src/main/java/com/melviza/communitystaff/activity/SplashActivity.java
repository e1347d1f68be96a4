/*
 * Shows an animated splash image for three seconds, then opens the login screen when Api.TOKEN is
 * empty or the main screen otherwise, and finishes itself. onCreate chooses the target Intent
 * first, starts the animation, runs initData, and then schedules the switch on the timer, which
 * onDestroy cancels. initData calls requestAreaCode only when the Hawk key "needAreaCode" reads
 * true. A successful reply from that request is saved under "default_code".
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    private ImageView splashImg;
    /**
     * Opens the next screen after the delay. Cancelled when the splash is destroyed, e.g. by Back.
     */
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Hawk.put("needAreaCode", false);
        Intent i = new Intent();
        // The target is fixed here from the token's value at this moment; a change to the token
        // during the delay does not affect it.
        if (TextUtils.isEmpty(Api.TOKEN)) {
            i.setClass(this, LoginActivity.class);
        } else {
            i.setClass(this, MainActivity.class);
        }
        splashImg = (ImageView) findViewById(R.id.splash_img);
        Animation launcherAnim = AnimationUtils.loadAnimation(this, R.anim.splash_launcher_anim);
        splashImg.startAnimation(launcherAnim);
        initData();
        // The task runs on the timer's own background thread, and 3000 is in milliseconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(i);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    private void initData() {
        // Reads false when the key is absent.
        boolean needAreaCode = Hawk.get("needAreaCode", false);
        if (needAreaCode) {
            requestAreaCode();
        }
    }

    private void requestAreaCode() {
        Call<StaffResponse> call = HttpUtils.requestData("magic/get_default_code", "");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse body = response.body();
                Log.e("daa", body.message);
                // Only an error field equal to "0" counts as success; any other reply stores
                // nothing.
                if (body.error.equals("0")) {
                    Hawk.put("default_code", body.data.code_code);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // A failure is only logged, so any earlier "default_code" value stays.
                Log.e("onFailure", t.getMessage());
            }
        });
    }
}
