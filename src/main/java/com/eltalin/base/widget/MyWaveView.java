package com.eltalin.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The "speaking" ring behind a seat's avatar. While waving, rings grow out from the centre and fade;
 * with the border hidden only the image (set with setImageResource) pulses. stopWave lets the view
 * go quiet, clearWave and reset stop at once; reset also shows the border again and drops the image.
 */
public class MyWaveView extends AppCompatImageView {

    private static final long PERIOD = 1200L;
    private static final int RINGS = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;
    private boolean hideBorder;
    private int waveColor = Color.parseColor("#CCFFFFFF");

    public MyWaveView(Context context) {
        this(context, null);
    }

    public MyWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    /** true: no rings are drawn, the image alone pulses. */
    public void setHideBorder(boolean hideBorder) {
        this.hideBorder = hideBorder;
        invalidate();
    }

    public boolean isWaving() {
        return animator != null && animator.isRunning();
    }

    public void startWave() {
        setVisibility(VISIBLE);
        if (isWaving()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PERIOD);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            if (hideBorder) {
                float scale = 1f + 0.1f * (float) Math.sin(progress * Math.PI);
                setScaleX(scale);
                setScaleY(scale);
            }
            invalidate();
        });
        animator.start();
    }

    public void stopWave() {
        clearWave();
    }

    public void clearWave() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        setScaleX(1f);
        setScaleY(1f);
        setVisibility(INVISIBLE);
        invalidate();
    }

    /** Back to the state of a fresh view, for a recycled seat. */
    public void reset() {
        clearWave();
        hideBorder = false;
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hideBorder || animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy) - paint.getStrokeWidth();
        if (max <= 0) {
            return;
        }
        float min = max * 0.7f;
        for (int i = 0; i < RINGS; i++) {
            float p = (progress + (float) i / RINGS) % 1f;
            paint.setColor(waveColor);
            paint.setAlpha((int) (Color.alpha(waveColor) * (1f - p)));
            canvas.drawCircle(cx, cy, min + (max - min) * p, paint);
        }
    }
}
