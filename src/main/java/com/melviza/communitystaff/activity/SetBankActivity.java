/*
 * Lets the user pick a bank and enter an account holder and card number, saves them over HTTP, and
 * hands the saved details back to the caller. initData sends one request whose reply fills the
 * bank list and builds the drop-down popup. It also shows any account already stored under "user"
 * as read-only. onClick handles going back, toggling the popup and saving. Both the list load and
 * the save go through requestBankList, whose reply handler tells them apart by the empty account
 * and the bankListPending flag.
 */
package com.melviza.communitystaff.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.adapter.ChooseBankItemAdapter;
import com.melviza.communitystaff.model.AccountInfo;
import com.melviza.communitystaff.model.Data;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetBankActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.choose_bank)
    LinearLayout chooseBank;
    @BindView(R.id.holder)
    EditText holder;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.ok_btn)
    Button okBtn;
    /**
     * Stays null until the bank list arrives, because it is built in that reply; until then clicks
     * on choose_bank do nothing.
     */
    PopupWindow chooseBankPop;
    View chooseBankView;
    ListView chooseBankList;

    ChooseBankItemAdapter bankAdapter;

    Data userData;

    String holderName;
    String cardNumber;
    String title;

    AccountInfo bankInfo;
    /**
     * Set when the popup opens and cleared in dismiss, so a second click on choose_bank closes the
     * popup.
     */
    boolean dismissFlag = false;
    /**
     * The item click looks up the chosen position here, so this must be the same list that is
     * handed to bankAdapter.
     */
    List<String> data = new ArrayList<>();

    /**
     * Sent as account_type on save; it is replaced by the stored account_value when an account
     * already exists.
     */
    String type = "无效字段";

    /**
     * True until the bank list has loaded. Only the list request (the one sent with an empty account)
     * fills it; every reply to a save is treated as a save.
     */
    private boolean bankListPending = true;

    //设置默认值之后不允许点击选择银行列表
    private boolean isAllowchooseBankPop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bank);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // An empty account makes requestBankList send an empty body. Because bankListPending is
        // still true, the reply only loads the bank list.
        requestBankList("staff/account/account_set", "", "", "", "");

        titleName.setText(R.string.开户行设置);

        userData = Hawk.get("user");

        bankInfo = userData.account_info;

        // A non-empty stored holder name means an account is already set. The form is filled from
        // it and locked, and the popup is blocked.
        if (!TextUtils.isEmpty(bankInfo.account_name)) {
            bank.setText(bankInfo.account_title);

            holder.setText(bankInfo.account_name);
            number.setText(bankInfo.account_number);
            type = bankInfo.account_value;
            holder.setEnabled(false);
            number.setEnabled(false);
            isAllowchooseBankPop = false;
            okBtn.setText("已保存");
            okBtn.setBackground(getResources().getDrawable(R.drawable.verify_bg));

        }

        chooseBankView = LayoutInflater.from(this).inflate(R.layout.custom_choose_bank, null);
        chooseBankList = (ListView) chooseBankView.findViewById(R.id.bank_list);
        bankAdapter = new ChooseBankItemAdapter(this);
        chooseBankList.setAdapter(bankAdapter);

        chooseBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                title = data.get(position);
                bank.setText(title);
                dismiss();
            }
        });


    }

    @Override
    @OnClick({R.id.title_back, R.id.choose_bank, R.id.ok_btn})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ok_btn:
                // All three values are trimmed and must be non-empty; the bank title is read back
                // from the label, so a prefilled stored title also counts.
                holderName = holder.getText().toString().trim();
                cardNumber = number.getText().toString().trim();
                title = bank.getText().toString().trim();
                if (!TextUtils.isEmpty(holderName) && !TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(title)) {

                    // A non-empty cardNumber sends this reply down the save branch even if the
                    // bank list has not loaded yet.
                    requestBankList("staff/account/account_set", type, holderName, cardNumber, title);

                } else {

                    SnackUtils.show(number, getResources().getString(R.string.资料填写不正确), number);
                }
                break;
            case R.id.choose_bank:
                if (isAllowchooseBankPop) {
                    if (dismissFlag) {
                        dismiss();
                    } else {
                        if (chooseBankPop != null) {
                            arrow.setImageResource(R.mipmap.arrowup);
                            chooseBankPop.showAsDropDown(chooseBank);
                            dismissFlag = true;
                        }

                    }
                }
                break;
            case R.id.title_back:
                dismiss();
                finish();
                break;
        }
    }

    /**
     * Acts only while the popup is showing, so the back handler and the item click can call it
     * unconditionally.
     */
    private void dismiss() {
        if (chooseBankPop != null && chooseBankPop.isShowing()) {
            dismissFlag = false;
            arrow.setImageResource(R.mipmap.arrowdown);
            chooseBankPop.dismiss();
        }
    }

    //查找银行list,设置开户银行信息
    private void requestBankList(String url, final String account_type, final String account_name, final String account, final String account_title) {
        JsonObject json = new JsonObject();

        json.addProperty("account_type", account_type);
        json.addProperty("account_name", account_name);
        json.addProperty("account", account);
        json.addProperty("account_title", account_title);

        // With an empty account the body is an empty string, so the list request sends none of the
        // four fields.
        HttpUtils.requestData(url, account.equals("") ? "" : json.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse sr = response.body();
                    // Any error code other than "0" shows the server message and changes nothing.
                    // A null body throws into the catch below, which shows a toast and records the
                    // exception.
                    if (sr.error.equals("0")) {
                        // The initial call has account "" while bankListPending is true, so it
                        // loads the list; after the flag is cleared, even an empty-account reply
                        // would be treated as a save.
                        if (bankListPending && account.equals("")) {
                            data = sr.data.bank_items;
                            bankAdapter.setData(data);
                            chooseBankPop = new PopupWindow(chooseBankView, chooseBank.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                            bankListPending = false;
                        } else {
                            // The stored user record is updated in place and written back, so the
                            // next onCreate shows this account locked.
                            userData.account_info.account_title = account_title;
                            userData.account_info.account_name = account_name;
                            userData.account_info.account_number = account;
                            userData.account_info.account_value = account_type;
                            Hawk.put("user", userData);
                            BankInfo bankInfo = new BankInfo();
                            bankInfo.setCardId(account);
                            bankInfo.setCardTitle(account_title);
                            bankInfo.setName(account_name);
                            Intent intent = new Intent();
                            // The caller receives the card number, title and holder under
                            // "bankinfo" with RESULT_OK.
                            intent.putExtra("bankinfo", bankInfo);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                    } else {
                        SnackUtils.show(number, sr.message, number);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // If the initial load fails, the popup is never built, so no bank can be chosen
                // from the list.
                SnackUtils.show(number, getResources().getString(R.string.网络出了点小问题), number);
            }
        });
    }
}
