/*
 * Draws a round button and animates its progress ring. onDraw paints a filled disc, then an arc
 * from the top whose sweep follows progress, then either two pause bars or a play triangle
 * depending on playing. startPlay runs a linear ValueAnimator that moves progress from its current
 * value up to 1 and redraws on each frame. pausePlay and finishPlay cancel that animator;
 * finishPlay also resets progress to 0. Detaching the view cancels the animator too.
 */
package com.eltalin.message.widget.chatinput.record;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The round play button of the recorded-voice preview: a play sign while idle or paused, a pause
 * sign while playing, and a ring that fills over the longest recording (60 s) as playback runs.
 * pausePlay keeps the ring where it is; finishPlay empties it.
 */
public class ProgressButton extends View {

    /**
     * A full ring filled from empty takes this long, 60000 ms.
     */
    private static final long MAX_PLAY_MILLIS = 60 * 1000L;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final Path iconPath = new Path();

    /**
     * Null while paused, finished or detached; startPlay replaces it, so at most one runs at a
     * time.
     */
    private ValueAnimator animator;
    /**
     * Filled share of the ring, from 0 to 1; onDraw sweeps 360 * progress degrees.
     */
    private float progress;
    private boolean playing;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts dp to pixels: at density 2 the 3 dp ring stroke is 6 px wide.
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(0xFFEEEEEE);
        ringPaint.setColor(0xFF8A6CFF);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setColor(Color.DKGRAY);
        setClickable(true);
    }

    /** Starts, or resumes after pausePlay, the ring and shows the pause sign. */
    public void startPlay() {
        playing = true;
        if (animator != null) {
            // Without this cancel, an earlier animator's listener would keep writing progress
            // alongside the new one.
            animator.cancel();
        }
        // Only the unfilled share of the 60 s is left, so the ring keeps one speed across pauses:
        // at progress 0.25 it runs 0.75 * 60000 = 45000 ms.
        long remaining = (long) ((1f - progress) * MAX_PLAY_MILLIS);
        animator = ValueAnimator.ofFloat(progress, 1f);
        // ValueAnimator rejects a negative duration; at progress 1 this gives 0 ms.
        animator.setDuration(Math.max(remaining, 0L));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
        invalidate();
    }

    /** Stops the ring where it is and shows the play sign. */
    public void pausePlay() {
        playing = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    /** Playback ended: empties the ring and shows the play sign. */
    public void finishPlay() {
        // pausePlay cancels the animator before the reset, so no late frame can write progress
        // back above 0.
        pausePlay();
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frames from calling invalidate on a view that is no longer attached.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = ringPaint.getStrokeWidth();
        // Insetting the radius by the whole stroke keeps the ring inside the view: 96 px wide with
        // a 6 px stroke gives cx 48 and radius 42, and the stroke's outer edge reaches 45.
        float radius = Math.min(cx, cy) - stroke;
        // A view too small to hold the ring draws nothing.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees is the top, so progress 0.5 draws the right half of the ring, clockwise.
        canvas.drawArc(ringRect, -90f, 360f * progress, false, ringPaint);

        // Half the icon height, scaled to the disc.
        float icon = radius * 0.45f;
        // iconPath is reused across draws, so it must be cleared first.
        iconPath.reset();
        if (playing) {
            float bar = icon * 0.35f;
            // Each bar is 0.35 * icon wide; the left bar starts and the right bar ends 0.6 * icon
            // from the centre.
            canvas.drawRect(cx - icon * 0.6f, cy - icon, cx - icon * 0.6f + bar, cy + icon, iconPaint);
            canvas.drawRect(cx + icon * 0.6f - bar, cy - icon, cx + icon * 0.6f, cy + icon, iconPaint);
        } else {
            // The triangle's flat side sits 0.6 * icon left of centre and its tip icon right of
            // it.
            iconPath.moveTo(cx - icon * 0.6f, cy - icon);
            iconPath.lineTo(cx + icon, cy);
            iconPath.lineTo(cx - icon * 0.6f, cy + icon);
            iconPath.close();
            canvas.drawPath(iconPath, iconPaint);
        }
    }
}
