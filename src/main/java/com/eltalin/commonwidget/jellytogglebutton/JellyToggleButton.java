package com.eltalin.commonwidget.jellytogglebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;

import androidx.annotation.ColorInt;

import app.graphics.TextDirection;

/**
 * A switch: a rounded track with a round thumb that slides from the left end (off) to the right end
 * (on). The thumb takes the left colour at the left end and the right colour at the right end,
 * blending between them while it moves. For a change the caller wants reported, the state listener
 * is told the progress (0 = left, 1 = right) and the direction while the thumb moves, and the end
 * once, when it arrives; the checked-change listener of CompoundButton is told once per change.
 */
public class JellyToggleButton extends CompoundButton {

    /**
     * Told while the thumb moves and when it arrives: process runs from 0 (left, off) to 1 (right,
     * on).
     */
    public interface OnStateChangeListener {
        void onStateChange(float process, TextDirection direction, JellyToggleButton jtb);
    }

    private static final long DURATION = 250L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int leftThumbColor = Color.WHITE;
    private int rightThumbColor = Color.WHITE;
    private int leftBackgroundColor = Color.parseColor("#FFE5E5E5");
    private int rightBackgroundColor = Color.parseColor("#FF9B6BFF");
    private float process;
    private ValueAnimator animator;
    private OnStateChangeListener stateListener;

    public JellyToggleButton(Context context) {
        this(context, null);
    }

    public JellyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setButtonDrawable(null);
        setBackground(null);
        process = isChecked() ? 1f : 0f;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    /** A colour resource id, read when set. */
    public void setLeftThumbColor(int colorResId) {
        leftThumbColor = resolve(colorResId);
        invalidate();
    }

    /** A colour resource id, read when set. */
    public void setRightThumbColor(int colorResId) {
        rightThumbColor = resolve(colorResId);
        invalidate();
    }

    public void setLeftBackgroundColor(@ColorInt int color) {
        leftBackgroundColor = color;
        invalidate();
    }

    public void setRightBackgroundColor(@ColorInt int color) {
        rightBackgroundColor = color;
        invalidate();
    }

    private int resolve(int colorResId) {
        try {
            return getContext().getResources().getColor(colorResId);
        } catch (RuntimeException e) {
            // Not a resource: taken as a colour value.
            return colorResId;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * Changes the state, the thumb sliding (jumping while the view has no width); with
     * callListener false neither listener is told of it, as with setCheckedWithoutAnim.
     */
    public void setChecked(boolean checked, boolean callListener) {
        if (apply(checked, callListener) && getWidth() != 0) {
            slideTo(checked);
        } else {
            jumpTo(checked);
        }
    }

    /** Changes the state without animation; with callListener false neither listener is told. */
    public void setCheckedWithoutAnim(boolean checked, boolean callListener) {
        apply(checked, callListener);
        jumpTo(checked);
    }

    /**
     * Writes the state; a change is reported to the state listener once, when the thumb arrives,
     * and only if the caller asked for it. Whether the thumb still has to move is returned.
     */
    private boolean apply(boolean checked, boolean callListener) {
        if (checked != isChecked()) {
            reportOnArrival = callListener;
        }
        // CompoundButton has no silent setter: the state is written with notifications suppressed.
        silent = !callListener;
        try {
            super.setChecked(checked);
        } finally {
            silent = false;
        }
        return checked ? process < 1f : process > 0f;
    }

    private boolean silent;
    private boolean reportOnArrival;
    private OnCheckedChangeListener checkedListener;

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedListener = listener;
        super.setOnCheckedChangeListener(listener == null ? null : (buttonView, isChecked) -> {
            if (!silent && checkedListener != null) {
                checkedListener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    private void jumpTo(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }
        arrive(checked);
    }

    /** The thumb at its end: the state listener is told of a change it is owed, once. */
    private void arrive(boolean checked) {
        process = checked ? 1f : 0f;
        if (reportOnArrival) {
            reportOnArrival = false;
            notifyState(checked ? TextDirection.RIGHT : TextDirection.LEFT);
        }
        invalidate();
    }

    private void slideTo(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }
        final TextDirection direction = checked ? TextDirection.LEFT_TO_RIGHT : TextDirection.RIGHT_TO_LEFT;
        animator = ValueAnimator.ofFloat(process, checked ? 1f : 0f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            if (animation.getAnimatedFraction() >= 1f) {
                arrive(checked);
                return;
            }
            process = (float) animation.getAnimatedValue();
            // Frames on the way are told as moving, never as an end, so a caller acting on the
            // ends acts once.
            if (reportOnArrival && process > 0f && process < 1f) {
                notifyState(direction);
            }
            invalidate();
        });
        animator.start();
    }

    private void notifyState(TextDirection direction) {
        if (stateListener != null) {
            stateListener.onStateChange(process, direction, this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (44 * density), widthMeasureSpec);
        int h = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setColor(blend(leftBackgroundColor, rightBackgroundColor, process));
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = h * 0.1f;
        float thumbRadius = radius - inset;
        float cx = left + radius + (w - 2 * radius) * process;
        paint.setColor(blend(leftThumbColor, rightThumbColor, process));
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    private static int blend(int from, int to, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked(), true);
    }
}
