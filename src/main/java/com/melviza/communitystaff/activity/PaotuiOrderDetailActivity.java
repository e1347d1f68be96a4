/*
 * Order detail screen for errand orders, giving the base order-detail screen its layout, the
 * errand order endpoints, the type label, the errand fee and the intent for the route screen.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;

import com.melviza.communitystaff.R;

/**
 * 跑腿订单详情页（帮我买、帮我送、外卖以外的跑腿订单）
 */
public class PaotuiOrderDetailActivity extends BaseOrderDetailActivity {

    @Override
    int layoutId() {
        return R.layout.activity_paotui_order_detail;
    }

    @Override
    String api(String action) {
        // Appends the action to a fixed prefix, so an action "x" becomes "staff/paotui/order/x".
        return "staff/paotui/order/" + action;
    }

    @Override
    void showData() {
        orderType.setText(R.string.跑腿);
        money.setText(getString(R.string.rmgs) + data.paotui_amount);
    }

    @Override
    Intent pathIntent() {
        Intent intent = new Intent(this, PaotuiLookPathActivity.class);
        // The route screen receives the errand fee under "money".
        intent.putExtra("money", data.paotui_amount);
        return intent;
    }
}
