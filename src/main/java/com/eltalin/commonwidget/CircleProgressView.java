/*
 * Draws a ring-shaped progress indicator: a full background circle plus a clockwise arc from the
 * top whose length is progress/max of 360 degrees. Colors, stroke width, max and starting progress
 * come from XML attributes. onMeasure sizes the square arc bounds, and setMax or setProgress store
 * a value and request a redraw.
 */
package com.eltalin.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DisplayUtils;

/**
 * 圆形进度
 */
public class CircleProgressView extends View {

    public int strokeWidth;

    public int max;
    public int progress;

    public Paint progressPaint, backgroundPaint;
    public RectF arcRect;

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        int progressColor = a.getColor(R.styleable.CircleProgressView_cpvProgressColor, Color.BLACK);
        int progressDefaultColor = a.getColor(R.styleable.CircleProgressView_cpvProgressDefaultColor,
                Color.TRANSPARENT);
        // Defaults to 2 dp when the attribute is absent; the same width insets the arc bounds in
        // onMeasure.
        strokeWidth = a.getDimensionPixelSize(R.styleable.CircleProgressView_cpvProgressWidth,
                DisplayUtils.dipToPx(2));
        max = a.getInteger(R.styleable.CircleProgressView_cpvMax, 100);
        progress = a.getInteger(R.styleable.CircleProgressView_cpvProgress, 0);
        a.recycle();

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(progressDefaultColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setAntiAlias(true);

        arcRect = new RectF(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw background
        canvas.drawArc(arcRect, -90, 360, false, backgroundPaint);
        // draw progress
        int sweep = (int) (progress * 1.0 / max * 360);
        // The sweep is truncated to whole degrees: progress 25 of max 100 gives 90, a quarter ring
        // starting at 12 o'clock (-90 degrees).
        canvas.drawArc(arcRect, -90, sweep, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the shorter side so the ring stays circular inside the top-left square.
        int length = getMeasuredWidth() > getMeasuredHeight() ? getMeasuredHeight() : getMeasuredWidth();
        // Inset by the stroke width because a stroke is centered on its path; an 80-pixel side
        // with a 4-pixel stroke gives bounds (4, 4, 76, 76).
        arcRect.set(strokeWidth, strokeWidth, length - strokeWidth, length - strokeWidth);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
