/*
 * Shows and hides a full-screen loading dialog held in one static field, so dismiss() acts only on
 * the most recently shown dialog.
 */
package com.melviza.communitystaff.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melviza.communitystaff.R;

/**
 *  进度条
 */

public class CustomLoadingIndicatorDialog {
	
    private static Dialog dialog;


    public static void showProgressDialog(Context context) {
        // Inflated with no parent; the size comes from the MATCH_PARENT params given to
        // setContentView below.
        View view = LayoutInflater.from(context).inflate(R.layout.progress_avld, null);
        //手机返回键可退出取消加载对话框
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setWindowAnimations(R.style.dialogAnim);
        dialog.show();

    }

    public static void dismiss()
    {
        // When nothing is showing this only clears the field, so calling it repeatedly does no
        // harm.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field drops the reference to the dialog and, through it, to its Context.
        dialog = null;
    }

}
