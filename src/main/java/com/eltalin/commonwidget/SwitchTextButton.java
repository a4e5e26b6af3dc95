/*
 * Draws a pill-shaped on/off switch itself. The track colour blends from the unchecked to the
 * checked colour as thumbPosition goes from 0 to 1, and the thumb circle slides by the same
 * fraction. The text for the current state sits on the side opposite the thumb. A click flips
 * checked through setChecked, which animates thumbPosition once the view is laid out, jumps it
 * otherwise, and then calls the listener.
 */
package com.eltalin.commonwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch with its state written on the track ("ON"/"OFF" texts can be changed): a tap
 * toggles it, the thumb slides, and the listener is told.
 */
public class SwitchTextButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchTextButton buttonView, boolean isChecked);
    }

    /** Same listener under the name some screens use. */
    public interface OnSwitchCheckedListener extends OnCheckedChangeListener {
    }

    private boolean checked;
    /**
     * 0 at the left (off) end, 1 at the right (on) end; during an animation it trails behind
     * checked.
     */
    private float thumbPosition;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;
    private int checkedColor = Color.parseColor("#FF6A8C");
    private int uncheckedColor = Color.parseColor("#DDDDDD");
    private int thumbColor = Color.WHITE;
    private String textOn = "ON";
    private String textOff = "OFF";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchTextButton(Context context) {
        this(context, null);
    }

    public SwitchTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
        // Taps go through setChecked(boolean), so they animate once the view is laid out.
        setOnClickListener(v -> setChecked(!checked));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wrap-content gives 50 x 26 dp; resolveSize lets an exact parent size win and caps the
        // size at an at-most limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    public void setChecked(boolean checked) {
        // Before the first layout there is no width to slide across, so the state jumps.
        setChecked(checked, isLaidOut());
    }

    public void setChecked(boolean checked, boolean animate) {
        // Setting the same value returns here, with no redraw and no listener call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        float target = checked ? 1f : 0f;
        // Cancelling stops an older animation from writing thumbPosition after this one starts;
        // the new animation starts from wherever the thumb stopped.
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(thumbPosition, target);
            animator.setDuration(150L);
            animator.addUpdateListener(a -> {
                thumbPosition = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            thumbPosition = target;
            invalidate();
        }
        // The listener is called at once, while the thumb may still be moving.
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /** Sets the state without telling the listener. */
    public void setCheckedNoEvent(boolean checked) {
        OnCheckedChangeListener l = listener;
        // This works because setChecked reads the listener field when it runs; the saved listener
        // is put back afterwards.
        listener = null;
        setChecked(checked, false);
        listener = l;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setText(String textOn, String textOff) {
        this.textOn = textOn;
        this.textOff = textOff;
        invalidate();
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    public void setUncheckedColor(int color) {
        uncheckedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(blend(uncheckedColor, checkedColor, thumbPosition));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float margin = h * 0.1f;
        float thumbRadius = radius - margin;
        // The thumb centre runs from radius to w - radius: with w = 100 and h = 52 it moves from
        // 26 to 74 and sits at 50 when the position is 0.5.
        float cx = radius + (w - 2 * radius) * thumbPosition;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, h / 2f, thumbRadius, paint);
        String text = checked ? textOn : textOff;
        if (text != null && !text.isEmpty()) {
            // The text is centred on the track part the thumb leaves free, moved by the margin
            // toward the middle: with w = 100 and h = 52, checked gives x = 24 + 5.2 = 29.2 and
            // unchecked gives x = 70.8.
            float textX = checked ? (w - 2 * radius) / 2f + margin : w - (w - 2 * radius) / 2f - margin;
            // Subtracting the mean of descent and ascent puts the middle of the glyphs on h / 2.
            float textY = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            textPaint.setColor(checked ? Color.WHITE : Color.parseColor("#999999"));
            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    /**
     * Each channel is mixed linearly: ratio 0 returns from, 1 returns to, and 0.5 gives the
     * midpoint of every channel, truncated.
     */
    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}
