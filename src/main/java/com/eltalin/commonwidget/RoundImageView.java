package com.eltalin.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view clipped to a circle (the default, for avatars) or, once a corner radius is set, to a
 * rounded rectangle, with an optional border drawn over the edge.
 */
public class RoundImageView extends AppCompatImageView {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    /** Corner radius in px; a negative value clips to a circle. */
    private float radius = -1;
    private float borderWidth = 0;
    private int borderColor = Color.WHITE;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            int r = attrs.getAttributeIntValue(APP_NS, "radius", Integer.MIN_VALUE);
            if (r != Integer.MIN_VALUE) {
                radius = dpToPx(r);
            }
            borderColor = attrs.getAttributeIntValue(APP_NS, "border_color", borderColor);
        }
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Rounded corners of the given radius in dp instead of a circle. */
    public void setRadius(int radiusDp) {
        this.radius = dpToPx(radiusDp);
        invalidate();
    }

    /** Back to a circle. */
    public void setCircle() {
        this.radius = -1;
        invalidate();
    }

    public void setBorderWidth(int borderWidthPx) {
        this.borderWidth = borderWidthPx;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        rect.set(0, 0, w, h);
        clipPath.rewind();
        if (radius < 0) {
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            float half = borderWidth / 2f;
            if (radius < 0) {
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - half, borderPaint);
            } else {
                rect.inset(half, half);
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            }
        }
    }

    /** Lets go of the picture shown (the view may be reused for another). */
    public void recycle() {
        setImageDrawable(null);
    }
}
