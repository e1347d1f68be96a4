/*
 * Confirmation dialog with a title and two buttons; each button runs its optional listener and
 * then dismisses the dialog. The setters return the dialog, so calls can be chained before show().
 */
package com.melviza.communitystaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melviza.communitystaff.R;

/**
 * 确认对话框：标题 + 取消/确定，点击任一按钮后关闭
 */
public class RejectReceivingDialog extends Dialog {
    private TextView title;
    //确定按钮点击的监听
    private View.OnClickListener confirmListener;
    //取消按钮点击的监听
    private View.OnClickListener cancelListener;

    public RejectReceivingDialog(Context context) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reject_receiving, null);
        title = (TextView) view.findViewById(R.id.dialog_title);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                // dismiss runs after the listener, so the listener still sees the dialog open.
                dismiss();
            }
        });
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * Sets the title text and returns this for chaining.
     */
    public RejectReceivingDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * The listener given here is run by the confirm button.
     */
    public RejectReceivingDialog setNegativeButton(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /**
     * The listener given here is run by the cancel button.
     */
    public RejectReceivingDialog setPositiveButton(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }
}
