/*
 * Draws a full-circle track and then an arc of 360 × value / maxValue degrees, both inside the
 * largest centred square. The arc's SweepGradient is rebuilt on each draw. The canvas is turned by
 * −90° so the sweep, which starts at 3 o'clock, begins at the top instead. Setters store their
 * values and invalidate, so the next onDraw shows them.
 */
package com.eltalin.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress: a grey track and an arc from the top, clockwise, of value / maxValue, painted with
 * the gradient colours.
 */
public class CircleProgress extends View {
    private float value;
    private float maxValue = 100f;
    private int[] gradientColors = {Color.parseColor("#FF6A8C"), Color.parseColor("#FF6A8C")};
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float strokeWidth;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        // Clamps to 0..maxValue using the max at the time of the call; a later setMaxValue does
        // not re-clamp the stored value.
        this.value = Math.max(0f, Math.min(value, maxValue));
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setGradientColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // SweepGradient needs at least two colours, so a single colour is doubled into a flat
            // gradient; an empty or null array is ignored.
            gradientColors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
            arcPaint.setShader(null);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + half;
        float top = (getHeight() - size) / 2f + half;
        // Insets the square by half the stroke on each side so the stroke, which straddles the
        // path, stays inside the view; e.g. 100×60 px with a 6 px stroke gives a 54 px box
        // starting at (23, 3).
        rect.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        // A zero or negative max would divide by zero below, so only the track is drawn.
        if (maxValue <= 0) {
            return;
        }
        SweepGradient gradient = new SweepGradient(rect.centerX(), rect.centerY(), gradientColors, null);
        arcPaint.setShader(gradient);
        canvas.save();
        // The gradient's colour seam and the arc's start angle are both at 0°, so rotating both to
        // the top keeps the first colour at the arc's start.
        canvas.rotate(-90, rect.centerX(), rect.centerY());
        // For example, value 25 of max 100 sweeps 90°, a quarter ring ending at 3 o'clock.
        canvas.drawArc(rect, 0, 360f * value / maxValue, false, arcPaint);
        canvas.restore();
    }
}
