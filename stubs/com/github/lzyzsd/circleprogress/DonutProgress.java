// Stand-in for the circle progress library's donut (not served): draws an unfinished ring, the finished arc from the
// starting degree clockwise in proportion to progress/max, and the percentage in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF finishedRect = new RectF();
    private float progress;
    private int max = 100;
    private int startingDegree;
    private float strokeWidth;
    private boolean showText = true;

    public DonutProgress(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to View. This stub reads no donut_ XML attributes, unlike the
     * library, which takes progress, max, colors, stroke widths and text settings from them, so a
     * layout that sets them gets these defaults here.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        finishedPaint.setColor(Color.rgb(66, 145, 241));
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getProgress() {
        return progress;
    }

    /** Clamped to 0..max. */
    public void setProgress(float progress) {
        // Unlike the library, which keeps progress modulo max when it exceeds max and does not
        // raise negative values, this stub pins values to the range.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            setProgress(progress);
        }
    }

    public int getStartingDegree() {
        return startingDegree;
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedPaint.setColor(color);
        invalidate();
    }

    /**
     * This stub changes both ring widths together. The library keeps a separate unfinished stroke
     * width with its own setter, so this call there leaves the grey ring as it was.
     */
    public void setFinishedStrokeWidth(float width) {
        strokeWidth = width;
        finishedPaint.setStrokeWidth(width);
        unfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    private float getProgressAngle() {
        return progress / max * 360f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(fallback, widthMeasureSpec), resolveSize(fallback, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        finishedRect.set(half, half, getWidth() - half, getHeight() - half);
        float angle = getProgressAngle();
        canvas.drawArc(finishedRect, startingDegree + angle, 360 - angle, false, unfinishedPaint);
        canvas.drawArc(finishedRect, startingDegree, angle, false, finishedPaint);
        if (showText) {
            String text = (int) (progress * 100 / max) + "%";
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
