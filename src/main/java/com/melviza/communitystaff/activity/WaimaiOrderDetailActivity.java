/*
 * Order detail screen for takeaway orders: it uses the takeaway order endpoints, shows the
 * delivery fee, the shop's name, phone and address and one text line per ordered product, and adds
 * a staff-assignment condition to cancelling. Its route intent carries the fee, the staff id and
 * the order's coordinates.
 */
package com.melviza.communitystaff.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Product;

/**
 * 外卖订单详情页：商家和商品
 */
public class WaimaiOrderDetailActivity extends BaseOrderDetailActivity {

    @Override
    int layoutId() {
        return R.layout.activity_waimai_order_detail;
    }

    @Override
    String api(String action) {
        return "staff/waimai/order/" + action;
    }

    //还没有人接单（staff_id为0）时不能取消
    @Override
    boolean canCancel() {
        // The base class's own cancel conditions still apply after this check; a null staff_id
        // passes it.
        return !"0".equals(data.staff_id) && super.canCancel();
    }

    @Override
    void showData() {
        orderType.setText(R.string.外卖);
        // Takeaway shows pei_amount as its fee, where the errand screens use paotui_amount.
        money.setText(getString(R.string.rmgs) + data.pei_amount);
        ((TextView) findViewById(R.id.from_name)).setText(data.shop.title);
        ((TextView) findViewById(R.id.from_phone)).setText(data.shop.phone);
        ((TextView) findViewById(R.id.from_address)).setText(data.shop.addr);
        //商品列表：名称 x数量 价格
        LinearLayout products = (LinearLayout) findViewById(R.id.products_layout);
        // Removes rows from any earlier call so a repeated showData does not append duplicate
        // product lines.
        products.removeAllViews();
        for (Product product : data.products) {
            TextView tv = new TextView(this);
            // E.g. name "Rice", number 2 and price 12 give "Rice x2  ", then the rmgs text, then
            // 12.
            tv.setText(product.product_name + " x" + product.product_number + "  " + getString(R.string.rmgs) + product.product_price);
            products.addView(tv);
        }
    }

    @Override
    Intent pathIntent() {
        Intent intent = new Intent(this, WaimaiLookPathActivity.class);
        intent.putExtra("money", data.pei_amount);
        // The route screen receives staff_id as a string, including "0" when no one has taken the
        // order.
        intent.putExtra("staff_id", data.staff_id);
        intent.putExtra("o_lat", Double.parseDouble(data.o_lat));
        intent.putExtra("o_lng", Double.parseDouble(data.o_lng));
        return intent;
    }
}
