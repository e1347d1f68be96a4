// Stand-in for AVLoadingIndicatorView (com.wang.avi): the spinner of layout progress_avld, here Android's own
// indeterminate ProgressBar; it takes android: attributes only.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
