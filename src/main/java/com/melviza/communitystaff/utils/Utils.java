/*
 * Static helpers for writing exception traces to crash files, cutting bitmaps into circles,
 * formatting timestamps given in seconds, converting dp to pixels, converting BD-09 to GCJ-02
 * coordinates and building a Google Directions request URL. The methods share no state apart from
 * constants. saveCrashInfo2File reads the application context from BaseApplication.context.
 */
package com.melviza.communitystaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.melviza.communitystaff.widget.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    private static final String TAG = "Utils";
    /**
     * Used by both coordinate methods; it equals pi * 3000 / 180.
     */
    private static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 把异常信息写入应用files/crash目录下的文件，并打印日志；本方法不抛出异常
     */
    public static void saveCrashInfo2File(Exception ex) {
        try {
            StringWriter writer = new StringWriter();
            // The stack trace is captured as text so that the same string goes to logcat and to
            // the file.
            ex.printStackTrace(new PrintWriter(writer));
            String trace = writer.toString();
            Log.e(TAG, trace);
            File dir = new File(BaseApplication.context.getFilesDir(), "crash");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Each call writes a new file named after the current time in milliseconds, as
            // crash-<millis>.log.
            File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
            FileWriter out = new FileWriter(file);
            // close runs in finally, so the writer is closed even when write fails; that failure
            // still reaches the outer catch.
            try {
                out.write(trace);
            } finally {
                out.close();
            }
        } catch (Throwable t) {
            // Catching Throwable means that a failure while logging never reaches callers such as
            // RequestOrderService.
            Log.e(TAG, "saveCrashInfo2File: " + t);
        }
    }

    /**
     * 把图片裁剪成圆形（取中间的正方形）
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 200x100 bitmap gives size 100, left 50 and top 0, so the middle 100x100
        // square is kept.
        int size = Math.min(width, height);
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The opaque circle is drawn first; SRC_IN then keeps bitmap pixels only where the circle
        // is, leaving the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * unix时间戳（秒）按pattern格式化
     */
    public static String convertDate(String unixSeconds, String pattern) {
        // Seconds become milliseconds: " 60" trims to 60 and gives 60000. Text that is not a
        // number throws NumberFormatException.
        long millis = Long.parseLong(unixSeconds.trim()) * 1000L;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        // Gives the same result as dipToPx under another name.
        return dipToPx(context, dp);
    }

    /**
     * 百度坐标(BD-09)转火星坐标(GCJ-02)的纬度
     */
    public static double bd_lat_u(double lat, double lng) {
        // Both methods compute the same z and theta from the shifted point. bd_lat_u returns the
        // sine part and bd_lon_u the cosine part, so call both with the same (lat, lng) to get one
        // point.
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        return z * Math.sin(theta);
    }

    /**
     * 百度坐标(BD-09)转火星坐标(GCJ-02)的经度
     */
    public static double bd_lon_u(double lat, double lng) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        return z * Math.cos(theta);
    }

    /**
     * Google Directions API（json）的请求地址：起点、可选途经点、终点
     */
    public static String getDirectionsUrl(LatLng origin, LatLng waypoint, LatLng dest, Context context) {
        StringBuilder url = new StringBuilder("https://maps.googleapis.com/maps/api/directions/json?");
        // Coordinates are appended as Java's default double text, such as 39.9,116.4, without URL
        // encoding.
        url.append("origin=").append(origin.latitude).append(',').append(origin.longitude);
        url.append("&destination=").append(dest.latitude).append(',').append(dest.longitude);
        // Without a waypoint the parameter is left out, giving a plain origin-to-destination
        // route.
        if (waypoint != null) {
            url.append("&waypoints=").append(waypoint.latitude).append(',').append(waypoint.longitude);
        }
        url.append("&mode=driving");
        return url.toString();
    }
}
