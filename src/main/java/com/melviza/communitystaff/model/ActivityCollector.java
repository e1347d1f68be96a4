/*
 * Keeps a lock-guarded static list of open activities so that all of them can be closed at once
 * from any thread. addActivity and removeActivity change the list, and finishAll closes every
 * activity in it on the main thread.
 */
package com.melviza.communitystaff.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的Activity，退出登录时一起关闭
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭调用时打开的所有Activity。可在任意线程调用（Stringinterceptor在网络线程调用），
     * finish总在主线程执行
     */
    public static void finishAll() {
        final List<Activity> open;
        synchronized (ActivityCollector.class) {
            // Copying under the lock means the finish loop runs without holding it, and
            // removeActivity calls made during finishing cannot change the list being looped over.
            open = new ArrayList<>(activities);
        }
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                for (Activity activity : open) {
                    activity.finish();
                }
            }
        };
        // On the main thread the activities finish at once; otherwise they finish later, after
        // this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finish.run();
        } else {
            new Handler(Looper.getMainLooper()).post(finish);
        }
    }
}
