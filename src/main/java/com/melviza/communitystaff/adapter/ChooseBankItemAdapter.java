package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melviza.communitystaff.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行弹窗里的银行名称列表
 */
public class ChooseBankItemAdapter extends BaseAdapter {
    private Context context;
    private List<String> data = new ArrayList<>();

    public ChooseBankItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_bank, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.bank_name);
        name.setText(data.get(position));
        return convertView;
    }
}
