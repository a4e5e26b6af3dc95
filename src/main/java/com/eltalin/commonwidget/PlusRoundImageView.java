/*
 * Clips an AppCompatImageView's drawing to a shape chosen by type: 0 leaves it unclipped, 1 clips
 * to an oval touching all four edges, and any other value clips to a rounded rectangle. Rounded
 * corners use roundRadius for all four when it is nonzero, and otherwise the per-corner radii
 * array loaded from XML. onDraw builds the path, clips the canvas, and only then lets the
 * superclass draw, so the image stays inside the shape.
 */
package com.eltalin.commonwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

public class PlusRoundImageView extends AppCompatImageView {


    /**
     * loadAttributes replaces this with 0 when the plus_type attribute is absent, so such views
     * draw unclipped.
     */
    public int type = 2; // 0:正常的图形,1:圆形,2:圆角,默认是角圆角
    public Paint paint;//画笔
    public Path path;
    /**
     * Field initializers run after the superclass constructor, so getResources is available here,
     * and all of them run before loadAttributes, so the per-corner fields below already hold this
     * 10 dp default.
     */
    public final int defaultRadius = dpToPx(10);

    public PlusRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // convert DP to Real Pixel
    public final int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, this.getResources().getDisplayMetrics());
    }

    public PlusRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
        // Initialize and configure drawing objects
        initDrawingObjects();
    }


    public int roundRadius = 0;

    public int radiusLeftTop = defaultRadius;
    public int radiusLeftBottom = defaultRadius;
    public int radiusRightTop = defaultRadius;
    public int radiusRightBottom = defaultRadius;
    public float[] radii = new float[8];

    public final void initDrawingObjects() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new Path();

    }

    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.PlusRoundImageView, defStyleAttr, 0);
        type = a.hasValue(R.styleable.PlusRoundImageView_plus_type) ? a.getInt(R.styleable.PlusRoundImageView_plus_type, 0)
                : 0;

        roundRadius = a.hasValue(R.styleable.PlusRoundImageView_plus_round_radius) ?
                a.getDimensionPixelSize(R.styleable.PlusRoundImageView_plus_round_radius, 0) : 0;
        radiusLeftTop = a.hasValue(R.styleable.PlusRoundImageView_round_radius_left_top) ?
                a.getDimensionPixelSize(R.styleable.PlusRoundImageView_round_radius_left_top, radiusLeftTop) : radiusLeftTop;
        radiusLeftBottom = a.hasValue(R.styleable.PlusRoundImageView_round_radius_left_bottom) ?
                a.getDimensionPixelSize(R.styleable.PlusRoundImageView_round_radius_left_bottom, radiusLeftBottom) : radiusLeftBottom;
        radiusRightTop = a.hasValue(R.styleable.PlusRoundImageView_round_radius_right_top) ?
                a.getDimensionPixelSize(R.styleable.PlusRoundImageView_round_radius_right_top, radiusRightTop) : radiusRightTop;
        radiusRightBottom = a.hasValue(R.styleable.PlusRoundImageView_round_radius_right_bottom) ?
                a.getDimensionPixelSize(R.styleable.PlusRoundImageView_round_radius_right_bottom, radiusRightBottom) : radiusRightBottom;
        // Path.addRoundRect reads these eight values as x/y radius pairs clockwise from the
        // top-left: top-left, top-right, bottom-right, bottom-left.
        radii[0] = radii[1] = radiusLeftTop;
        radii[2] = radii[3] = radiusRightTop;
        radii[4] = radii[5] = radiusRightBottom;
        radii[6] = radii[7] = radiusLeftBottom;

        a.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (type != 0) {
            // Rewind empties the path while keeping its storage, so each draw starts from a fresh
            // shape sized to the current width and height.
            path.rewind();
            if (type == 1) {
                // Using half the width and half the height as radii turns the rectangle into an
                // oval, which is a circle when the view is square.
                path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), getWidth() / 2, getHeight() / 2, Path.Direction.CW);
            } else {
                if (roundRadius != 0) {
                    path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundRadius, roundRadius,
                            Path.Direction.CW);
                } else {
                    path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii,
                            Path.Direction.CW);
                }
            }
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * Takes dp and stores pixels; a nonzero value makes every corner use it on the next draw,
     * replacing the per-corner radii.
     */
    public void setRadius(int roundRadius) {
        this.roundRadius = dpToPx(roundRadius);
    }

}
