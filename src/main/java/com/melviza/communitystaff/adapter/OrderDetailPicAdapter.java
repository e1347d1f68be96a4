package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melviza.communitystaff.R;

import java.util.ArrayList;

/**
 * 订单详情里的图片缩略图
 */
public class OrderDetailPicAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> data = new ArrayList<>();

    public OrderDetailPicAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_pic, parent, false);
        }
        ImageView pic = (ImageView) convertView.findViewById(R.id.order_pic);
        Glide.with(context).load("" + data.get(position)).centerCrop().into(pic);
        return convertView;
    }
}
