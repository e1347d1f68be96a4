/*
 * Binds one withdrawal record per row: the amount with the rmgs prefix, the account text, the full
 * date and time, and a status label. A reason line appears only for refused records that carry a
 * reason.
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Items;
import com.melviza.communitystaff.utils.Utils;

/**
 * 提现明细:金额、账户、时间、状态(0审核中,1已到账,2被拒绝并显示原因)
 */
public class TiXianDetailItemAdapter extends ListItemAdapter<Items> {
    public TiXianDetailItemAdapter(Context context) {
        super(context, R.layout.item_tixian_detail);
    }

    @Override
    protected void bindRow(View row, int position) {
        TextView money = (TextView) row.findViewById(R.id.tixian_money);
        TextView account = (TextView) row.findViewById(R.id.tixian_account);
        TextView time = (TextView) row.findViewById(R.id.tixian_time);
        TextView status = (TextView) row.findViewById(R.id.tixian_status);
        TextView reason = (TextView) row.findViewById(R.id.tixian_reason);
        Items item = data.get(position);
        money.setText(context.getString(R.string.rmgs) + item.money);
        account.setText(item.account_info);
        time.setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        // Hidden first, so a row shows a reason only when the branch below turns it on.
        reason.setVisibility(View.GONE);
        // Only "1" and "2" have their own labels. Any other value, null included, falls to 审核中. A
        // status "2" record with an empty reason shows 已拒绝 alone.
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
    }
}
