/*
 * Edits the text held in Global.intro and submits it to "staff/account/update_intro". onCreate
 * fills the field with Global.intro when it is non-empty. On confirm, onClick trims the text,
 * refuses an empty one with a message, and sends {"intro": text} as a JSON string. A reply with
 * error "0" sets RESULT_OK and finishes; any other reply or a network failure shows a message and
 * keeps the screen open with the text. Global.intro is not written here.
 */
package com.melviza.communitystaff.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Global;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateIntroActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.intro)
    EditText intro;
    @BindView(R.id.confirm_update)
    TextView confirmUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_intro);
        ButterKnife.bind(this);
        titleName.setText(R.string.个人简介);
        if (!TextUtils.isEmpty(Global.intro)) {
            intro.setText(Global.intro);
            // Puts the cursor after the last character of the restored text.
            intro.setSelection(Global.intro.length());
        }
    }

    @OnClick({R.id.title_back, R.id.confirm_update})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.confirm_update:
                // Trimmed, so whitespace-only input counts as empty and is not sent.
                String introText = intro.getText().toString().trim();
                if (TextUtils.isEmpty(introText)) {
                    SnackUtils.show(confirmUpdate, getString(R.string.个人简介不能为空), intro);
                    return;
                }
                JsonObject o = new JsonObject();
                o.addProperty("intro", introText);
                Call<StaffResponse> call = HttpUtils.requestData("staff/account/update_intro", o.toString());
                call.enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        try {
                            StaffResponse sr = response.body();
                            if (sr.error.equals("0")) {
                                // Set before finish so a caller that started this screen for a
                                // result receives RESULT_OK.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                SnackUtils.show(confirmUpdate, sr.message, intro);
                            }
                        } catch (Exception e) {
                            // An exception while reading the reply, such as a null body, ends in a
                            // toast and a call to Utils.saveCrashInfo2File, and the screen stays
                            // open.
                            ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                            Utils.saveCrashInfo2File(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {
                        SnackUtils.show(confirmUpdate, getString(R.string.网络出了点小问题), null);
                    }
                });
                break;
        }
    }
}
