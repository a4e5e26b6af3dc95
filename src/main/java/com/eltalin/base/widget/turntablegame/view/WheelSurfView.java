/*
 * A square FrameLayout holds an inner PanView, which paints the slices from the current Builder,
 * and a 48dp pointer image centred over it. startRotate works out an end angle from the slice
 * count and drives PanView's rotation with a decelerating ValueAnimator, reporting through the
 * ResultCallback. stopRotate and detaching from the window cancel a spin without a result. The
 * Builder is state shared by sliceCount, onDraw and the end listener. A setConfig during a spin
 * therefore changes both what is drawn and which label is reported.
 */
package com.eltalin.base.widget.turntablegame.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.callback3.ResultCallback;

/**
 * The turntable game's wheel: a disc of slices (one colour, icon and label each, set through a
 * Builder) under a pointer at the top. startRotate spins it for the play time and stops with the
 * given slice under the pointer; the rotate listener is told before (applyImage with the pointer
 * view), while (animateImage with the animator) and after (onLoaded with the slice and its label).
 */
public class WheelSurfView extends FrameLayout {

    /** The wheel's look: slice colours, labels, icons, type and slice count. */
    public static class Builder {
        /**
         * Colours and labels are kept as the arrays passed in, not copied; slice i takes element i
         * of each.
         */
        Integer[] colors;
        String[] labels;
        List<Bitmap> icons;
        int type = 1;
        /**
         * When above zero this sets the slice count; otherwise the colour array's length does.
         */
        int sliceCount;

        public Builder setColors(Integer[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setLabels(String[] labels) {
            this.labels = labels;
            return this;
        }

        public Builder setIcons(List<Bitmap> icons) {
            // Icons are copied into a new list, so later changes to the caller's list do not reach
            // the wheel; the bitmaps themselves are shared.
            this.icons = icons == null ? null : new ArrayList<>(icons);
            return this;
        }

        /** 1: slices drawn from the colours and icons given here. */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setSliceCount(int sliceCount) {
            this.sliceCount = sliceCount;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    private static final int DEFAULT_SIZE_DP = 260;
    /**
     * Full turns added before the stop angle, so each spin runs at least six turns beyond a start
     * that lies within one turn.
     */
    private static final int ROUNDS = 6;

    private final PanView panView;
    private final ImageView pointerView;
    private Builder config = new Builder();
    private ResultCallback rotateListener;
    private ValueAnimator rotateAnimator;
    private int playTime;
    /**
     * Slice the running spin is heading for, or -1 when none is; a repeated request for the same
     * slice is ignored while it runs.
     */
    private int targetPosition = -1;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        panView = new PanView(context);
        addView(panView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointerView = new ImageView(context);
        LayoutParams pointerParams = new LayoutParams(dp(48), dp(48));
        pointerParams.gravity = Gravity.CENTER;
        addView(pointerView, pointerParams);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, 48dp gives 72 and 260dp gives 390.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 260dp each way, takes what the specs allow, then forces both sides to the smaller
        // value so the disc is square; an exact width of 300px with a 390px height gives 300 by
        // 300.
        int size = dp(DEFAULT_SIZE_DP);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int side = Math.min(width, height);
        super.onMeasure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
    }

    public void setRotateListener(ResultCallback rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setConfig(Builder config) {
        // A null config falls back to an empty Builder, which has no slices, so nothing is drawn
        // and startRotate returns at once.
        this.config = config == null ? new Builder() : config;
        panView.invalidate();
    }

    /** How long the next spin lasts, in seconds. */
    public void setPlayTime(int seconds) {
        this.playTime = seconds;
    }

    /**
     * Labels and icons never decide the count; extra ones are ignored and missing ones leave a
     * slice bare.
     */
    private int sliceCount() {
        if (config.sliceCount > 0) {
            return config.sliceCount;
        }
        return config.colors == null ? 0 : config.colors.length;
    }

    /** Spins the wheel and stops with slice position under the pointer. */
    public void startRotate(int position) {
        int count = sliceCount();
        if (count <= 0) {
            return;
        }
        // Wraps any int into 0..count-1, negatives too: with 8 slices, 10 becomes 2 and -3 becomes
        // 5.
        position = ((position % count) + count) % count;
        if (rotateAnimator != null && rotateAnimator.isRunning() && position == targetPosition) {
            return;
        }
        // A running spin toward another slice is cancelled first; its listener sees the cancel and
        // reports nothing.
        stopRotate();
        targetPosition = position;
        if (rotateListener != null) {
            rotateListener.applyImage(pointerView);
        }
        float sweep = 360f / count;
        // Starting from the rotation modulo 360 keeps the same visible angle while keeping the
        // value from growing spin after spin.
        float current = panView.getRotation() % 360f;
        // The middle of slice position lies position*sweep + sweep/2 degrees clockwise from the
        // top, and the rest of 360 brings it back to the top. With 4 slices and position 1 that is
        // 360 - 135 = 225, so the target is 6*360 + 225 = 2385.
        float stopAngle = 360f - (position * sweep + sweep / 2f);
        float target = 360f * ROUNDS + stopAngle;
        // playTime is in seconds; anything under one second, including 0 or a negative value,
        // gives 1000 ms.
        long duration = Math.max(1000L, playTime * 1000L);
        rotateAnimator = ValueAnimator.ofFloat(current, target);
        rotateAnimator.setDuration(duration);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                panView.setRotation((Float) animation.getAnimatedValue());
            }
        });
        final int stopPosition = position;
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd, so this flag keeps a cancelled spin
            // from reporting a result.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                targetPosition = -1;
                if (rotateListener != null) {
                    // A slice without a label is reported with an empty string.
                    String label = config.labels != null && stopPosition < config.labels.length
                            ? config.labels[stopPosition] : "";
                    rotateListener.onLoaded(stopPosition, label);
                }
            }
        });
        // The listener is handed the animator before start, so whatever it adds is in place from
        // the first frame.
        if (rotateListener != null) {
            rotateListener.animateImage(rotateAnimator);
        }
        rotateAnimator.start();
    }

    /** Stops a running spin where it is, without a result. */
    public void stopRotate() {
        if (rotateAnimator != null) {
            // cancel fires the cancel and end callbacks at once; clearing the field stops the
            // isRunning check from seeing this animator.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        targetPosition = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the animator from running on, and from calling onLoaded, after the
        // view has left the window.
        stopRotate();
        super.onDetachedFromWindow();
    }

    /** The disc itself; rotated as a whole while spinning. */
    private class PanView extends View {
        private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final Rect iconRect = new Rect();
        private final Path textPath = new Path();

        PanView(Context context) {
            super(context);
            textPaint.setColor(Color.parseColor("#6B3E00"));
            textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = sliceCount();
            if (count <= 0) {
                return;
            }
            float size = Math.min(getWidth(), getHeight());
            float radius = size / 2f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = 360f / count;
            // Slice 0 starts at the top and the slices follow clockwise.
            float start = -90f;
            for (int i = 0; i < count; i++) {
                Integer color = config.colors != null && i < config.colors.length ? config.colors[i] : null;
                // Slices without a colour, or with a null one, are filled light grey.
                slicePaint.setColor(color == null ? Color.LTGRAY : color);
                canvas.drawArc(oval, start, sweep, true, slicePaint);

                String label = config.labels != null && i < config.labels.length ? config.labels[i] : null;
                if (label != null && label.length() > 0) {
                    textPath.reset();
                    textPath.addArc(oval, start, sweep);
                    float textWidth = textPaint.measureText(label);
                    // Centres the label along the slice's arc, whose length is pi*r*sweep/180.
                    // With r=100 and 90 degrees that is about 157px, so a 40px label starts about
                    // 58px in. The radius/6 offset moves the text inward from the rim.
                    float arcLength = (float) (Math.PI * radius * sweep / 180f);
                    canvas.drawTextOnPath(label, textPath, (arcLength - textWidth) / 2f, radius / 6f, textPaint);
                }

                Bitmap icon = config.icons != null && i < config.icons.size() ? config.icons.get(i) : null;
                // Recycled bitmaps are skipped, since drawing one throws.
                if (icon != null && !icon.isRecycled()) {
                    double angle = Math.toRadians(start + sweep / 2f);
                    float iconCenter = radius * 0.62f;
                    // Half-size is the smaller of radius/5 and 0.55 times the half-chord of the
                    // slice, and at least 4px. With r=100 and 8 slices, sin(22.5°) gives about 21
                    // and radius/5 gives 20, so the icon is a 40px square centred 62px out along
                    // the slice's middle.
                    int half = (int) Math.min(radius / 5f, radius * Math.sin(Math.toRadians(sweep / 2f)) * 0.55f);
                    half = Math.max(half, 4);
                    int ix = (int) (cx + iconCenter * Math.cos(angle));
                    int iy = (int) (cy + iconCenter * Math.sin(angle));
                    iconRect.set(ix - half, iy - half, ix + half, iy + half);
                    canvas.drawBitmap(icon, null, iconRect, null);
                }
                start += sweep;
            }
        }
    }
}
