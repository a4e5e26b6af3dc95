// Stand-in for the SVGA animation player's view (library not served): a real ImageView that shows an SVGADrawable and
// runs it over the movie's frames at its frame rate for the set number of loops (0 = endless), reporting steps,
// repeats and the end to its SVGACallback; an empty movie ends at once.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Drives the drawable's current frame, but the drawable paints no sprites, so playing shows only
 * its stacked StaticLayout texts, unlike the SVGA player's view, which shows the movie's frames.
 */
public class SVGAImageView extends ImageView {

    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;
    private ValueAnimator animator;
    private boolean animating;
    private boolean ending;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * This and the next constructor ignore the SVGA attributes a layout may set (loop count,
     * clears-after-stop, auto-play, source), which the SVGA player's view reads here; only the
     * ImageView ones apply.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        if (videoItem == null) {
            setImageDrawable(null);
            return;
        }
        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem == null ? new SVGADynamicEntity() : dynamicItem);
        drawable.setCleared(clearsAfterStop);
        setImageDrawable(drawable);
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        play(0, true);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        int frames = drawable.getVideoItem().getFrames();
        int target = frames <= 0 ? 0 : Math.max(0, Math.min(frame, frames - 1));
        drawable.setCurrentFrame(target);
        drawable.setCleared(false);
        if (andPlay) {
            play(target, false);
        } else if (callback != null) {
            callback.onStep(target, frames <= 0 ? 1.0 : (target + 1) / (double) frames);
        }
    }

    private void play(final int startFrame, boolean fromStart) {
        cancelAnimator();
        final SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        drawable.setCleared(false);
        final SVGAVideoEntity video = drawable.getVideoItem();
        final int frames = video.getFrames();
        long duration = video.getDurationMillis();
        animating = true;
        if (frames <= 0 || duration <= 0) {
            // Nothing to show: a counted run is over at once, an endless one just stays on.
            if (loops > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (animating && svgaDrawable() == drawable && animator == null) {
                            finish();
                        }
                    }
                });
            }
            return;
        }
        final int first = fromStart ? 0 : startFrame;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(first, frames - 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(Math.max(1, (frames - first) * 1000L / Math.max(1, video.getFPS())));
        valueAnimator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                drawable.setCurrentFrame(frame);
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) frames);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && animator == animation) {
                    animator = null;
                    finish();
                }
            }
        });
        animator = valueAnimator;
        valueAnimator.start();
    }

    private void finish() {
        if (ending) {
            return;
        }
        ending = true;
        animating = false;
        SVGADrawable drawable = svgaDrawable();
        if (clearsAfterStop && drawable != null) {
            drawable.setCleared(true);
        }
        if (callback != null) {
            callback.onFinished();
        }
        ending = false;
    }

    private void cancelAnimator() {
        ValueAnimator current = animator;
        animator = null;
        if (current != null) {
            current.removeAllUpdateListeners();
            current.cancel();
        }
    }

    public void pauseAnimation() {
        boolean wasAnimating = animating;
        cancelAnimator();
        animating = false;
        if (wasAnimating && callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        cancelAnimator();
        animating = false;
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.setCleared(clear);
        }
    }

    /** Stops and drops the shown movie. */
    public void clear() {
        stopAnimation(true);
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
