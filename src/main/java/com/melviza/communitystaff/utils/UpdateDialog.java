/*
 * A non-cancellable dialog built from the dialog_update layout, showing a message with a confirm
 * button and an optional cancel button. The constructor inflates the layout and caches the text
 * view, both buttons and the divider line. Callers then set the text, attach click listeners and
 * choose with setIsShow whether the cancel button and line appear. Nothing here dismisses the
 * dialog, so a listener has to.
 */
package com.melviza.communitystaff.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melviza.communitystaff.R;

public class UpdateDialog extends Dialog {
    private Context context;
    private LayoutInflater mInflater;
    private TextView mContent, mConfirm, mCancle;
    View line;

    boolean isShow;

    /**
     * The cancel button and its divider are always toggled together; GONE removes them from the
     * layout rather than leaving an empty gap.
     */
    public void setIsShow(boolean show) {
        isShow = show;
        if (isShow) {
            mCancle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            mCancle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

        }
    }


    public UpdateDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        setCustomDialog();
    }

    private void setCustomDialog() {
        // Back key and outside touches cannot close it, so one of the button listeners must call
        // dismiss.
        this.setCancelable(false);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        mContent = (TextView) mView.findViewById(R.id.content);
        mConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        mCancle = (TextView) mView.findViewById(R.id.tv_cancle);
        line = mView.findViewById(R.id.line);
        super.setContentView(mView);
    }

    /**
     * 选择： 是、取消
     * 显示温馨提示内容
     *
     * @param content
     */
    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * 给右边确认按钮添加点击事件
     *
     * @param listener
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
    }

    /**
     * 给左边取消按钮添加点击事件
     *
     * @param listener
     */
    public void setOnCancleListener(View.OnClickListener listener) {
        mCancle.setOnClickListener(listener);
    }
}
