/*
 * Hides the soft keyboard of the window holding v, then shows a short Snackbar with text on
 * snackRootView.
 */
package com.melviza.communitystaff.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melviza.communitystaff.widget.BaseApplication;

public class SnackUtils {

    // 先收起v的软键盘,再显示Snackbar
    public static void show(View snackRootView, String text, View v) {
        // A null v skips hiding the keyboard, and the Snackbar is still shown.
        if (v != null) {
            InputMethodManager methodManager = (InputMethodManager) BaseApplication.context.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        Snackbar.make(snackRootView, text, Snackbar.LENGTH_SHORT).show();
    }
}
