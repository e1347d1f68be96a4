/*
 * Base for the statistics pages. onCreateView finds the views, wires the week and month tabs and
 * starts one request to api(). On success the subclass's setData fills the four figures through
 * setFigures and replaces the four key/value lists. showDays then draws one row per key for the
 * selected range. Tab clicks only flip isWeek and redraw from lists already loaded, with no new
 * request. dayList serves as the alive marker: onDestroyView nulls it, and both callbacks return
 * early on null.
 */
package com.melviza.communitystaff.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Data;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.utils.HttpUtils;
import com.melviza.communitystaff.utils.SnackUtils;
import com.melviza.communitystaff.utils.ToastUtil;
import com.melviza.communitystaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统计报表两页的公共部分：今日、本周、本月、累计四个数字，和按周/按月切换的每日列表（每天一行，条形长短按当天数值）
 */
abstract class CountFragment extends Fragment implements View.OnClickListener {
    TextView todayCount;
    TextView weekCount;
    TextView monthCount;
    TextView totalCount;
    TextView weekTab;
    TextView monthTab;
    LinearLayout dayList;
    /**
     * Keys and values are parallel lists: keys.get(i) labels the row whose number is
     * values.get(i). They stay empty until the first successful response, so a tab click before
     * then draws no rows.
     */
    List<String> weekKey = new ArrayList<>();
    List<String> weekValue = new ArrayList<>();
    List<String> monthKey = new ArrayList<>();
    List<String> monthValue = new ArrayList<>();
    /**
     * The selected range starts on week and is kept across redraws.
     */
    boolean isWeek = true;

    //布局
    abstract int layout();

    //接口：staff/tongji/order 或 staff/tongji/money
    abstract String api();

    //取出四个数字和两组每日数据
    abstract void setData(Data data);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        todayCount = (TextView) view.findViewById(R.id.today_count);
        weekCount = (TextView) view.findViewById(R.id.week_count);
        monthCount = (TextView) view.findViewById(R.id.month_count);
        totalCount = (TextView) view.findViewById(R.id.total_count);
        weekTab = (TextView) view.findViewById(R.id.week_tab);
        monthTab = (TextView) view.findViewById(R.id.month_tab);
        dayList = (LinearLayout) view.findViewById(R.id.day_list);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        requestCount();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dayList = null;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the week tab selects month. Only the two tabs are registered with
        // this listener.
        isWeek = v.getId() == R.id.week_tab;
        showDays();
    }

    void setFigures(String today, String week, String month, String total) {
        todayCount.setText(today);
        weekCount.setText(week);
        monthCount.setText(month);
        totalCount.setText(total);
    }

    //按周或按月显示每日一行：日期、条形、数值
    void showDays() {
        // Backgrounds and text colors swap so that the selected tab is blue with white text.
        weekTab.setBackgroundResource(isWeek ? R.drawable.count_left_blue_bg : R.drawable.count_left_white_bg);
        monthTab.setBackgroundResource(isWeek ? R.drawable.count_right_white_bg : R.drawable.count_right_blue_bg);
        weekTab.setTextColor(getResources().getColor(isWeek ? R.color.white : R.color.black));
        monthTab.setTextColor(getResources().getColor(isWeek ? R.color.black : R.color.white));
        List<String> keys = isWeek ? weekKey : monthKey;
        List<String> values = isWeek ? weekValue : monthValue;
        // max starts at 0, so all-zero or negative data leaves it at 0 and gives every bar weight
        // 0.
        double max = 0;
        for (String value : values) {
            max = Math.max(max, Double.parseDouble(value));
        }
        dayList.removeAllViews();
        // The label and number columns are both 64dp wide. The space between them is split between
        // the bar and a spacer.
        int width = Utils.dip2px(getActivity(), 64);
        for (int i = 0; i < keys.size(); i++) {
            double value = Double.parseDouble(values.get(i));
            LinearLayout row = new LinearLayout(getActivity());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // This padding is in raw pixels, unlike the dp-converted widths.
            row.setPadding(0, 8, 0, 8);
            TextView day = new TextView(getActivity());
            day.setText(keys.get(i));
            row.addView(day, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            View bar = new View(getActivity());
            bar.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            // The bar and spacer have zero width and share the middle by weights value/max and 1 -
            // value/max, which add up to 1. With max 20 and value 5, the bar gets 0.25 of the
            // middle and the spacer 0.75. The largest day's bar fills the whole middle.
            row.addView(bar, new LinearLayout.LayoutParams(0, Utils.dip2px(getActivity(), 12), max > 0 ? (float) (value / max) : 0));
            row.addView(new View(getActivity()), new LinearLayout.LayoutParams(0, 1, max > 0 ? (float) (1 - value / max) : 1));
            TextView count = new TextView(getActivity());
            // Shows the original string, not the parsed double.
            count.setText(values.get(i));
            count.setGravity(Gravity.RIGHT);
            row.addView(count, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            dayList.addView(row);
        }
    }

    /**
     * 获取统计
     */
    private void requestCount() {
        // The body is empty, so api() alone decides between order and income statistics.
        HttpUtils.requestData(api(), "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // 页面已关闭
                if (dayList == null) {
                    return;
                }
                try {
                    StaffResponse sr = response.body();
                    if (sr.error.equals("0")) {
                        // setData must run before showDays, because showDays reads the lists that
                        // setData fills.
                        setData(sr.data);
                        showDays();
                    } else {
                        // A server refusal leaves the earlier figures and rows as they were.
                        SnackUtils.show(dayList, sr.message, null);
                    }
                } catch (Exception e) {
                    //异常
                    ToastUtil.show(getActivity(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                if (dayList == null) {
                    return;
                }
                SnackUtils.show(dayList, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
