package com.galronix.communitystaff.adapter;

import android.view.View;

import com.galronix.communitystaff.model.Items;
import com.galronix.communitystaff.widget.SetMoneyDialog;

class PaotuiOrderAdapter$24 implements View.OnClickListener {
    final PaotuiOrderAdapter adapter;
    final SetMoneyDialog dialog;
    final int position;

    PaotuiOrderAdapter$24(PaotuiOrderAdapter adapter, SetMoneyDialog setMoneyDialog, int position) {
        this.adapter = adapter;
        this.dialog = setMoneyDialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String money = this.dialog.inputMoney.getText().toString().trim();
        // The amount is only trimmed, so an empty or non-numeric value is sent unchanged. The
        // order comes from the position captured when this listener was made.
        PaotuiOrderAdapter._access$600(this.adapter, "staff/paotui/order/setprice", money, ((Items) PaotuiOrderAdapter._access$200(this.adapter).get(this.position)).order_id);
    }
}
