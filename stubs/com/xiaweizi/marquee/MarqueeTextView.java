// Stand-in for the marquee text view library (not served): a one-line TextView whose text scrolls in from the right
// edge and out at the left, again and again, one pass taking the set duration per text width.
package com.xiaweizi.marquee;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    private Scroller scroller;
    private int rndDuration = 10000;
    private int xPaused;
    private boolean paused = true;
    private boolean first = true;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setEllipsize(null);
    }

    public int getRndDuration() {
        return rndDuration;
    }

    /** Milliseconds the text takes to move by its own width. */
    public void setRndDuration(int duration) {
        rndDuration = duration;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Starts scrolling from just beyond the right edge. */
    public void startScroll() {
        xPaused = -getWidth();
        paused = true;
        first = true;
        resumeScroll();
    }

    public void resumeScroll() {
        if (!paused) {
            return;
        }
        setHorizontallyScrolling(true);
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        int textWidth = textWidth();
        int distance = textWidth - xPaused;
        int duration = (int) ((long) rndDuration * distance / Math.max(1, textWidth));
        if (first) {
            first = false;
        }
        scroller.startScroll(xPaused, 0, distance, 0, Math.max(0, duration));
        invalidate();
        paused = false;
    }

    public void pauseScroll() {
        if (scroller == null || paused) {
            return;
        }
        paused = true;
        xPaused = scroller.getCurrX();
        scroller.abortAnimation();
    }

    /** Stops and puts the text back at its start. */
    public void stopScroll() {
        if (scroller == null) {
            return;
        }
        paused = true;
        scroller.startScroll(0, 0, 0, 0, 0);
    }

    private int textWidth() {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        String s = text.toString();
        getPaint().getTextBounds(s, 0, s.length(), rect);
        return Math.max(rect.width(), (int) getPaint().measureText(s));
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null || paused) {
            return;
        }
        if (scroller.isFinished()) {
            // one pass done: come in again from the right
            xPaused = -getWidth();
            paused = true;
            resumeScroll();
        }
    }
}
