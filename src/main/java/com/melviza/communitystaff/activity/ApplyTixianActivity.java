/*
 * Shows a form that sends an amount and a password to the server. On creation it binds the views,
 * sets the title bar and fetches the account from "staff/money/tixian", filling the balance and
 * account labels and storing the balance in canMoney. While the user types, a watcher parses the
 * amount into inputMoney and shows tip when it exceeds canMoney. The confirm button posts
 * inputMoney and the trimmed password to "staff/money/sure_tixian" and finishes with RESULT_OK on
 * success. Choosing the bank starts SetBankActivity with request code 1, and its returned bankinfo
 * replaces the account label.
 */
package com.melviza.communitystaff.activity;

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

import com.google.gson.JsonObject;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

public class ApplyTixianActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.choose_bank)
    TextView chooseBank;
    @BindView(R.id.tixian_money)
    EditText tixianMoney;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.confirm_tixian)
    TextView confirmTixian;
    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.tip)
    TextView tip;
    /**
     * The amount the field shows; an empty or unparseable field makes it 0. This is what
     * requestTixian sends.
     */
    double inputMoney;
    /**
     * Holds the balance from the last successful account response and stays 0 until that arrives,
     * so before then any positive amount shows tip.
     */
    double canMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tixian);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // must come before initData, which uses the bound fields.
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        titleRight.setText(R.string.提现明细);
        titleRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.申请提现);

        // The request is queued and answered later, so initData returns before the labels are
        // filled.
        requestTixianAccount("staff/money/tixian");


        tixianMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field sets inputMoney to 0 but leaves the tip's visibility as it was.
                inputMoney = 0;
                if (!TextUtils.isEmpty(s)){
                    try {
                        inputMoney = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        // incomplete input such as "." counts as 0
                        return;
                    }
                    // Example: with canMoney 100.5, typing 120 shows tip, while 80 hides it; an
                    // amount equal to canMoney also hides it.
                    if (inputMoney > canMoney){
                        tip.setVisibility(View.VISIBLE);
                    }else{
                        tip.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void requestTixianAccount(String api) {
        HttpUtils.requestData(api, "")
                .enqueue(new retrofit2.Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        try {
                            StaffResponse sr = response.body();
                            // A null body or a missing field throws here and lands in the catch
                            // below, as does an accountMoney string that parseDouble rejects.
                            if (sr.error.equals("0")) {
                                money.setText(sr.data.accountMoney);
                                // For accountTitle "A", accountName "B" and accountNumber "1234",
                                // the label reads "A", then a line break, then "(B1234)".
                                chooseBank.setText(sr.data.accountTitle + "\n(" + sr.data.accountName + sr.data.accountNumber + ")");
                                // Parsed after the labels are set, so a non-numeric balance still
                                // shows on screen but leaves canMoney unchanged.
                                canMoney = Double.parseDouble(sr.data.accountMoney);
                            } else {
                                // Any error code other than "0" shows the server's message
                                // anchored on chooseBank.
                                SnackUtils.show(chooseBank, sr.message, chooseBank);
                            }
                        } catch (Exception e) {
                            ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                            Utils.saveCrashInfo2File(e);
                        }
                    }

                    // A network failure leaves the labels and canMoney untouched.
                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {
                        SnackUtils.show(chooseBank, getString(R.string.网络出了点小问题), null);
                    }
                });
    }

    @OnClick({R.id.title_back, R.id.choose_bank, R.id.forget_pwd, R.id.confirm_tixian, R.id.title_right})
    @Override
    public void onClick(View view) {
        // One Intent serves every branch; the back and confirm cases never use it.
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                i.setClass(this, TiXianDetailActivity.class);
                startActivity(i);
                break;
            case R.id.choose_bank:
                i.setClass(ApplyTixianActivity.this, SetBankActivity.class);
                // Request code 1 is the value onActivityResult matches to read the chosen bank.
                startActivityForResult(i, 1);
                break;
            case R.id.forget_pwd:
                i.setClass(ApplyTixianActivity.this, UpdatePasswordActivity.class);
                startActivity(i);
                break;
            case R.id.confirm_tixian:
                requestTixian("staff/money/sure_tixian");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a pick that did not return RESULT_OK, leave the label as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            BankInfo bankinfo = (BankInfo) data.getSerializableExtra("bankinfo");
            if (bankinfo != null) {
                // Only the label changes; canMoney keeps the balance fetched earlier.
                chooseBank.setText(bankinfo.getCardTitle() + "\n(" + bankinfo.getName() + bankinfo.getCardId() + ")");
            }
        }
    }

    private void requestTixian(String api) {
        JsonObject o = new JsonObject();
        // With inputMoney 120 and a password field of " x ", the body is
        // {"money":120.0,"pswd":"x"}.
        o.addProperty("money", inputMoney);
        o.addProperty("pswd", password.getText().toString().trim());
        HttpUtils.requestData(api, o.toString())
                .enqueue(new retrofit2.Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        try {
                            StaffResponse sr = response.body();
                            if (sr.error.equals("0")) {
                                // RESULT_OK tells the screen that started this one that the
                                // request succeeded.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // Server error messages here are anchored on the password field,
                                // while the account fetch uses chooseBank.
                                SnackUtils.show(password, sr.message, password);
                            }
                        } catch (Exception e) {
                            ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                            Utils.saveCrashInfo2File(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {
                        SnackUtils.show(password, getString(R.string.网络出了点小问题), null);
                    }
                });
    }
}
