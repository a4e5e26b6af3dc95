/*
 * Clips the card's own drawing to a rounded rectangle whose four corners take separate radii from
 * public fields, each radius used on both axes.
 */
package com.eltalin.sayu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * description :圆角卡片
 */
public class RadiusCardView extends CardView {
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    protected RadiusCardView() {
        super(null);
    }

    public RadiusCardView(Context context) {
        super(context);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RectF getRectF() {
        Rect rect = new Rect();
        // The drawing rect includes the scroll offset, so the clip follows scrolled content.
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = getRectF();
        // addRoundRect reads x,y radius pairs clockwise from the top-left; the fields default to
        // 0, which gives square corners, and a change shows only on the next draw.
        float[] radius = new float[]{topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius};
        path.addRoundRect(rectF, radius, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
