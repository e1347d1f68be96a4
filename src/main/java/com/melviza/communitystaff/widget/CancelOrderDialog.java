/*
 * A dialog that collects a reason for cancelling an order: the user taps one of three preset
 * reason labels, may type a note, then confirms or cancels. onCreate inflates the layout and binds
 * the views through ButterKnife, so the view fields stay null until the dialog is first created.
 * Tapping a reason resets all three labels through reverseView, highlights the tapped one and
 * stores its text in mainThing. The ok and cancel buttons run the listeners given to
 * setPositiveButton and setNegativeButton and then dismiss the dialog.
 */
package com.melviza.communitystaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melviza.communitystaff.R;

public class CancelOrderDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Used to fetch drawables and colours in onClick and reverseView.
     */
    Context context;
    //取消按钮点击的监听
    View.OnClickListener positiveListener;
    //确定按钮点击的监听
    View.OnClickListener negativeListener;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.youshi)
    TextView youshi;
    @BindView(R.id.laibuji)
    TextView laibuji;
    @BindView(R.id.bushufu)
    TextView bushufu;
    @BindView(R.id.note)
    public EditText note;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * Text of the chosen reason; it stays "" if the user never taps a label.
     */
    public String mainThing = "";

    public CancelOrderDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_cancel_order_dialog);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates; it also wires the three reason labels to onClick.
        ButterKnife.bind(this);
        //确定事件监听
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //若监听不为空，直接返回监听方法
                if (negativeListener != null) {
                    // The listener runs before dismiss, so it can still read note and mainThing
                    // while the dialog is open.
                    negativeListener.onClick(v);
                }
                //否则只是关闭了Dialog
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消事件监听点击是同样的逻辑
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                // The dialog is dismissed whether or not a listener was set.
                dismiss();
            }
        });
    }


    /**
     * Every click first resets all labels, so at most one is highlighted: tapping youshi and then
     * laibuji leaves only laibuji highlighted and mainThing holding laibuji's text.
     */
    @OnClick({R.id.youshi, R.id.laibuji, R.id.bushufu})
    public void onClick(View view) {
        reverseView();
        switch (view.getId()) {
            case R.id.youshi:
                youshi.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_pre_bg));
                youshi.setTextColor(context.getResources().getColor(R.color.colorTheme));
                mainThing = youshi.getText().toString();
                break;
            case R.id.laibuji:
                laibuji.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_pre_bg));
                laibuji.setTextColor(context.getResources().getColor(R.color.colorTheme));
                mainThing = laibuji.getText().toString();
                break;
            case R.id.bushufu:
                bushufu.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_pre_bg));
                bushufu.setTextColor(context.getResources().getColor(R.color.colorTheme));
                mainThing = bushufu.getText().toString();
                break;
            default:
                break;
        }
    }

    /**
     * Restores the unselected background and lightBlack text on all three labels.
     */
    private void reverseView() {
        youshi.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_nomal_bg));
        laibuji.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_nomal_bg));
        bushufu.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_nomal_bg));
        youshi.setTextColor(context.getResources().getColor(R.color.lightBlack));
        laibuji.setTextColor(context.getResources().getColor(R.color.lightBlack));
        bushufu.setTextColor(context.getResources().getColor(R.color.lightBlack));


    }

    /**
     * 确定按钮事件监听
     *
     * @param listener
     * @return
     */

    public CancelOrderDialog setPositiveButton(View.OnClickListener listener) {
        // Stored in negativeListener, the field the ok button calls, so this listener runs on
        // confirm.
        this.negativeListener = listener;
        return this;
    }

    /**
     * 取消按钮事件监听
     *
     * @param listener
     * @return
     */
    public CancelOrderDialog setNegativeButton(View.OnClickListener listener) {
        // Stored in positiveListener, the field the cancel button calls.
        this.positiveListener = listener;
        return this;
    }

}
