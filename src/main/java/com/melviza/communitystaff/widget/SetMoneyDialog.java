/*
 * Dialog with an amount input and confirm and cancel buttons: confirm runs the optional listener
 * and then closes, while cancel only closes. The input field is public, so the listener can read
 * the typed amount.
 */
package com.melviza.communitystaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melviza.communitystaff.R;

/**
 * 设定总额对话框：输入金额，点击确定回调，点击任一按钮后关闭
 */
public class SetMoneyDialog extends Dialog {
    public EditText inputMoney;
    //确定按钮点击的监听
    private View.OnClickListener confirmListener;

    public SetMoneyDialog(Context context) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_money, null);
        inputMoney = (EditText) view.findViewById(R.id.input_money);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                // No check of the typed text is made here, so an empty or invalid amount still
                // closes the dialog after the listener runs.
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel has no listener, so nothing else happens on close.
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * The listener given here is run by the confirm button.
     */
    public SetMoneyDialog setNegativeButton(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }
}
