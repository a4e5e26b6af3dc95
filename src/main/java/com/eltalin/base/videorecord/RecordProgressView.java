/*
 * Each frame draws three rectangles. First a full-width track, then a fill from the left edge to
 * progress times the width, and last a square mark whose side equals the view height, centred at
 * minPoint times the width. Both values are fractions of the width. setProgress clamps its value
 * to 0..1, but setMinPoint stores its value as given.
 */
package com.eltalin.base.videorecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar of the recorded length: filled up to progress (0..1), with a mark at the shortest length
 * that may be kept.
 */
public class RecordProgressView extends View {
    private float progress;
    private float minPoint;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setColor(Color.parseColor("#FF6A8C"));
        markPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 4 dp of height, which resolveSize keeps unless the parent gives an exact or
        // smaller limit; the width always takes the spec size, so wrap_content fills what the
        // parent offers.
        int height = (int) (4 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Recorded part, 0..1. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** Where the shortest keepable length lies, 0..1. */
    public void setMinPoint(float minPoint) {
        this.minPoint = minPoint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        canvas.drawRect(0, 0, w, h, trackPaint);
        canvas.drawRect(0, 0, w * progress, h, progressPaint);
        // The mark is drawn only until the fill reaches it. Example: with minPoint 0.1 on a 300 px
        // bar, the mark sits at x 30 and disappears once progress is 0.1. A minPoint of 0 never
        // draws a mark.
        if (minPoint > 0 && progress < minPoint) {
            float x = w * minPoint;
            canvas.drawRect(x - h / 2f, 0, x + h / 2f, h, markPaint);
        }
    }
}
