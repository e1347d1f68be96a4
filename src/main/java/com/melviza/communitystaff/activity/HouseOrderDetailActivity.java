/*
 * Specializes BaseOrderDetailActivity for house orders: its hooks supply the layout, request paths
 * under Api.FROM, the category and amount shown, one more cancellable status, and a path screen
 * that receives the amount.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Api;

/**
 * 家政、维修订单详情页（按Api.FROM区分家政和维修）
 */
public class HouseOrderDetailActivity extends BaseOrderDetailActivity {

    @Override
    int layoutId() {
        return R.layout.activity_house_order_detail;
    }

    @Override
    String api(String action) {
        // For action "x" this yields "staff/" + Api.FROM + "/order/x", so the path follows
        // whatever FROM holds at the time of the call.
        return "staff/" + Api.FROM + "/order/" + action;
    }

    //待设定总额时也可以取消
    @Override
    boolean canCancel() {
        return super.canCancel() || "4".equals(data.order_status);
    }

    @Override
    void showData() {
        orderType.setText(data.cate_title);
        money.setText(getString(R.string.rmgs) + data.amount);
    }

    @Override
    Intent pathIntent() {
        Intent intent = new Intent(this, HouseLookPathActivity.class);
        intent.putExtra("money", data.amount);
        return intent;
    }
}
