/*
 * Resets or changes a password using an SMS code: the user enters a phone number, requests a code,
 * then submits the code with the new password typed twice. Typing an 11-character number enables
 * the code button. Tapping it posts the number to magic/sendsms and starts a 60-second countdown
 * on a Timer, whose ticks update the button on the UI thread through the shared time field.
 * Submitting calls isOk, which validates the input and fills the string fields that
 * requestUpdatePassword sends to staff/entry/forgot. When the stored needAreaCode flag is set,
 * both requests prefix the number with an area code: the one picked on the chooser screen, or else
 * the stored default_code.
 */
package com.melviza.communitystaff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.ImageCodeUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.update_user_phone)
    EditText updateUserPhone;
    @BindView(R.id.verification)
    TextView verification;
    @BindView(R.id.update_user_code)
    EditText updateUserCode;
    @BindView(R.id.update_user_pwd)
    EditText updateUserPwd;
    @BindView(R.id.update_user_again_pwd)
    EditText updateUserAgainPwd;
    @BindView(R.id.update_btn)
    TextView updateBtn;
    @BindView(R.id.snackbar_content)
    CoordinatorLayout snackbarContent;
    @BindView(R.id.choose_area_code)
    TextView mAreaCode;
    String userPhone, code, userPwd, userAgainPwd;
    /**
     * Read and written by both the timer thread and the UI thread. The value 60 also means no
     * countdown is running, and onTextChanged checks for it before re-enabling the button.
     */
    volatile int time = 60;
    /**
     * Runs the countdown; cancelled when the screen is destroyed.
     */
    Timer timer;
    /**
     * Stays null until the chooser screen returns a code; while it is null, both requests use the
     * stored default_code instead.
     */
    private String areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Binding must come after setContentView, because the views are looked up in the layout
        // just set, and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancels the countdown so no further ticks post updates to a destroyed screen.
            timer.cancel();
        }
    }

    private void showAreaCodeWidget() {
        mAreaCode = (TextView) findViewById(R.id.choose_area_code);
        mAreaCode.setOnClickListener(this);
        mAreaCode.setVisibility(View.VISIBLE);
        // Shows the stored default code with a plus sign (for example +44 when default_code holds
        // 44) until onActivityResult replaces it.
        mAreaCode.setText(String.format("+%s", Hawk.get("default_code")));
    }

    private void initView() {
        titleName.setText(R.string.找回密码);
        titleBack.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        verification.setOnClickListener(this);
        // A non-empty phone extra switches the screen to change mode below: the number is filled
        // in and locked, and the title changes.
        String phone = getIntent().getStringExtra("phone");
        if (Hawk.get("needAreaCode", false)) {
            showAreaCodeWidget();
        }
        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 更改获取验证码的背景颜色
                if (s.toString().length() == 11 && time == 60) {
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources().
                            getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources().
                            getDrawable(R.drawable.verify_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This runs after the watcher is attached, so setText fires onTextChanged and an
        // 11-character extra enables the code button straight away.
        if (!TextUtils.isEmpty(phone)) {
            titleName.setText(R.string.修改密码);
            updateUserPhone.setText(phone);
            updateUserPhone.setEnabled(false);
        }
    }

    /**
     * 定时器获取验证码
     */
    private void startTimerTask() {
        // The button is disabled first so a second tap cannot start another timer while this
        // countdown runs.
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.verify_bg));
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick shows the current count and then decrements it, so the label
                        // reads 60s, 59s and so on, once per second.
                        verification.setText((time--) + "s");
                    }
                });
                // Once the count has reached zero, the UI thread restores the button and resets
                // time to 60, and this task cancels itself so no further ticks run.
                if (time <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setText("再次获取");
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().
                                    getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * 判断用户输入的各项是否合理
     */
    public boolean isOk() {
        boolean ok = false;
        // The trimmed values are also stored in fields. onClick passes them to
        // requestUpdatePassword only when this method returns true.
        userPhone = updateUserPhone.getText().toString().trim();
        code = updateUserCode.getText().toString().trim();
        userPwd = updateUserPwd.getText().toString().trim();
        userAgainPwd = updateUserAgainPwd.getText().toString().trim();
        // The checks run in order and only the first failure is shown. For example, the password
        // "abc12" (5 characters) stops at the length check even if the repeated password differs.
        if (TextUtils.isEmpty(userPhone)) {
            SnackUtils.show(snackbarContent, getString(R.string.手机号不能为空哦), verification);
        } else if (TextUtils.isEmpty(code)) {
            SnackUtils.show(snackbarContent, getString(R.string.验证码不能为空哦), verification);
        } else if (TextUtils.isEmpty(userPwd)) {
            SnackUtils.show(snackbarContent, getString(R.string.密码不能为空哦), verification);
        } else if (userPwd.length() < 6) {
            SnackUtils.show(snackbarContent, getString(R.string.密码不能小于6位哦), verification);
        } else if (!userPwd.equals(userAgainPwd)) {
            SnackUtils.show(snackbarContent, getString(R.string.两次密码输入不一致), verification);
        } else {
            ok = true;
        }
        return ok;

    }

    @Override
    public void onClick(View v) {
        // Only the area-code case uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.update_btn:
                if (isOk()) {
                    requestUpdatePassword(userPhone, userPwd, code);
                }
                break;
            case R.id.verification:
                //  发送验证码和定时器
                SnackUtils.show(snackbarContent, getString(R.string.正在获取验证码), verification);
                // The code request and the countdown start together, before any reply arrives, so
                // the countdown runs whatever the request's outcome.
                requestSendSms(updateUserPhone.getText().toString().trim());
                startTimerTask();
                break;
            case R.id.choose_area_code:
                intent.setClass(UpdatePasswordActivity.this, ChooseAreaCodeActivity.class);
                // onActivityResult matches request code 1 to read the chosen area code.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    private void requestUpdatePassword(String mobile, String passwd, String sms_code) {
        JSONObject object = new JSONObject();
        try {
            // With the flag set, the number is sent as code, hyphen, number. For example, with no
            // code chosen and default_code 44, 13800138000 is sent as 44-13800138000. Without the
            // flag, the bare number is sent.
            if (Hawk.get("needAreaCode", false)) {
                if (areaCode == null) {
                    object.put("mobile", Hawk.get("default_code") + "-" + mobile);
                } else {
                    object.put("mobile", areaCode + "-" + mobile);
                }
            } else {
                object.put("mobile", mobile);
            }
            object.put("passwd", passwd);
            object.put("sms_code", sms_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonBody = object.toString();
        Call<StaffResponse> call = HttpUtils.requestData("staff/entry/forgot", jsonBody);
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // An error value of "0" means success: the screen returns RESULT_OK to its
                    // caller and closes. Any other value shows the server's message instead.
                    if (sr.error.equals("0")) {
                        ToastUtil.show(UpdatePasswordActivity.this, "修改成功！");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SnackUtils.show(snackbarContent, response.body().message, verification);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(snackbarContent, getString(R.string.网络出了点小问题), verification);
            }
        });
    }

    /**
     * Holds the code the user typed into the image-code popup; it stays null until the popup's
     * callback sets it.
     */
    private String ImageCodes;

    private void requestSendSms(String mobile) {
        JSONObject object = new JSONObject();
        try {
            if (Hawk.get("needAreaCode", false)) {
                if (areaCode == null) {
                    object.put("mobile", Hawk.get("default_code") + "-" + mobile);
                } else {
                    object.put("mobile", areaCode + "-" + mobile);
                }
            } else {
                object.put("mobile", mobile);
            }
            // Once the popup has supplied an image code, this request and every later send request
            // include it as img_code.
            if (ImageCodes != null) {
                object.put("img_code", ImageCodes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonBody = object.toString();
        Call<StaffResponse> call = HttpUtils.requestData("magic/sendsms", jsonBody);
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    if (response.body().error.equals("0")) {
                        // An sms_code of "1" in the reply means an image code is needed. Instead
                        // of reporting success, the popup is shown with the number currently in
                        // the field.
                        if (response.body().data.sms_code.equals("1")) {
                            showSmscodePopuwindow(UpdatePasswordActivity.this, updateUserPhone.getText().toString().trim());
                        } else {
                            Snackbar.make(snackbarContent, getString(R.string.验证码获取成功), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(snackbarContent, response.body().message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(snackbarContent, getString(R.string.网络出了点小问题), verification);

            }
        });
    }

    private void showSmscodePopuwindow(final Context context, final String mobile) {
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(context, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String ImageCode) {
                // The code is stored before resending, so the next requestSendSms call adds it as
                // img_code.
                ImageCodes = ImageCode;
                // mobile is the trimmed phone text captured when the popup opened.
                if (!TextUtils.isEmpty(mobile))
                    requestSendSms(mobile);
                else
                    ToastUtil.show(context,"手机号不能为空");
            }
        });
        // The popup is anchored to the view with id layout in this screen's content.
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the area-code chooser is handled; if the chooser is
        // cancelled, the previous code stays. From then on, the stored areaCode takes precedence
        // over default_code in both requests.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            areaCode = data.getStringExtra("area_code");
            mAreaCode.setText(String.format("+%s", areaCode));
        }
    }
}
