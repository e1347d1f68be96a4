/*
 * Lets the user replace their phone number after SMS verification. The current number comes from
 * the "mobile" intent extra. The verification button is enabled only while the typed number has 11
 * characters and no countdown is running. Tapping it starts a 60-second countdown and asks the
 * server for an SMS code. If the server asks for an image code, a popup collects one and the SMS
 * request is resent with it. Submitting posts the code and number to staff/account/update_mobile;
 * on success the new number is returned to the caller through setResult. The time field is shared
 * between the timer thread and the UI thread.
 */
package com.melviza.communitystaff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.ImageCodeUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.current_mobile)
    TextView currentMobile;
    @BindView(R.id.update_user_phone)
    EditText updateUserPhone;
    @BindView(R.id.verification)
    TextView verification;
    @BindView(R.id.update_user_code)
    EditText updateUserCode;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    /**
     * Seconds left in the countdown; 60 means no countdown is running, which the text watcher
     * checks. It is written on the UI thread and read on the timer thread.
     */
    volatile int time = 60;
    /**
     * Runs the countdown; cancelled when the screen is destroyed.
     */
    Timer timer;

    /**
     * Image code from the popup; once set, it is sent with every later SMS request from this
     * screen.
     */
    private String ImageCodes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile);
        ButterKnife.bind(this);

        titleName.setText(getString(R.string.手机号));
        currentMobile.setText(getString(R.string.您当前手机号为)+getIntent().getStringExtra("mobile"));
        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing the eleventh digit while time is 60 enables the button; the same
                // edit during a countdown (say time is 42) keeps it disabled.
                if (s.toString().length() == 11 && time == 60) {
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null if the verification button was never tapped.
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.title_back, R.id.verification, R.id.register_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.verification:
                // The countdown starts before the request is sent, so the button stays disabled
                // for the full period even if the request fails.
                startTimerTask();
                requestSendSms(updateUserPhone.getText().toString().trim());
                break;
            case R.id.register_btn:
                // Code and number are only trimmed; the server decides whether they are valid.
                requestUpdateMobile("staff/account/update_mobile",updateUserCode.getText().toString().trim(),
                        updateUserPhone.getText().toString().trim());
                break;
        }
    }

    /**
     * 创建定时器
     */
    private void startTimerTask() {
        // Disabling the button first keeps a second tap from starting another Timer while one is
        // running.
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        timer = new Timer();
        // A delay of 0 and a period of 1000 ms give one tick per second, the first one
        // immediately.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                UpdateMobileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The post-decrement shows the current value, then lowers it, on the UI
                        // thread; the check below runs on the timer thread.
                        verification.setText(time-- + "s");
                    }
                });
                if (time <= 0) {
                    UpdateMobileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resetting time to 60 lets the text watcher enable the button again
                            // and makes the next countdown start from 60.
                            verification.setText("再次获取");
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    // This cancels only the scheduled task; the Timer itself is cancelled in
                    // onDestroy.
                    cancel();//停止定时任务
                }
            }
        }, 0, 1000);
    }

    //发送验证码
    private void requestSendSms(String mobile) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            // img_code is added only after the image-code popup has supplied a value.
            if (ImageCodes != null){
                object.put("img_code",ImageCodes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        HttpUtils.requestData("magic/sendsms", body).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // error "0" means success; within it, sms_code "1" means the server wants an
                    // image code first, so the popup opens with the number currently in the field.
                    if (response.body().error.equals("0")) {
                        if(response.body().data.sms_code.equals("1")){
                            showSmscodePopuwindow(UpdateMobileActivity.this,updateUserPhone.getText().toString());
                        }else {
                            ToastUtil.show(UpdateMobileActivity.this,"获取验证码成功！");
                        }
                    } else {
                        // A non-zero error shows the server's message in a snackbar anchored to
                        // the verification view.
                        SnackUtils.show(verification, response.body().message, verification);
                    }
                }catch (Exception e){
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);

                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Transport failures get a fixed network message rather than server text.
                SnackUtils.show(verification, getString(R.string.网络出了点小问题), verification);
            }
        });
    }

    private void requestUpdateMobile(String api, String code,String mobile) {
        JSONObject o = new JSONObject();
        try {
            o.put("sms_code", code);
            o.put("mobile", mobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = o.toString();
        HttpUtils.requestData(api, body).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // On success the caller gets type "phone" and the new number as extras, then
                    // the screen closes.
                    if (sr.error.equals("0")) {
                        Intent resultI = new Intent();
                        resultI.putExtra("type", "phone");
                        resultI.putExtra("value", mobile);
                        UpdateMobileActivity.this.setResult(RESULT_OK, resultI);
                        UpdateMobileActivity.this.finish();
                    } else {
                        // The number is left unchanged; the server's message explains the
                        // rejection.
                        SnackUtils.show(verification, response.body().message, verification);
                    }
                }catch (Exception e){
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
              SnackUtils.show(verification, getString(R.string.网络出了点小问题), verification);
            }
        });
    }

    /**
     * Opens the image-code popup; its callback stores the entered code and resends the SMS request
     * for the number captured when the popup opened.
     */
    private void showSmscodePopuwindow(Context context, final String mobile) {

        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(context, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String ImageCode) {
                ImageCodes = ImageCode;
                // An empty number sends nothing and shows a toast instead.
                if (!TextUtils.isEmpty(mobile)) {
                    requestSendSms(mobile);

                }else {
                    ToastUtil.show(context,"手机号不能为空");
                }

            }
        });

        // The popup is anchored to the view with id layout in this activity's content.
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }
}
