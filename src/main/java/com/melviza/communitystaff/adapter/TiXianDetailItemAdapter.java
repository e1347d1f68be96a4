package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细:金额、账户、时间、状态(0审核中,1已到账,2被拒绝并显示原因)
 */
public class TiXianDetailItemAdapter extends BaseAdapter {
    private Context context;
    private List<Items> data = new ArrayList<>();

    public TiXianDetailItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tixian_detail, parent, false);
        }
        TextView money = (TextView) convertView.findViewById(R.id.tixian_money);
        TextView account = (TextView) convertView.findViewById(R.id.tixian_account);
        TextView time = (TextView) convertView.findViewById(R.id.tixian_time);
        TextView status = (TextView) convertView.findViewById(R.id.tixian_status);
        TextView reason = (TextView) convertView.findViewById(R.id.tixian_reason);
        Items item = data.get(position);
        money.setText(context.getString(R.string.rmgs) + item.money);
        account.setText(item.account_info);
        time.setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        reason.setVisibility(View.GONE);
        if ("1".equals(item.status)) {
            status.setText("已到账");
        } else if ("2".equals(item.status)) {
            status.setText("已拒绝");
            if (!TextUtils.isEmpty(item.reason)) {
                reason.setVisibility(View.VISIBLE);
                reason.setText(item.reason);
            }
        } else {
            status.setText("审核中");
        }
        return convertView;
    }
}
