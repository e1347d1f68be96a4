/*
 * Loads each image URL string into a center-cropped thumbnail with Glide, using the row layout and
 * list held by ListItemAdapter.
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melviza.communitystaff.R;

/**
 * 订单详情里的图片缩略图
 */
public class OrderDetailPicAdapter extends ListItemAdapter<String> {
    public OrderDetailPicAdapter(Context context) {
        super(context, R.layout.item_order_detail_pic);
    }

    @Override
    protected void bindRow(View row, int position) {
        ImageView pic = (ImageView) row.findViewById(R.id.order_pic);
        // Concatenating with "" turns a null entry into the text "null".
        Glide.with(context).load("" + data.get(position)).centerCrop().into(pic);
    }
}
