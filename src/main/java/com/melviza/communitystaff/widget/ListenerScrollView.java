/*
 * ScrollView that calls a registered listener whenever a downward scroll step ends at the bottom.
 */
package com.melviza.communitystaff.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到底部时回调ScrollBottomListener.onBottom()的ScrollView
 */
public class ListenerScrollView extends ScrollView {
    private ScrollBottomListener bottomListener;

    public interface ScrollBottomListener {
        void onBottom();
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomListener(ScrollBottomListener listener) {
        // Must be set before the user can reach the bottom, since onScrollChanged calls it without
        // a null check.
        this.bottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 向下滚动且已无法继续向下滚动，即到了底部
        if (t > oldt && !canScrollVertically(1)) {
            bottomListener.onBottom();
        }
    }
}
