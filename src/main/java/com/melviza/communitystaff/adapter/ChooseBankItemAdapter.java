/*
 * Fills each row of the bank-choice list with one bank name string through the shared list adapter
 * base.
 */
package com.melviza.communitystaff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melviza.communitystaff.R;

/**
 * 选择银行弹窗里的银行名称列表
 */
public class ChooseBankItemAdapter extends ListItemAdapter<String> {
    public ChooseBankItemAdapter(Context context) {
        // Starts with the base class's empty list; names arrive later through setData.
        super(context, R.layout.item_choose_bank);
    }

    @Override
    protected void bindRow(View row, int position) {
        TextView name = (TextView) row.findViewById(R.id.bank_name);
        name.setText(data.get(position));
    }
}
