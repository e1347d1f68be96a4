/*
 * Edits the staff member's name. The title bar shows a name title and a right-hand done button.
 * Tapping done shows a progress snackbar and, for a non-empty trimmed name, posts it to
 * staff/account/update_name. On success it broadcasts a "user_changed" event, returns the new name
 * to the caller through setResult and finishes. Errors are shown as snackbars or a toast.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.set_name_et)
    EditText setNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        ButterKnife.bind(this);
        initView();

    }
    private void initView(){
        // The right title view serves as this screen's submit button.
        titleRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.姓名);
        titleRight.setText(R.string.完成);
    }

    @OnClick({R.id.title_back, R.id.title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // The snackbar appears before the empty check, so an empty name shows it but sends
                // no request.
                SnackUtils.show(setNameEt,getString(R.string.正在更改),setNameEt);
                String name = setNameEt.getText().toString().trim();
                // Whitespace-only input trims to empty and is ignored.
                if(!TextUtils.isEmpty(name)){
                    requestUpdateName("staff/account/update_name", name);
                }
                break;
        }
    }

    /**
     * name is final because the response callback puts it in the result Intent.
     */
    private void requestUpdateName(String api,final String name) {
        JSONObject o = new JSONObject();
        try {
            o.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = o.toString();
        HttpUtils.requestData(api, body).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        Intent resultI = new Intent();
                        resultI.putExtra("type", "name");
                        resultI.putExtra("value", name);
                        // Subscribers registered for the "user_changed" tag hear of the change
                        // even when they did not start this screen for a result.
                        EventBus.getDefault().post(true,"user_changed");
                        // The caller gets type "name" and the new value, mirroring the phone
                        // screen's result shape.
                        UpdateNameActivity.this.setResult(RESULT_OK, resultI);
                        UpdateNameActivity.this.finish();
                    } else {
                        // A non-zero error shows the server's message next to the input field.
                        SnackUtils.show(setNameEt, sr.message, setNameEt);
                    }
                }catch (Exception e){
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                   Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Transport failures show a fixed network message, and the throwable is logged.
                SnackUtils.show(setNameEt, getString(R.string.网络出了点小问题), setNameEt);
                Log.d("112233",t.toString());

            }
        });
    }
}
