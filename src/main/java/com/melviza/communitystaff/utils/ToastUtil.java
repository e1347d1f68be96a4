/*
 * Shows a short toast from any thread, either directly or by posting it to the main looper.
 */
package com.melviza.communitystaff.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 显示短Toast，可在任意线程调用
 */
public class ToastUtil {

    public static void show(final Context context, final String text) {
        // On the main thread the toast shows at once; from other threads it is posted and shows
        // after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(Context context, int resId) {
        // The string resource is resolved on the calling thread, then passed to the String
        // overload.
        show(context, context.getString(resId));
    }
}
