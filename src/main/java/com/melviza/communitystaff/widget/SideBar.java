/*
 * Vertical A–Z plus # index bar that splits its height into equal cells, one per letter, draws
 * each letter centred in its cell and maps touch height to a letter. While a finger moves, each
 * change of letter highlights it, reports it to the listener and shows it in the attached
 * TextView. Lifting or cancelling clears the highlight and hides the TextView.
 */
package com.melviza.communitystaff.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melviza.communitystaff.R;

/**
 * 字母索引栏：竖排A-Z和#，触摸时回调所触字母，并在TextView里显示
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index of the highlighted letter, or -1 when none is touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // 27 equal cells, so a 540 px tall bar gets 20 px cells.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text is 80% of the cell height but never over 14 sp, so it shrinks only on short bars.
        paint.setTextSize(Math.min(cell * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? getResources().getColor(R.color.colorTheme) : Color.parseColor("#666666"));
            // Subtracting half of descent plus ascent (ascent is negative) puts the text's
            // vertical middle at the cell centre.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: y 105 on a 540 px bar gives 105 / 540 * 27 = 5.25, so index 5 and letter F. A y
        // of 540 or more gives 27 and is ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                // textView, and listener below, must be set before touches arrive, as neither is
                // null-checked.
                textView.setVisibility(View.INVISIBLE);
                invalidate();
                break;
            default:
                // Reporting only on a change means sliding within one cell calls the listener
                // once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    listener.onTouchingLetterChanged(LETTERS[index]);
                    textView.setText(LETTERS[index]);
                    textView.setVisibility(View.VISIBLE);
                    invalidate();
                }
                break;
        }
        // Returning true keeps the whole gesture, including ACTION_UP, coming to this view.
        return true;
    }
}
