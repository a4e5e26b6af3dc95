/*
 * Runs a linear ValueAnimator from 1 to 0 over countTime, storing each value in remaining and
 * redrawing. onDraw draws a track ring, a white arc from 12 o'clock covering remaining × 360°, and
 * the remaining seconds, rounded up, as text. startCountDown first cancels any earlier animator,
 * so only one drives remaining at a time. The finish listener fires only when an animator runs to
 * its end without being cancelled.
 */
package com.eltalin.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A ring that empties over the count time while the remaining whole seconds show in its centre.
 * startCountDown starts again from full; cancelCountDown stops it where it is.
 */
public class CountTimeProgressView extends View {

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    /** Matches the 30 s timeout the liveness screen gives its detector. */
    private long countTime = 30000L;
    /** Remaining share of the count time, 1 when full and 0 when done. */
    private float remaining = 1f;
    private ValueAnimator animator;
    private OnCountDownFinishListener finishListener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CountTimeProgressView(Context context) {
        this(context, null);
    }

    public CountTimeProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountTimeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public long getCountTime() {
        return countTime;
    }

    /** The length of one countdown in milliseconds; takes effect at the next start. */
    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.finishListener = listener;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void startCountDown() {
        // Stops the previous run first; its own listener records the cancel, so it cannot report a
        // finish for the new run.
        cancelCountDown();
        remaining = 1f;
        animator = ValueAnimator.ofFloat(1f, 0f);
        // countTime is read here, which is why setCountTime only affects the next start.
        animator.setDuration(countTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            remaining = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animator, needed because ValueAnimator.cancel calls onAnimationCancel
            // and then onAnimationEnd; without the flag, cancelling or restarting would also call
            // onFinish.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
        animator.start();
    }

    public void cancelCountDown() {
        if (animator != null) {
            // Nulling the field makes isRunning false; remaining keeps its last value, so the ring
            // and text freeze where they were.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels when the view leaves its window, so the animator stops redrawing it and no
        // finish is reported afterwards.
        cancelCountDown();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progressPaint.getStrokeWidth() / 2;
        // Fits the ring inside the padding, inset by half the stroke; the rectangle is not forced
        // square, so an unequal width and height draw an oval.
        arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // Starts at −90°, which is 12 o'clock, and sweeps clockwise; the arc shrinks as remaining
        // falls.
        canvas.drawArc(arcRect, -90, 360 * remaining, false, progressPaint);
        // Rounds up, so the text shows 0s only at the very end. Example: countTime 30000 with
        // remaining 0.49 gives 14.7, shown as 15s.
        long seconds = (long) Math.ceil(countTime * remaining / 1000.0);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs vertically on the ring's centre.
        float baseline = arcRect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(seconds + "s", arcRect.centerX(), baseline, textPaint);
    }
}
