/*
 * Income statistics page. The four figures are the *_save fields with the rmgs string in front,
 * and the daily rows come from week_detail and month_detail.
 */
package com.melviza.communitystaff.fragment;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Data;

/**
 * 收入统计：今日、本周、本月、累计收入和每日收入
 */
public class IncomeCountFragment extends CountFragment {

    @Override
    int layout() {
        return R.layout.fragment_income_count;
    }

    @Override
    String api() {
        return "staff/tongji/money";
    }

    @Override
    void setData(Data data) {
        String rmb = getString(R.string.rmgs);
        setFigures(rmb + data.today_save, rmb + data.week_save, rmb + data.month_save, rmb + data.total_save);
        // The response lists are held as they are. showDays later parses each value as a double.
        weekKey = data.week_detail.key;
        weekValue = data.week_detail.value;
        monthKey = data.month_detail.key;
        monthValue = data.month_detail.value;
    }
}
