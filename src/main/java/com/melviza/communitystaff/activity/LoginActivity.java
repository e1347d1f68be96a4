/*
 * Signs a staff member in. The screen reads a mobile number and a password, adds an area code in
 * front when a stored flag asks for one, and posts them with the push registration ID to the login
 * endpoint. On success, the returned user, token and origin are saved in Hawk and copied into
 * Api's static fields, and the main screen opens. Paused push is then resumed, and a second
 * request to the same endpoint fetches the upload token. The area code comes from
 * ChooseAreaCodeActivity through onActivityResult, or else from the stored default.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Data;
import com.melviza.communitystaff.model.Global;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:	登录页
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText userNameEt;// 用户名输入框
    private EditText userPwdEt; // 密码输入框
    private Button loginBtn;    // 登录按钮
    private TextView enterTv;   // 入驻
    private TextView forgetPwdTv;
    /**
     * Holds the user object from the last successful login, which is also saved in Hawk under
     * "user".
     */
    private Data data;
    private TextView title_name;
    private ImageView back;
    private TextView mAreaCode;
    /**
     * Stays null until a code is picked in ChooseAreaCodeActivity, and requestLogin then falls
     * back to the stored "default_code".
     */
    private String areaCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The registration ID is read before any login so that requestLogin can send it, and it is
        // kept in Hawk as "register_id".
        Global.registrationID = JPushInterface.getRegistrationID(LoginActivity.this);
        Hawk.put("register_id", Global.registrationID);
        // The area code view is only made clickable and visible when the stored "needAreaCode"
        // flag is true, and it starts with the stored default, so a stored "86" shows as "+86".
        if (Hawk.get("needAreaCode", false)) {
            showAreaCodeWidget();
        }
        initView();
    }

    private void showAreaCodeWidget() {
        mAreaCode = (TextView) findViewById(R.id.choose_area_code);
        mAreaCode.setOnClickListener(this);
        mAreaCode.setVisibility(View.VISIBLE);
        mAreaCode.setText(String.format("+%s", new Object[]{Hawk.get("default_code")}));
    }

    /**
     * Describe:	初始化view
     */
    private void initView() {
        // The area code view is looked up again whatever the flag is, so onActivityResult always
        // has a view to write the chosen code into.
        mAreaCode = (TextView) findViewById(R.id.choose_area_code);
        userNameEt = (EditText) findViewById(R.id.login_user_name);
        userPwdEt = (EditText) findViewById(R.id.login_user_pwd);
        loginBtn = (Button) findViewById(R.id.login_btn);
        enterTv = (TextView) findViewById(R.id.enter);
        forgetPwdTv = (TextView) findViewById(R.id.forget_pwd);

        forgetPwdTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        enterTv.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.title_back);
        title_name = (TextView) findViewById(R.id.title_name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_name.setText("登录");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_area_code:
                Intent intent = new Intent();
                intent.setClass(this, ChooseAreaCodeActivity.class);
                // Request code 1 must match the check in onActivityResult, or the chosen code is
                // never read back.
                startActivityForResult(intent, 1);
                break;
            case R.id.login_btn:
                // Both inputs are trimmed, so a field holding only spaces counts as empty and
                // blocks the request.
                String userName = userNameEt.getText().toString().trim();
                String userPwd = userPwdEt.getText().toString().trim();
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
                    Toast.makeText(LoginActivity.this, R.string.账号和密码不能为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestLogin(userName, userPwd);
                }
                break;
            case R.id.enter:
                Intent enterIntent = new Intent(LoginActivity.this, ChooseIdentityActivity.class);
                startActivity(enterIntent);
                break;
            case R.id.forget_pwd:
                Intent forgetPwdIntent = new Intent(LoginActivity.this, UpdatePasswordActivity.class);
                startActivity(forgetPwdIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Describe:	网络请求登录
     * Params:		mobile：用户输入的账号    pwd：用户输入的密码
     */
    private void requestLogin(String mobile, String pwd) {
        JSONObject object = new JSONObject();
        try {
            // With the flag on, the mobile field becomes "code-number", and a picked code wins
            // over the default: a code of "852" and "91234567" give "852-91234567". With the flag
            // off, the number is sent as typed.
            if (Hawk.get("needAreaCode", false)) {
                if (areaCode == null) {
                    object.put("mobile", Hawk.get("default_code") + "-" + mobile);
                } else {
                    object.put("mobile", areaCode + "-" + mobile);
                }
            } else {
                object.put("mobile", mobile);
            }

            object.put("passwd", pwd);
            object.put("register_id", Global.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept final so that the second request inside the callback can resend the exact same
        // body.
        final String loginJson = object.toString();
        HttpUtils.requestData("staff/entry/login", loginJson).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try{
                final StaffResponse r = response.body();
                // An error value of "0" means success, and any other value shows the server's
                // message in a snackbar. A missing body throws here and ends in the generic toast
                // and the crash file below.
                if (r.error.equals("0")) {
                    data = r.data;
                    Hawk.put("user", data);
                    Hawk.put("token", data.token);
                    Hawk.put("from", data.from);
                    Api.TOKEN = data.token;
                    Api.FROM = data.from;
                    // finish() does not stop this callback, so the push and upload-token steps
                    // after it still run.
                    Intent loginI = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(loginI);
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.登录成功), Toast.LENGTH_SHORT).show();
                    finish();
                    // The token is read back from Hawk, and push is resumed only when that token
                    // is non-empty and push is stopped.
                    String token = Hawk.get("token");
                    if (!TextUtils.isEmpty(token)) {
                        if (JPushInterface.isPushStopped(getApplicationContext())) {
                            JPushInterface.resumePush(getApplicationContext());
                        }
                    }
                    // The same login body is sent again through the file request helper, and the
                    // token in that response is stored apart as the upload token in Hawk and in
                    // Api.UPLOAD_TOKEN.
                    HttpUtils.requestFileData("staff/entry/login", loginJson, null, new BaseHttpRequestCallback<StaffResponse>() {
                        @Override
                        protected void onSuccess(Headers headers, StaffResponse staffResponse) {
                            super.onSuccess(headers, staffResponse);
                            try{
                            Hawk.put("upload_token", staffResponse.data.token);
                            Api.UPLOAD_TOKEN = staffResponse.data.token;}
                            catch (Exception e){
                                ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                                Utils.saveCrashInfo2File(e);
                            }
                        }
                    });
                } else {
                    SnackUtils.show(loginBtn, r.message, null);
                }}
                catch (Exception e){
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // On a network failure the form keeps its input, so tapping login again resends
                // it.
                SnackUtils.show(loginBtn, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1 replaces the code, so backing out of the chooser
        // keeps the previous one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            areaCode = data.getStringExtra("area_code");
            mAreaCode.setText(String.format("+%s", areaCode));
        }
    }
}
