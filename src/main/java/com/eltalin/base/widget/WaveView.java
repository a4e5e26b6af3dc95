/*
 * Draws expanding, fading circles centred in the view. While running, the createCircle runnable
 * posts itself every speed ms and records a creation time per circle. onDraw turns each circle's
 * age into its radius and alpha, drops circles older than duration, and redraws every 16 ms until
 * none remain. stop only halts new circles; stopImmediately also clears those on screen.
 */
package com.eltalin.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple rings: from {@link #start()} on, a new circle starts every "speed" ms at the initial
 * radius and grows over "duration" ms to maxRadiusRate of half the view's smaller side, fading out.
 */
public class WaveView extends View {
    private float initialRadius;
    private float maxRadius;
    private float maxRadiusRate = 0.85f;
    /**
     * Once setMaxRadius is called, the size-based radius is never used again.
     */
    private boolean maxRadiusSet;
    private long duration = 2000L;
    private int speed = 500;
    /**
     * The curve maps age fraction to both growth and fade.
     */
    private Interpolator interpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Creation timestamps in ms, oldest first.
     */
    private final List<Long> circles = new ArrayList<>();
    private boolean running;
    private long lastCreateTime;

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                newCircle();
                // The runnable schedules itself again, so circles keep coming until running goes
                // false.
                postDelayed(this, speed);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }

    public void setMaxRadiusRate(float rate) {
        maxRadiusRate = rate;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Time between two rings, in ms. */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setInterpolator(Interpolator interpolator) {
        // null falls back to linear.
        this.interpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!maxRadiusSet) {
            // E.g. a 300x200 view at rate 0.85 gives 200*0.85/2 = 85 px.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2f;
        }
    }

    public void start() {
        if (!running) {
            running = true;
            // Clears any pending post before running at once, so only one chain of posts exists.
            removeCallbacks(createCircle);
            createCircle.run();
        }
    }

    /** Stops new rings; those under way finish. */
    public void stop() {
        running = false;
        // Circles already in the list stay and keep animating until their age reaches duration.
        removeCallbacks(createCircle);
    }

    /** Stops and clears at once. */
    public void stopImmediately() {
        stop();
        circles.clear();
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Skips a circle when the last one is younger than speed, e.g. a restart 200 ms after the
        // last circle with speed 500.
        if (now - lastCreateTime < speed) {
            return;
        }
        circles.add(now);
        lastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed here too, so a rate set after the last size change still applies.
        float max = maxRadiusSet ? maxRadius : Math.min(getWidth(), getHeight()) * maxRadiusRate / 2f;
        long now = System.currentTimeMillis();
        int baseAlpha = Color.alpha(paint.getColor());
        Iterator<Long> iterator = circles.iterator();
        while (iterator.hasNext()) {
            long created = iterator.next();
            // Age as a fraction of duration: 500 ms old with duration 2000 gives 0.25, so on the
            // linear curve the radius is a quarter of the way from initial to max and alpha is 75%
            // of the base.
            float fraction = (now - created) / (float) duration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            float radius = initialRadius + value * (max - initialRadius);
            int alpha = (int) (baseAlpha * (1f - value));
            // setAlpha changes the paint colour itself, so the colour is saved and restored to
            // keep baseAlpha right for the next circle.
            int oldColor = paint.getColor();
            paint.setAlpha(alpha);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
            paint.setColor(oldColor);
        }
        if (!circles.isEmpty()) {
            // Redraws about 60 times a second while circles remain; drawing stops on its own once
            // the list is empty.
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the runnable chain so no posts outlive the window.
        stop();
        super.onDetachedFromWindow();
    }
}
