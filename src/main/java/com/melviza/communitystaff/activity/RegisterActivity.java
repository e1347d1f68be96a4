/*
 * Runs the staff sign-up screen: it collects name, phone, SMS code, password and, for some staff
 * types, a set of skills, and submits them to the server. The launching intent's type extra picks
 * the staff kind, which sets the agreement text and the from value sent in the skill and
 * registration requests. Tapping the verification view sends an SMS request and starts a
 * sixty-second countdown on a Timer whose ticks are posted to the UI thread. The server may answer
 * that an image code is needed, which opens a popup that resends the request with that code. The
 * register button runs isOk, which fills the userName, userPhone, code and userPwd fields that
 * requestRegister then sends, and an optional area code chosen in a separate screen is prefixed to
 * the phone number in both requests.
 */
package com.melviza.communitystaff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.SkillItemAdapter;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.ImageCodeUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.GridViewForScrollView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title_back) ImageView titleBack;
    @BindView(R.id.title_name) TextView titleName;
    @BindView(R.id.register_user_name) EditText userNameEt;
    @BindView(R.id.register_user_phone) EditText userPhoneEt;
    @BindView(R.id.verification) TextView verificationTv;
    @BindView(R.id.login_user_code) EditText userCodeEt;
    @BindView(R.id.login_user_pwd) EditText userPwdEt;
    @BindView(R.id.login_user_again_pwd) EditText userAgainPwdEt;
    @BindView(R.id.choose_skill) TextView chooseSkill;
    @BindView(R.id.skill_grid) GridViewForScrollView skillGv;
    @BindView(R.id.skill) LinearLayout skill;
    @BindView(R.id.check) CheckBox checkCb;
    @BindView(R.id.agreement) TextView agreementTv;
    @BindView(R.id.register_btn) TextView registerBtn;
    @BindView(R.id.choose_area_code) TextView mAreaCode;

    /**
     * Image code typed in the popup. Once it is set, every later SMS request includes it as
     * img_code.
     */
    private String ImageCodes;
    SkillItemAdapter skillAdapter;//技能

    /**
     * Replaced with the server's list when the skill request succeeds. Grid positions index into
     * it.
     */
    List<Items> skillData = new ArrayList<>();
    /**
     * Kept parallel to selectedSkillTitle: entry i in each list belongs to the same skill, and
     * onClick pairs them by index when it builds the options array.
     */
    List<String> selectedSkill = new ArrayList<>();
    List<String> selectedSkillTitle = new ArrayList<>();

    /**
     * Filled by isOk from the trimmed inputs and read by requestRegister, so isOk must run first.
     */
    String userName, userPhone, code, userPwd;
    /**
     * Null until the user picks a code in the area-code screen. Until then the stored default code
     * is used in requests.
     */
    private String areaCode;
    int type;
    /**
     * Countdown seconds. The value 60 means no countdown is running, and the phone watcher checks
     * for it before enabling the verification view.
     */
    volatile int time = 60;
    /**
     * Runs the countdown; cancelled when the screen is destroyed.
     */
    Timer timer;
    /**
     * Stays empty unless type is 1, 2 or 3. With an empty value, isOk still requires at least one
     * skill.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Runs after bind because initView uses the bound views.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null timer means the verification view was never tapped, so there is nothing to stop.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 显示区号选择器
     */
    private void showAreaCodeWidget() {
        // Reached only when the stored needAreaCode flag is true. It shows the stored default code
        // after a plus sign, so a default of 86 displays +86; onActivityResult later overwrites
        // this text with the picked code.
        mAreaCode = (TextView) findViewById(R.id.choose_area_code);
        mAreaCode.setOnClickListener(this);
        mAreaCode.setVisibility(View.VISIBLE);
        mAreaCode.setText(String.format("+%s", Hawk.get("default_code")));
    }

    public void initView() {
        // Defaults to -1 when the launching intent has no type extra. In that case no agreement
        // text, from value or skill request is set up.
        type = getIntent().getIntExtra("type", -1);

        titleName.setText(R.string.申请入驻);
        titleBack.setOnClickListener(this);

        //显示区号选择的widget
        if (Hawk.get("needAreaCode", false)) {
            showAreaCodeWidget();
        }

        skillAdapter = new SkillItemAdapter(this);

        if (type != -1) {
            // Types 1 and 3 fetch their skill list from the server. Type 2 hides the skill
            // section, and with from set to paotui it is exempt from the skill check in isOk.
            switch (type) {
                case 1:
                    agreementTv.setText(R.string.江湖阿姨入驻协议);
                    from = "house";
                    requestSkill(from);
                    break;
                case 2:
                    agreementTv.setText(R.string.江湖跑腿入驻协议);
                    from = "paotui";
                    skill.setVisibility(View.GONE);
                    break;
                case 3:
                    agreementTv.setText(R.string.江湖维修师傅入驻协议);
                    from = "weixiu";
                    requestSkill(from);
                    break;
            }
        }



        skillGv.setAdapter(skillAdapter);
        skillGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping toggles a skill. A selected skill is removed from both lists. An
                // unselected skill is added unless eight are already chosen, in which case a
                // message is shown and nothing changes.
                String cateId = skillData.get(position).cate_id;
                String skillTitle = skillData.get(position).title;

                if (selectedSkill.contains(cateId)) {
                    selectedSkill.remove(cateId);
                    selectedSkillTitle.remove(skillTitle);
                } else {

                    if (selectedSkill.size() == 8) {
                        SnackUtils.show(registerBtn, getString(R.string.最多只能选择八个技能), null);
                        return;
                    }

                    selectedSkill.add(cateId);
                    selectedSkillTitle.add(skillTitle);
                }

                // Skipped when the cap of eight is hit, because of the return above.
                skillAdapter.setPosition(position);
            }
        });

        userPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the view only for exactly 11 characters while no countdown runs. For
                // example, 10 digits, or 11 digits while time is 45, leave it disabled.
                if (s.toString().length() == 11&&time==60) {
                    verificationTv.setEnabled(true);
                    verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verificationTv.setEnabled(false);
                    verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        verificationTv.setOnClickListener(this);
        // Checked before the listener is attached, so this initial check does not run the listener
        // and the register button keeps its layout state.
        checkCb.setChecked(true);
        checkCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    registerBtn.setEnabled(true);
                    registerBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                } else {
                    registerBtn.setEnabled(false);
                    registerBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }
            }
        });
        registerBtn.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
    }

    /**
     * Posts the from value to the skill-category endpoint. On error code 0 the returned items
     * replace skillData and are handed to the adapter; otherwise the server message is shown. Any
     * exception while reading the response, including a missing body, is caught, reported in a
     * toast and passed to saveCrashInfo2File.
     */
    private void requestSkill(String from) {
        JSONObject body = new JSONObject();
        try {
            body.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<StaffResponse> call = HttpUtils.requestData("staff/staff/cate", body.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        skillData = sr.data.items;
                        skillAdapter.setData(skillData);
                    } else {
                        SnackUtils.show(registerBtn, sr.message, verificationTv);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(registerBtn, getString(R.string.网络出了点小问题), verificationTv);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.verification:
                // The countdown starts as soon as the request is sent, before any reply, so the
                // view stays disabled even if the request later fails.
                SnackUtils.show(verificationTv,getString(R.string.正在获取验证码),verificationTv);
                requestSendSms(userPhoneEt.getText().toString().trim());
                startTimerTask();
                break;
            case R.id.register_btn:
                if (isOk()) {
                    // When from is paotui, no skills are sent. Any other from value sends an array
                    // of objects with cate_id and cate_title, built index by index from the two
                    // selection lists.
                    if (from.equals("paotui")) {
                        // Passing null options makes Android's JSONObject.put drop the options key
                        // from the request.
                        requestRegister(userName, userPhone, code, userPwd, null);
                    } else {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < selectedSkill.size(); i++) {

                            JSONObject item = new JSONObject();
                            try {
                                item.put("cate_id", selectedSkill.get(i));
                                item.put("cate_title", selectedSkillTitle.get(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            array.put(item);
                        }
                        Log.d("112233", array.toString());
                        requestRegister(userName, userPhone, code, userPwd, array);
                    }
                }
                break;
            case R.id.agreement:
                // Opens the agreement page in WebActivity, passing its address through the url
                // extra.
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", "http://staff.example/page/staffprotocol.html");
                startActivity(intent);
                break;
            case R.id.choose_area_code:
                intent.setClass(this, ChooseAreaCodeActivity.class);
                // Request code 1 is the one onActivityResult checks for when it reads the picked
                // area code.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Disables the verification view, then ticks every 1000 ms starting immediately. Each tick
     * posts a runnable that shows the current value and then decrements it, so the first tick
     * shows 60s.
     */
    private void startTimerTask() {
        verificationTv.setEnabled(false);
        verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        verificationTv.setText((time--) + "s");
                    }
                });//运行在主线程
                // At zero, the view is reset on the UI thread to show the retry text. time goes
                // back to 60 so the phone watcher can enable the view again, and this task is
                // cancelled so no further ticks run.
                if (time <= 0) {//结束计时
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verificationTv.setText("再次获取");
                            time = 60;
                            verificationTv.setEnabled(true);
                            verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * Builds the registration JSON and posts it. With the area-code feature on, the mobile value
     * is code, dash, number: areaCode 86 and 13800000000 give 86-13800000000, and the stored
     * default code is used when none was picked. On error code 0 it posts true under the
     * register_status tag on the default EventBus, shows a toast and closes the screen.
     */
    private void requestRegister(String uname, String mobile, String sms_code, String passwd, JSONArray options) {
        JSONObject object = new JSONObject();
        try {
            //是否显示区号选择的widget
            if (Hawk.get("needAreaCode", false)) {
                //没有选择为默认区号
                if (areaCode == null) {
                    object.put("mobile", Hawk.get("default_code") + "-" + mobile);
                } else {
                    object.put("mobile", areaCode + "-" + mobile);
                }
            } else {
                object.put("mobile", mobile);
            }
            object.put("uname", uname);
            object.put("sms_code", sms_code);
            object.put("passwd", passwd);
            object.put("city_id", Api.CITY_ID);
            object.put("from", from);
            object.put("options", options);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        Call<StaffResponse> call = HttpUtils.requestData("staff/entry/combine", json);
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        EventBus.getDefault().post(true, "register_status");
                        Toast.makeText(RegisterActivity.this, getString(R.string.注册成功), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Snackbar.make(verificationTv, response.body().message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verificationTv, getString(R.string.网络出了点小问题), verificationTv);
                Log.d("112233", t.toString());
            }
        });
    }

    /**
     * Formats the mobile value the same way as requestRegister. When the server replies with
     * sms_code 1, it opens the image code popup, whose callback stores the entered code and calls
     * this method again so the code goes out as img_code.
     */
    private void requestSendSms(String mobile) {
        JSONObject object = new JSONObject();
        try {
            //是否显示区号选择的widget
            if (Hawk.get("needAreaCode", false)) {
                //没有选择为默认区号
                if (areaCode == null) {
                    object.put("mobile", Hawk.get("default_code") + "-" + mobile);
                } else {
                    object.put("mobile", areaCode + "-" + mobile);
                }
            } else {
                object.put("mobile", mobile);
            }
            if (ImageCodes != null) {
                object.put("img_code", ImageCodes);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        Call<StaffResponse> call = HttpUtils.requestData("magic/sendsms", json);
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        if (sr.data.sms_code.equals("1")) {//需要图形验证码
                            showSmscodePopuwindow(RegisterActivity.this, userPhoneEt.getText().toString());
                        } else {
                            Snackbar.make(verificationTv, getString(R.string.验证码获取成功), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(verificationTv, response.body().message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verificationTv, getString(R.string.网络出了点小问题), verificationTv);
            }
        });
    }

    /**
     * Checks the inputs in a fixed order and shows only the first failing message. The order is:
     * empty name, phone, code or password; password under 6 characters after trimming; mismatch
     * with the repeated password; then no skills for any from other than paotui. Returns true only
     * when every check passes, and as a side effect stores the trimmed values in the fields
     * requestRegister uses.
     */
    public boolean isOk() {
        boolean valid = false;
        userName = userNameEt.getText().toString().trim();
        code = userCodeEt.getText().toString().trim();
        userPwd = userPwdEt.getText().toString().trim();
        String userAgainPwd = userAgainPwdEt.getText().toString().trim();
        userPhone = userPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {//判断姓名是否为空
            SnackUtils.show(verificationTv, getString(R.string.用户名不能为空哦), verificationTv);
        } else if (TextUtils.isEmpty(userPhone)) {//判断手机号是否为空
            SnackUtils.show(verificationTv, getString(R.string.手机号不能为空哦), verificationTv);
        } else if (TextUtils.isEmpty(code)) {//判断验证码是否为空
            SnackUtils.show(verificationTv, getString(R.string.验证码不能为空哦), verificationTv);
        } else if (TextUtils.isEmpty(userPwd)) {//判断密码是否为空
            SnackUtils.show(verificationTv, getString(R.string.密码不能为空哦), verificationTv);
        } else if (userPwd.length() < 6) {//密码小于6位
            SnackUtils.show(verificationTv, getString(R.string.密码不能小于6位哦), verificationTv);
        } else if (!userPwd.equals(userAgainPwd)) {
            SnackUtils.show(verificationTv, getString(R.string.两次密码输入不一致), verificationTv);
        } else if (!from.equals("paotui") && selectedSkill.size() == 0) {
            SnackUtils.show(verificationTv, getString(R.string.技能不能为空), verificationTv);
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * The callback runs each time the user submits an image code. An empty mobile stops the resend
     * and shows a toast instead.
     */
    private void showSmscodePopuwindow(Context context, final String mobile) {
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(context, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String ImageCode) {
                ImageCodes = ImageCode;

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(context, "手机号不能为空");
                } else {
                    requestSendSms(mobile);
                }
            }
        });

        // Anchors the popup on the view with id layout.
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the area-code launch in onClick. Any other result, including a
        // cancelled pick, leaves areaCode unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {//选择区号返回
            areaCode = data.getStringExtra("area_code");
            mAreaCode.setText(String.format("+%s", areaCode));
        }
    }
}
