/*
 * Wraps one ValueAnimator over a float range and passes each animated value and the end event to
 * optional callbacks. configure only stores from, to and duration, which start reads when it
 * builds a fresh animator. Each start first cancels the previous run.
 */
package com.eltalin.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * A float animation from one value to another over a duration, reporting each value to an
 * OnUpdateListener and its end to an OnEndListener. configure may be called again before each
 * start.
 */
public class ScaleAnimator {

    public interface OnUpdateListener {
        void onUpdate(float progress);
    }

    public interface OnEndListener {
        void onAnimationEnd(Animator animation);
    }

    /**
     * Defaults animate 0 to 1 over 300 ms when configure is never called.
     */
    private float from = 0f;
    private float to = 1f;
    private long duration = 300;
    private OnUpdateListener onUpdateListener;
    private OnEndListener onEndListener;
    private ValueAnimator animator;

    public ScaleAnimator configure(float from, float to, long duration) {
        this.from = from;
        this.to = to;
        this.duration = duration;
        return this;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    /** Starts (or restarts) the animation. */
    public void start() {
        // Cancelling the running animator makes it report onAnimationEnd, so a restart also
        // delivers an end callback for the old run.
        cancel();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Listeners are read on each frame, so setting or clearing one mid-run takes
                // effect at once.
                if (onUpdateListener != null) {
                    onUpdateListener.onUpdate((Float) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEndListener != null) {
                    onEndListener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            // Nulling the field makes isRunning false right away.
            animator = null;
        }
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }
}
