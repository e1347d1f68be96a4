/*
 * Shows and edits the staff member's profile. onCreate binds views, registers with EventBus and
 * requests staff/account/index. Each successful response is stored in data and in Hawk, then drawn
 * into the status rows and header by requestUserData and initAccount. Row taps in onClick open
 * editor screens with request code 1, and a RESULT_OK from any of them, or a true "user_changed"
 * event, fetches the profile again. Sex is edited in place through a full-screen popup that posts
 * 1 or 2 to staff/account/sex.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Data;
import com.melviza.communitystaff.model.Global;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.melviza.communitystaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户管理
 */
public class UserManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.progress_wheel)
    LinearLayout progress;
    @BindView(R.id.user_title_layout)
    RelativeLayout userTitleLayout;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.identity_status)
    TextView identityStatus;
    @BindView(R.id.bank_status)
    TextView bankStatus;
    @BindView(R.id.To_bank_status)
    TextView To_bank_status;
    @BindView(R.id.to_identity_status)
    TextView To_identity_status;
    @BindView(R.id.skill_count)
    TextView skillCount;
    @BindView(R.id.set_sex)
    LinearLayout setSex;
    @BindView(R.id.set_identity)
    LinearLayout setIdentity;
    @BindView(R.id.set_bank)
    LinearLayout setBank;
    @BindView(R.id.update_skill)
    LinearLayout updateSkill;
    @BindView(R.id.update_pwd)
    LinearLayout updatePwd;
    /**
     * A new window is built on every showChooseSex call, so dismiss only reaches the latest one.
     */
    PopupWindow chooseSexPop;
    @BindView(R.id.skill_type)
    TextView skillType;

    /**
     * Latest profile from staff/account/index. It stays null until the first successful response,
     * and the rows of onClick that read its fields do nothing until then.
     */
    Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);
        // Binding must come before registering and requesting, because the event handler and
        // network callbacks write to these bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The profile loads asynchronously; until it arrives the progress view stays visible and
        // data is null.
        requestUserData();
        //隐藏跑腿全能个人中心--我的技能
        if(Api.FROM.equals("paotui")){
            // Api.FROM chooses the skill row's look: "paotui" hides it, "house" and "weixiu" set
            // its label, and any other value leaves the layout's own text.
            updateSkill.setVisibility(View.GONE);
        }

        //判断进入--家政个人中心--我的技能
        if(Api.FROM.equals("house")){
            skillType.setText(R.string.家政技能);
        }else if(Api.FROM.equals("weixiu")){
            skillType.setText(R.string.维修技能);
        }
        titleName.setText(R.string.资料管理);

    }

    /**
     * EventBus calls this for posts tagged "user_changed"; only true triggers a reload and false
     * is ignored. It can fire only between the register in onCreate and the unregister in
     * onDestroy.
     */
    @Subscriber(tag =  "user_changed")
    private void changed(boolean flag){
        if(flag){
            requestUserData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching an activity whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.user_title_layout, R.id.set_sex, R.id.set_identity, R.id.set_bank, R.id.update_skill,
            R.id.update_pwd, R.id.title_back, R.id.update_intro})
    @Override
    public void onClick(View view) {
        // One Intent is shared by whichever case matches; title_back and set_sex never use it.
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.user_title_layout://用户资料
                // data is null until the first successful profile response, so a tap before then
                // does nothing instead of reading fields of null.
                if (data == null) {
                    break;
                }
                i.setClass(UserManagerActivity.this, BaseDataActivity.class);
                i.putExtra("face", data.face);
                i.putExtra("name", data.name);
                i.putExtra("mobile", data.mobile);
                i.putExtra("verify", data.verify);
                startActivityForResult(i, 1);
                break;
            case R.id.set_sex://性别设置
                showChooseSex();
                break;
            case R.id.set_identity://实名认证
                if (data == null) {
                    break;
                }
                i.setClass(UserManagerActivity.this, SetIdentityActivity.class);
                i.putExtra("verify", data.verify);
                startActivityForResult(i, 1);
                break;
            case R.id.set_bank://银行卡
                // Bank, skill and intro editors need no profile values, so these rows open even
                // before data has loaded.
                i.setClass(UserManagerActivity.this, SetBankActivity.class);
                startActivityForResult(i, 1);
                break;
            case R.id.update_skill://修改技能
                i.setClass(UserManagerActivity.this, UpdateSkillActivity.class);
                startActivityForResult(i, 1);
                break;
            case R.id.update_pwd://修改密码
                if (data == null) {
                    break;
                }
                i.setClass(UserManagerActivity.this, UpdatePasswordActivity.class);
                i.putExtra("phone", data.mobile);
                startActivityForResult(i, 1);
                break;
            case R.id.update_intro://修改简介
                i.setClass(UserManagerActivity.this, UpdateIntroActivity.class);
                startActivityForResult(i, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every editor is started with request code 1, so any of them returning RESULT_OK shows
        // the success message and reloads the profile. The parameter data shadows the field of the
        // same name here.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                SnackUtils.show(setSex, getString(R.string.修改成功), null);
                requestUserData();
            }
        }
    }

    /**
     * 显示SexPopWindow
     */
    private void showChooseSex() {
        View chooseSexView = LayoutInflater.from(UserManagerActivity.this).inflate(R.layout.user_manager_pop, null);


        // MATCH_PARENT for both width and height makes the popup cover the screen. true makes it
        // focusable.
        chooseSexPop = new PopupWindow(chooseSexView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The chosen background drawable sets how the full-screen popup looks behind its choices.
        chooseSexPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseSexPop.showAtLocation(chooseSexView, Gravity.BOTTOM, 0, 20);
        // Any touch that reaches the popup's root closes it. Returning false leaves the event
        // unconsumed.
        chooseSexView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        TextView chooseMan = (TextView) chooseSexView.findViewById(R.id.man);
        TextView chooseWoman = (TextView) chooseSexView.findViewById(R.id.woman);
        chooseMan.setText(R.string.男);
        chooseWoman.setText(R.string.女);
        //选择男
        chooseMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the popup closes; its result appears later from the
                // network callback.
                requestUpdateSex(1);
                dismiss();
            }
        });
        //选择女
        chooseWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdateSex(2);
                dismiss();
            }
        });
    }

    /**
     * 销毁PopWindow
     */
    private void dismiss() {
        // Both choices and the root touch listener call this, so it checks for a popup that exists
        // and is still showing before closing it.
        if (chooseSexPop != null && chooseSexPop.isShowing()) {
            chooseSexPop.dismiss();
        }
    }

    /**
     * 修改性别
     *
     * @param sex 1 男, 2 女
     */
    private void requestUpdateSex(final int sex) {
        JSONObject o = new JSONObject();
        try {
            o.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For the male choice the body text is {"sex":1}; a JSONException on put would leave the
        // object empty and still send it.
        Call<StaffResponse> call = HttpUtils.requestData("staff/account/sex", o.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // Error code "0" means success; the sex label is then set from the chosen
                    // value without refetching the profile. A null body throws here and lands in
                    // the catch below.
                    if (response.body().error.equals("0")) {
                        if (sex == 1) {
                            UserManagerActivity.this.sex.setText(getString(R.string.男));
                        } else {
                            UserManagerActivity.this.sex.setText(getString(R.string.女));
                        }
                        SnackUtils.show(setSex, getString(R.string.修改成功), null);
                    } else {
                        SnackUtils.show(setSex, response.body().message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

                // On network failure the label keeps its old value and only a message is shown.
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * 请求个人资料
     */
    private void requestUserData() {
        // The index call sends an empty body string; the response carries the whole profile.
        Call<StaffResponse> call = HttpUtils.requestData("staff/account/index", "");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // The profile is stored on the field, in Hawk under "user", and its intro
                        // in the static Global.intro.
                        data = sr.data;
                        Hawk.put("user", data);
                        Global.intro = data.intro;
                        // The progress view is hidden only on success, so after a failure it stays
                        // visible.
                        progress.setVisibility(View.GONE);
                        // Verify code mapping: no verify record, "3" or "2" show 未认证, "1" shows
                        // 已认证, "0" shows 待审核, and any other code leaves the label unchanged. For
                        // example, verify.verify of "2" shows 未认证.
                        if (data.verify == null
                                || data.verify.verify.equals("3")
                                || data.verify.verify.equals("2")) {
                            identityStatus.setText(getString(R.string.未认证));
                        } else if (data.verify.verify.equals("1")) {
                            identityStatus.setText(getString(R.string.已认证));
                        } else if (data.verify.verify.equals("0")) {
                            identityStatus.setText(getString(R.string.待审核));
                        }
                        // The bank row counts as verified only when account_info exists and
                        // account_name is non-empty.
                        if (data.account_info == null || TextUtils.isEmpty(data.account_info.account_name)) {
                            bankStatus.setText(getString(R.string.未认证));
                        } else {
                            bankStatus.setText(getString(R.string.已认证));
                        }

                        // The hint rows hide as soon as the object exists, whatever the status
                        // label says. For example, an account_info with an empty account_name
                        // hides To_bank_status while bankStatus shows 未认证.
                        if (data.account_info != null) {
                            To_bank_status.setVisibility(View.GONE);
                        }

                        if (data.verify != null) {
                            To_identity_status.setVisibility(View.GONE);
                        }
                        // tech_number is joined with the R.string.项 text as a suffix.
                        skillCount.setText(data.tech_number + getString(R.string.项));
                        // Runs last because it reads the data just assigned; any exception it
                        // throws is caught by the surrounding try.
                        initAccount();
                    } else {
                        SnackUtils.show(setSex, response.body().message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
                Log.d("112233", t.toString());
            }
        });
    }

    /**
     * 初始化账户信息
     */
    private void initAccount() {
        if (data != null) {
            // A face that is empty, null or a single space gets the round default image; otherwise
            // Glide loads the URL with a circle transform.
            if (!TextUtils.isEmpty(data.face) && !TextUtils.equals(data.face, " ")) {
                Glide.with(this).load("" + data.face).transform(new GlideCircleTransform(this)).into(head);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic);
                Bitmap newBitmap = Utils.toRoundBitmap(bitmap);
                head.setImageBitmap(newBitmap);
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            Global.from = data.from;
            // Sex code "1" shows 男, "2" shows 女, and anything else shows 未设置. A null sex throws
            // into the caller's catch.
            if (data.sex.equals("1")) {
                sex.setText(getString(R.string.男));
            } else if (data.sex.equals("2")) {
                sex.setText(getString(R.string.女));
            } else {
                sex.setText(getString(R.string.未设置));
            }
        }
    }

}
