/*
 * Order-count statistics page. The four figures are the raw *_orders strings with no currency
 * prefix, and the daily rows come from week_arr and month_arr.
 */
package com.melviza.communitystaff.fragment;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Data;

/**
 * 订单统计：今日、本周、本月、累计完成的订单数和每日订单数
 */
public class OrderCountFragment extends CountFragment {

    @Override
    int layout() {
        return R.layout.fragment_order_count;
    }

    @Override
    String api() {
        return "staff/tongji/order";
    }

    @Override
    void setData(Data data) {
        setFigures(data.today_orders, data.week_orders, data.month_orders, data.total_orders);
        weekKey = data.week_arr.key;
        weekValue = data.week_arr.value;
        monthKey = data.month_arr.key;
        monthValue = data.month_arr.value;
    }
}
