/*
 * Filter screen that collects a search condition and opens SelectResultActivity with it. The
 * condition is one of three kinds: an order text, a week or month preset held in pay_time, or a
 * start and end date picked from dialogs. Click handlers bound by ButterKnife all go through
 * onClieck, which applies a shared 800 ms double-click guard. Picking a preset or a date clears
 * the order text. Typing in the order field clears the preset and dates, so only one kind of
 * condition is active at a time. Submitting, by the confirm or search view or by the Enter key,
 * runs getDataForNexts. That method checks the active condition, passes it as an extra, and closes
 * this screen.
 */
package com.melviza.communitystaff.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelectByConditionActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.mTvWeek)
    TextView mTvWeek;
    @BindView(R.id.mTvMonth)
    TextView mTvMonth;
    @BindView(R.id.mtvStartTime)
    TextView mtvStartTime;
    @BindView(R.id.mlayout_strattime)
    LinearLayout mlayoutStrattime;
    @BindView(R.id.mTvStopTime)
    TextView mTvStopTime;
    @BindView(R.id.mlayout_StopTime)
    LinearLayout mlayoutStopTime;
    @BindView(R.id.mTvReset)
    TextView mTvReset;
    @BindView(R.id.mTvConfirmationcreening)
    TextView mTvConfirmationcreening;
    @BindView(R.id.mEdOrderId)
    EditText mEdOrderId;
    @BindView(R.id.mIvSearch)
    ImageView mmIvSearch;
    private int num = -1;
    /**
     * True once the user has typed in the order field since it was last cleared. It keeps the text
     * watcher from resetting the preset and dates on every keystroke.
     */
    private boolean IsEditTextFlag=false;
    private String where;
    public static long lastClickTime = 0;
    /**
     * Null, "week" or "month". Set only by SelectWeekOrMonth and sent as the pay_time extra when
     * no order text is entered.
     */
    private String pay_time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_by_condition);
        // Must come after setContentView, because binding looks views up in the inflated layout.
        // initView then uses those bound fields.
        ButterKnife.bind(this);
        initView();

    }

    private void initIntent() {

    }

    private void initView() {
        titleName.setText(getString(R.string.筛选));
        initData();
    }

    private void initData() {
        // Only the first edit after a reset acts. It sets the flag, clears the week and month
        // preset, and puts both date labels back to the placeholder, so the order text becomes the
        // only condition.
        mEdOrderId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (!IsEditTextFlag){
                    IsEditTextFlag=true;
                    SelectWeekOrMonth(0);
                    RestStratTimeAndStopTime();
                }

            }
        });
    }

    @OnClick({R.id.title_back, R.id.mTvWeek, R.id.mTvMonth, R.id.mlayout_strattime, R.id.mlayout_StopTime, R.id.mTvReset, R.id.mTvConfirmationcreening,R.id.mIvSearch})
    public void onClieck(View v) {
        // Rejected clicks show a toast and do nothing else, so the rejected click is not handled.
        if (isFastDoubleClick()) {
            ToastUtil.show(this, "请稍后！");
            return;
        }
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.mTvWeek:
                SelectWeekOrMonth(1);
                resetEdtextOrder();
                break;
            case R.id.mTvMonth:
                SelectWeekOrMonth(2);
                resetEdtextOrder();
                break;
            // The date picker is a dialog, so the chosen date arrives later through its listener.
            // The preset is cleared right away, before any date is picked.
            case R.id.mlayout_strattime:
                SelectStartTime();
                SelectWeekOrMonth(0);
                resetEdtextOrder();
                break;
            case R.id.mlayout_StopTime:
                SelectStoptime();
                SelectWeekOrMonth(0);
                resetEdtextOrder();
                break;
            case R.id.mTvReset:
                SelectWeekOrMonth(0);
                RestStratTimeAndStopTime();
                resetEdtextOrder();
                break;
            case R.id.mTvConfirmationcreening:
                getDataForNexts();
                break;
            case R.id.mIvSearch:
                getDataForNexts();
                break;
        }

    }

    /**
     * Conditions are checked in priority order. Non-empty order text is sent alone as "so".
     * Otherwise a pay_time preset is sent alone. Otherwise the start label must differ from the
     * placeholder string, sent as "bg_time", and so must the stop label, sent as "end_time". Any
     * failed check shows a toast and returns without leaving the screen.
     */
    private void getDataForNexts() {
        Intent intent = new Intent();
        intent.setClass(this, SelectResultActivity.class);
        if (!TextUtils.isEmpty(mEdOrderId.getText())){
            intent.putExtra("so", mEdOrderId.getText().toString());
        }else{
            if (!TextUtils.isEmpty(pay_time)) {
                intent.putExtra("pay_time", pay_time);
            }else{
                // When no start date is set, the message depends on the stop label. An empty stop
                // label gets the general hint message; any other stop text, including the
                // placeholder, asks for a start date.
                if (mtvStartTime.getText().toString().equals(getString(R.string.请选择))){
                   if (TextUtils.isEmpty(mTvStopTime.getText().toString())){
                       Toast.makeText(this, getString(R.string.请输单号和用户名和手机号), Toast.LENGTH_LONG).show();
                       return;
                   }else{
                       Toast.makeText(this, "请选择开始时间", Toast.LENGTH_LONG).show();
                       return;
                   }
                }else{
                    intent.putExtra("bg_time", mtvStartTime.getText().toString());
                }
                if (mTvStopTime.getText().toString().equals(getString(R.string.请选择))){
                    ToastUtil.show(this, "请选择结束时间");
                    return;
                }else{
                    intent.putExtra("end_time", mTvStopTime.getText().toString());
                }
            }
        }
        startActivity(intent);
        // This screen closes after launching the results, so going back from the results skips the
        // filter.
        finish();
    }

    /**
     * The flag stays true during setText(""), so the text watcher ignores that edit. Clearing the
     * flag first would let the watcher fire and wipe the preset or dates that were just chosen.
     */
    private void resetEdtextOrder() {
        if (IsEditTextFlag){
            mEdOrderId.setText("");
            mEdOrderId.setHint(getString(R.string.请输单号和用户名和手机号));
            IsEditTextFlag=false;
        }
    }

    private void SelectStoptime() {
        TimePickerView mTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        mTimePickerView.setCyclic(true);
        mTimePickerView.setTime(new Date());
        mTimePickerView.setTitle("选择结束时间");
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Both pickers write dates as yyyy-MM-dd, for example 2-digit month and day, and
                // that text is what getDataForNexts sends as bg_time and end_time.
                SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                mTvStopTime.setText(formats.format(date));
            }
        });
        mTimePickerView.show();
    }

    private void SelectStartTime() {
        TimePickerView mTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        mTimePickerView.setCyclic(true);
        mTimePickerView.setTitle("选择开始时间");
        mTimePickerView.setTime(new Date());
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                mtvStartTime.setText(formats.format(date));
            }
        });
        mTimePickerView.show();
    }

    /**
     * 0 clears the preset and un-highlights both buttons. 1 and 2 first reset both dates, then
     * store "week" or "month" and highlight only the matching button. Any other value changes
     * nothing.
     */
    public void SelectWeekOrMonth(int preset) {
        switch (preset) {
            case 0:
                pay_time=null;
                Setbackgroud(mTvWeek, R.drawable.bg_white_solid,this);
                Setbackgroud(mTvMonth, R.drawable.bg_white_solid,this);
                mTvWeek.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                mTvMonth.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                break;
            case 1:
                RestStratTimeAndStopTime();
                pay_time="week";
                Setbackgroud(mTvWeek, R.drawable.bg_orange_hole_orange_shap,this);
                Setbackgroud(mTvMonth, R.drawable.bg_white_solid,this);
                mTvWeek.setTextColor(ContextCompat.getColor(this, R.color.colorTheme));
                mTvMonth.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                break;
            case 2:
                RestStratTimeAndStopTime();
                pay_time="month";
                Setbackgroud(mTvWeek, R.drawable.bg_white_solid,this);
                Setbackgroud(mTvMonth, R.drawable.bg_orange_hole_orange_shap,this);
                mTvWeek.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                mTvMonth.setTextColor(ContextCompat.getColor(this, R.color.colorTheme));
                break;
        }
    }

    @SuppressLint("NewApi")
    public void Setbackgroud(TextView mTextView, int ResId,Context context) {
        mTextView.setBackground(ContextCompat.getDrawable(context,ResId));
    }

    /**
     * Puts both labels back to the placeholder string, which getDataForNexts treats as "no date
     * chosen".
     */
    public void RestStratTimeAndStopTime() {
        mtvStartTime.setText(getString(R.string.请选择));
        mTvStopTime.setText(getString(R.string.请选择));
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Enter is consumed only on ACTION_DOWN, which hides the keyboard and submits the same way
        // the search button does. The matching ACTION_UP and every other key go to the default
        // dispatch.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            Log.i("----------","回车键");
            getDataForNexts();
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;

    }
    /**
     * lastClickTime is static, so the 800 ms window is shared across instances. It only moves on
     * accepted clicks: clicks at 1000, 1500 and 1900 ms are accepted, rejected (500 ms gap) and
     * accepted (900 ms gap from 1000). A gap of 0 or less counts as accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {

            return true;
        }
        lastClickTime = time;
        return false;
    }

}
