/*
 * Order detail screen for deliver-for-me orders: besides the type label and errand fee it fills in
 * the pickup contact, phone and address, and its route intent carries the pickup coordinates. It
 * uses the same errand order endpoints as the plain errand detail screen.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.widget.TextView;

import com.melviza.communitystaff.R;

/**
 * 帮我送订单详情页：取件人和取件地址，送达人和送达地址
 */
public class SongOrderDetailActivity extends BaseOrderDetailActivity {

    @Override
    int layoutId() {
        return R.layout.activity_song_order_detail;
    }

    @Override
    String api(String action) {
        return "staff/paotui/order/" + action;
    }

    @Override
    void showData() {
        orderType.setText(R.string.帮我送);
        // The fee shown is paotui_amount, prefixed by the rmgs string resource.
        money.setText(getString(R.string.rmgs) + data.paotui_amount);
        ((TextView) findViewById(R.id.from_name)).setText(data.o_contact);
        ((TextView) findViewById(R.id.from_phone)).setText(data.o_mobile);
        ((TextView) findViewById(R.id.from_address)).setText(data.o_addr + data.o_house);
    }

    @Override
    Intent pathIntent() {
        Intent intent = new Intent(this, SongLookPathActivity.class);
        intent.putExtra("money", data.paotui_amount);
        // Coordinates arrive as strings and are parsed to doubles so the route screen gets numeric
        // extras; Double.parseDouble throws on null or non-numeric text.
        intent.putExtra("o_lat", Double.parseDouble(data.o_lat));
        intent.putExtra("o_lng", Double.parseDouble(data.o_lng));
        return intent;
    }
}
