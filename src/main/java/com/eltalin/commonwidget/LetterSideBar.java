/*
 * Draws the letters A–Z as a vertical index, each in an equal slice of the view's height, and maps
 * finger position to a letter. While a finger is down or moving, the touched slice is reported to
 * the listener and shown in an optional overlay TextView, but only when the index changes. On
 * release or cancel the selection resets to -1 and the overlay is hidden. Every touch event is
 * consumed here in dispatchTouchEvent.
 */
package com.eltalin.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母导航栏
 */
public class LetterSideBar extends View {

    public static String[] letters = {"A", "B", "C", "D", "E","F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T","U",
            "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is touched; comparing against it suppresses repeated callbacks for the
     * same letter.
     */
    public int selectedIndex = -1;
    public Paint paint = new Paint();

    public TextView textView;

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldletterPosition = selectedIndex;
        final OnTouchingLetterChangedListener listener = LetterSideBar.this.listener;
        // Scales y to a slot: in a 520-pixel view, y = 130 gives 130 / 520 × 26 = 6.5, truncated
        // to 6, the letter G.
        final int letterPosition = (int) (y / getHeight() * letters.length);

        switch (action) {
            // 抬起
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the highlight and background and hides the overlay text.
                setBackgroundDrawable(null);
                this.selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;

            default:
                // -0x1 is the ARGB value 0xFFFFFFFF, an opaque white background shown while
                // touching.
                setBackgroundColor(-0x1);
                if (oldletterPosition != letterPosition) {
                    // Indexes outside the letter range, from dragging well past either end, are
                    // ignored and keep the last letter selected.
                    if (letterPosition >= 0 && letterPosition < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[letterPosition]);
                        }
                        if (textView != null) {
                            textView.setText(letters[letterPosition]);
                            textView.setVisibility(VISIBLE);
                        }
                        selectedIndex = letterPosition;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        float singleHeight = height * 1.0f / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(255, 155, 180));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(40);
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of each slice, so letter i occupies the band from i
            // to i + 1 slice heights.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears the paint, which is why color, bold typeface, antialiasing and the
            // 40-pixel text size are set again at the top of each iteration.
            paint.reset();
        }
    }



    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
