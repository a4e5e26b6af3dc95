/*
 * A FrameLayout that draws a bitmap behind its children and scrolls it endlessly, vertically or
 * horizontally, by tiling copies end to end. The bitmap comes from the src attribute, built once
 * in onSizeChanged, or from setSrcBitmap. It is scaled to fill the view's width for vertical
 * scrolling or its height for horizontal. While scrolling, each onDraw posts scrollRunnable after
 * 5 ms. The runnable lowers offset by speed and invalidates, so drawing and stepping drive each
 * other. A nonzero maskColor is painted over the bitmap on every draw.
 */
package com.eltalin.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.R;

public class SrcScrollFrameLayout extends FrameLayout {
    public Drawable srcDrawable;
    public Bitmap bitmap;
    /**
     * Pixels moved per step; the constructor multiplies it by the speed attribute, so the default
     * factor 3 gives 1.5.
     */
    public float speed = 0.5f;
    public float offset = 0;
    public Paint paint;
    public Matrix matrix;
    public int orientation; //0表示垂直方向
    /**
     * How many extra tiles follow the first one: the number of whole bitmap lengths that fit in
     * the view, plus one.
     */
    public int copies = 0;
    /**
     * Read from isScroll, default true, so scrolling starts from the first onDraw without a
     * startScroll call.
     */
    public boolean scrolling;

    @ColorInt
    public int maskColor;

    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            int finalLength = isVertical() ? bitmap.getHeight() : bitmap.getWidth();
            // Wraps once a full bitmap length has scrolled off: with a bitmap height of 800,
            // offset goes back to 0 when it reaches -800.
            if (offset + finalLength <= 0) {
                offset = 0;
            }
            offset -= speed;
            invalidate();
        }
    };


    public SrcScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SrcScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SrcScrollFrameLayout, defStyleAttr, 0);
        int speedFactor = tArray.getInteger(R.styleable.SrcScrollFrameLayout_speed, 3);
        orientation = tArray.getInteger(R.styleable.SrcScrollFrameLayout_scrollOrientation, 0);
        speed *= speedFactor;
        srcDrawable = tArray.getDrawable(R.styleable.SrcScrollFrameLayout_src);
        scrolling = tArray.getBoolean(R.styleable.SrcScrollFrameLayout_isScroll, true);
        maskColor = tArray.getColor(R.styleable.SrcScrollFrameLayout_maskLayerColor, 0);
        tArray.recycle();
        // FrameLayout skips onDraw by default; the bitmap is drawn there, so drawing must be
        // enabled.
        setWillNotDraw(false);
        paint = new Paint();
        matrix = new Matrix();
    }


    /**
     * Keeps the aspect ratio and must run after measurement: vertically, a 540 by 960 source in a
     * view 1080 wide becomes 1080 by 1920.
     */
    public final Bitmap scaleBitmap(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int targetWidth;
        int targetHeight;
        if (isVertical()) {
            targetWidth = getMeasuredWidth();
            targetHeight = targetWidth * height / width;
        } else {
            targetHeight = getMeasuredHeight();
            targetWidth = width * targetHeight / height;
        }
        return Bitmap.createScaledBitmap(src, targetWidth, targetHeight, true);
    }

    public final boolean isVertical() {
        return orientation == 0;
    }

    public void startScroll() {
        if (scrolling) {
            return;
        }
        scrolling = true;
        postDelayed(scrollRunnable, 5);
    }


    public void stopScroll() {
        if (!scrolling) {
            return;
        }
        scrolling = false;
        removeCallbacks(scrollRunnable);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float length = isVertical() ? bitmap.getHeight() : bitmap.getWidth();
        // Draws the first tile at the current offset, shifted along the scroll axis only.
        if (offset + length != 0) {
            matrix.reset();
            if (isVertical()) {
                matrix.postTranslate(0, offset);
            } else {
                matrix.postTranslate(offset, 0);
            }
            canvas.drawBitmap(bitmap, matrix, paint);
        }

        // Trailing tiles are drawn only when the first one no longer reaches the far edge, each
        // placed one bitmap length after the previous one.
        if (length + offset < (isVertical() ? getMeasuredHeight() : getMeasuredWidth())) {
            for (int i = 0; i < copies; i++) {
                matrix.reset();
                if (isVertical()) {
                    matrix.postTranslate(0, offset + (i + 1) * bitmap.getHeight());
                } else {
                    matrix.postTranslate(offset + (i + 1) * bitmap.getWidth(), 0);
                }

                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }

        if (maskColor != 0) {
            canvas.drawColor(maskColor);
        }
        // Posting from onDraw keeps the loop running only while the view is actually drawn;
        // stopScroll removes the pending post.
        if (scrolling) {
            getHandler().postDelayed(scrollRunnable, 5);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a BitmapDrawable source is used, and the bitmap is built once: after the first
        // success, further size changes return early.
        if (srcDrawable == null || !(srcDrawable instanceof BitmapDrawable)) {
            return;
        }

        if (getVisibility() == GONE) {
            return;
        }
        if (w == 0 || h == 0 || bitmap != null) {
            return;
        }
        // Copied to RGB_565 before scaling; for example, a view 2000 tall with a 1920-tall scaled
        // bitmap gives n = 1 and copies = 2.
        Bitmap src = ((BitmapDrawable) srcDrawable).getBitmap().copy(Bitmap.Config.RGB_565, true);
        bitmap = scaleBitmap(src);
        int n = isVertical() ? getMeasuredHeight() / bitmap.getHeight() : getMeasuredWidth() / bitmap.getWidth();
        copies = n + 1;
        if (!src.isRecycled()) {
            src.isRecycled();
            System.gc();
        }
    }

    /**
     * Pauses scrolling during the swap and resumes only if it was running. A bitmap in another
     * config is copied to RGB_565. offset is kept.
     */
    public void setSrcBitmap(Bitmap src) {
        boolean scrolling = this.scrolling;
        if (scrolling) {
            stopScroll();
        }
        Bitmap copy;
        if (src.getConfig() != Bitmap.Config.RGB_565) {
            copy = src.copy(Bitmap.Config.RGB_565, true);
        } else {
            copy = src;
        }
        // Scaling uses the current measured size, so this must be called after layout:
        // createScaledBitmap throws on a zero target size.
        bitmap = scaleBitmap(copy);
        int n = isVertical() ? getMeasuredHeight() / bitmap.getHeight() : getMeasuredWidth() / bitmap.getWidth();
        copies = n + 1;
        if (!src.isRecycled()) {
            src.isRecycled();
            System.gc();
        }

        if (!copy.isRecycled()) {
            copy.isRecycled();
            System.gc();
        }

        if (scrolling) {
            startScroll();
        }
    }

}
