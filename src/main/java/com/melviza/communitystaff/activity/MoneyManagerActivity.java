/*
 * Fetches money figures from "staff/money/capital" and shows them in the balance, tixianMoney and
 * tixianWaitMoney views. The header and three link views lead to other screens. onCreate inflates
 * the layout, binds the views and queues the request; the asynchronous callback fills the views or
 * reports an error. ApplyTixianActivity is started for result, and a RESULT_OK reply queues the
 * same request again to refresh the figures.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tixian_money)
    TextView tixianMoney;
    @BindView(R.id.income_detail)
    TextView incomeDetail;
    @BindView(R.id.tixian_detail)
    TextView tixianDetail;
    @BindView(R.id.apply_tixian)
    TextView applyTixian;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.tixian_wait_money)
    TextView tixianWaitMoney;
    @BindView(R.id.wait_tixian_layout)
    LinearLayout waitTixianLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_manager);
        // Binding must follow setContentView, so the views exist when looked up. It must also
        // precede initData, because the title and the request callback write into the bound
        // fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        requestMoney("staff/money/capital");
        titleName.setText(R.string.账单管理);
    }

    /**
     * 获取金额
     */
    private void requestMoney(String path) {
        // The call is queued rather than run, so this method returns before any view changes. It
        // can be called again later to refresh, as onActivityResult does.
        Call<StaffResponse> call = HttpUtils.requestData(path, "");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // An error value of "0" means success. Any other value shows the server's
                    // message in a snackbar anchored on incomeDetail.
                    if (sr.error.equals("0")) {
                        // The waiting row is only ever made visible here, never hidden. For
                        // total_wait_money "12.50" it is shown with that amount; null, "" or "0"
                        // leave the layout's own visibility.
                        if (!TextUtils.isEmpty(sr.data.total_wait_money) && !sr.data.total_wait_money.equals("0")){
                            waitTixianLayout.setVisibility(View.VISIBLE);
                            tixianWaitMoney.setText(getString(R.string.rmgs)+sr.data.total_wait_money);
                        }
                        // Each amount is shown as the rmgs string followed by the raw server
                        // value, with no number formatting.
                        balance.setText(getString(R.string.rmgs)+sr.data.money);
                        tixianMoney.setText(getString(R.string.rmgs)+sr.data.tixian);
                    } else {
                        //异常
                        SnackUtils.show(incomeDetail,sr.message,null);
                    }
                } catch (Exception e) {
                    //异常
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    // Also reached when the body or its data is null. In that case a toast is
                    // shown and the exception is written to the crash file.
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                //异常
                SnackUtils.show(incomeDetail,getString(R.string.网络出了点小问题),null);
            }
        });
    }


    @OnClick({R.id.title_back, R.id.income_detail, R.id.tixian_detail, R.id.apply_tixian})
    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        // All four bound clickable views arrive here. The view id picks the action, and any other
        // id does nothing.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.income_detail:
                //收入详情
                i.setClass(this, IncomeDetailActivity.class);
                startActivity(i);
                break;
            case R.id.tixian_detail:
                i.setClass(this, TiXianDetailActivity.class);
                startActivity(i);
                break;
            case R.id.apply_tixian:
                i.setClass(this, ApplyTixianActivity.class);
                startActivityForResult(i, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The refetch is asynchronous, so the snackbar appears before the refreshed amounts
            // do.
            requestMoney("staff/money/capital");
            //申请提现成功 重新获取提现金额和可用余额
            SnackUtils.show(incomeDetail,getString(R.string.提现成功),null);
        }
    }
}
