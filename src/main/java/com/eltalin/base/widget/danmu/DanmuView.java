/*
 * Runs bullet comments across the view from right to left on as many lines as fit the view's
 * height in line-height steps. addDanmu queues a Pending (item, big horn flag, crossing time) and
 * calls drain. While the view is active and laid out, drain hands each waiting item to the first
 * line whose lineFreeAt time has passed, or reposts itself for when the earliest line frees. show
 * builds the item view, books its line and starts a linear ValueAnimator on its translationX; the
 * animator stays in running until its end listener removes it and its view. clear, used by prepare
 * and release, cancels all of this and resets the lines.
 */
package com.eltalin.base.widget.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import danmu.DanmuItem;

/**
 * Bullet comments that cross the view from right to left, on as many lines as the view's height
 * holds. An item waits in a queue until a line is free (its last item has moved fully in). Each item
 * moves by a {@link ValueAnimator} of its x position (int values, from the right edge to its own
 * negative width); the latest one is {@link #getAnimator()}. A "big horn" item (a room-wide notice)
 * takes the big horn background image. While inactive, items wait. When the last item has left and
 * nothing waits, the {@link OnNotListener} is told.
 */
public class DanmuView extends FrameLayout {

    /** Told when every item has crossed and nothing waits. */
    public interface OnNotListener {
        void onNot();
    }

    /**
     * Line count used when the height isn't fixed; onMeasure then asks for three line heights.
     */
    private static final int DEFAULT_LINES = 3;

    /**
     * Default crossing time in ms; each Pending copies the value current when it is added, so
     * setDuration doesn't change waiting items.
     */
    private long duration = 8000L;
    private boolean active = true;
    private String bigHornBgImage;
    /**
     * The most recently started item's animator; set to null when that item ends or on clear, even
     * if older items still move.
     */
    private ValueAnimator animator;
    /**
     * Kept so setAnimatorUpdateListener can swap it on running animators and show can add it to
     * new ones.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private OnNotListener onNotListener;
    private final LinkedList<Pending> queue = new LinkedList<>();
    /**
     * Animators started and not yet ended; empty together with the queue means nothing is left to
     * show.
     */
    private final List<ValueAnimator> running = new ArrayList<>();
    /**
     * Uptime in ms from which each line may take a new item; 0 or any past time means free. Its
     * length is the line count, replaced in onMeasure.
     */
    private long[] lineFreeAt = new long[DEFAULT_LINES];
    private final int lineHeight;
    private final int gap;
    /**
     * One Runnable, so removeCallbacks cancels any pending retry or timed drain before another is
     * scheduled.
     */
    private final Runnable drainTask = this::drain;

    private static class Pending {
        final DanmuItem item;
        final boolean bigHorn;
        final long duration;

        Pending(DanmuItem item, boolean bigHorn, long duration) {
            this.item = item;
            this.bigHorn = bigHorn;
            this.duration = duration;
        }
    }

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineHeight = dp(38);
        gap = dp(24);
        // Items start beyond the right edge; clipping keeps them hidden until they move in.
        setClipChildren(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No width limit: fall back to the screen width so items get a start position.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Example at density 2: lineHeight is 76px, so this asks 228px, cut to 200px under an
            // AT_MOST of 200px.
            height = lineHeight * DEFAULT_LINES;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // At least one line even below one line's height; 200px with 76px lines gives 2.
        int lines = Math.max(1, height / lineHeight);
        if (lines != lineFreeAt.length) {
            // A new array resets all lines to free; an item already moving on a line past the new
            // count keeps moving.
            lineFreeAt = new long[lines];
        }
    }

    /** Default time an item takes to cross, in ms. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setBigHornBgImage(String bigHornBgImage) {
        this.bigHornBgImage = bigHornBgImage;
    }

    /** Listener on the moving items (also on the current one); null removes it. */
    public void setAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        // Only running animators change here; show adds the stored listener to later ones.
        for (ValueAnimator a : running) {
            if (updateListener != null) {
                a.removeUpdateListener(updateListener);
            }
            if (listener != null) {
                a.addUpdateListener(listener);
            }
        }
        updateListener = listener;
    }

    /** The latest item's animator, null before the first item. */
    public ValueAnimator getAnimator() {
        return animator;
    }

    public void setOnNotListener(OnNotListener listener) {
        this.onNotListener = listener;
    }

    /** Clears everything shown and waiting, and makes the view active or not. */
    public void prepare(boolean active) {
        // Clear first so nothing from before shows; items added after this wait while active is
        // false.
        clear();
        this.active = active;
    }

    /** While inactive, new items wait; activating shows what waits. */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            // Shows what waited; deactivating lets moving items finish and holds new ones in the
            // queue.
            drain();
        }
    }

    public boolean isActive() {
        return active;
    }

    public void startDanmu(boolean active) {
        setActive(active);
    }

    /** Adds an item; addToFront puts it before those already waiting. */
    public void addDanmu(DanmuItem item, boolean bigHorn, boolean addToFront) {
        if (item == null) {
            return;
        }
        Pending pending = new Pending(item, bigHorn, duration);
        if (addToFront) {
            queue.addFirst(pending);
        } else {
            queue.addLast(pending);
        }
        drain();
    }

    /** Adds an item that crosses in the given time (ms). */
    public void addDanmu(DanmuItem item, boolean bigHorn, int itemDuration) {
        if (item == null) {
            return;
        }
        // A non-positive time falls back to the default duration, e.g. 0 gives 8000 ms unless
        // setDuration changed it.
        queue.addLast(new Pending(item, bigHorn, itemDuration > 0 ? itemDuration : duration));
        drain();
    }

    /** Stops and removes every item, waiting or shown. */
    public void release() {
        clear();
    }

    private void clear() {
        removeCallbacks(drainTask);
        queue.clear();
        // Listeners come off before cancel, since cancel calls onAnimationEnd; otherwise each
        // cancelled item would edit running and could call onNot during the clear. The loop walks
        // a copy of running.
        for (ValueAnimator a : new ArrayList<>(running)) {
            a.removeAllListeners();
            a.removeAllUpdateListeners();
            a.cancel();
        }
        running.clear();
        animator = null;
        for (int i = 0; i < lineFreeAt.length; i++) {
            lineFreeAt[i] = 0;
        }
        removeAllViews();
    }

    private void drain() {
        // Removed first, so at most one drain is pending at any time.
        removeCallbacks(drainTask);
        if (!active || queue.isEmpty()) {
            return;
        }
        // Not laid out yet, so no start x is known: try again on the next pass of the message
        // queue.
        if (getWidth() == 0) {
            post(drainTask);
            return;
        }
        long now = SystemClock.uptimeMillis();
        long nextFree = Long.MAX_VALUE;
        while (!queue.isEmpty()) {
            int line = -1;
            // Takes the lowest-numbered free line; busy lines passed on the way feed nextFree.
            for (int i = 0; i < lineFreeAt.length; i++) {
                if (lineFreeAt[i] <= now) {
                    line = i;
                    break;
                }
                nextFree = Math.min(nextFree, lineFreeAt[i]);
            }
            if (line < 0) {
                // Every line busy: come back when the earliest frees, at least 16 ms away.
                // Example: lines free at now+300 and now+500 post a drain in 300 ms.
                postDelayed(drainTask, Math.max(16, nextFree - now));
                return;
            }
            // show books this line in the future, so the next pass of the loop sees it busy.
            show(queue.removeFirst(), line, now);
        }
    }

    private void show(Pending pending, int line, long now) {
        final View itemView = createItemView(pending);
        // Item height is the line height less 3dp above and below, so a gap stays between lines.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, lineHeight - dp(6));
        lp.topMargin = line * lineHeight + dp(3);
        lp.gravity = Gravity.TOP | Gravity.START;
        addView(itemView, lp);
        // The view isn't laid out yet, so it is measured here with no width limit to learn its
        // full one-line width.
        itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        int itemWidth = itemView.getMeasuredWidth();
        int startX = getWidth();
        itemView.setTranslationX(startX);

        long itemDuration = pending.duration;
        // At constant speed the tail has moved itemWidth+gap after
        // (itemWidth+gap)*duration/distance ms. Example: width 1080, item 300, gap 48, 8000 ms
        // gives 348*8000/1380, about 2017 ms after now.
        int distance = startX + itemWidth;
        // The line is free once the item's tail has moved in by the gap.
        lineFreeAt[line] = now + (long) ((itemWidth + gap) * (double) itemDuration / Math.max(1, distance));

        // Ends at minus the item's width, fully off the left edge; linear, matching the booking
        // above.
        final ValueAnimator itemAnimator = ValueAnimator.ofInt(startX, -itemWidth);
        itemAnimator.setDuration(itemDuration);
        itemAnimator.setInterpolator(new LinearInterpolator());
        itemAnimator.addUpdateListener(a -> itemView.setTranslationX((int) a.getAnimatedValue()));
        if (updateListener != null) {
            itemAnimator.addUpdateListener(updateListener);
        }
        itemAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // When the item leaves: forget its animator, drop its view, and call onNot once
                // nothing moves or waits.
                running.remove(itemAnimator);
                if (animator == itemAnimator) {
                    animator = null;
                }
                removeView(itemView);
                if (running.isEmpty() && queue.isEmpty() && onNotListener != null) {
                    onNotListener.onNot();
                }
            }
        });
        running.add(itemAnimator);
        animator = itemAnimator;
        itemAnimator.start();
    }

    private View createItemView(Pending pending) {
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(dp(4), 0, dp(12), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(16));
        bg.setColor(pending.item.isSpecialEffect() ? 0x99FF6A8C : 0x66000000);
        layout.setBackground(bg);
        // Big horn items swap the rounded background for the loaded image when Glide delivers it;
        // on failure the rounded one stays.
        if (pending.bigHorn && !TextUtils.isEmpty(bigHornBgImage)) {
            Glide.with(this).load(bigHornBgImage).into(new CustomViewTarget<LinearLayout, Drawable>(layout) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    layout.setBackground(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        // The avatar has a fixed 26dp size, so the width measured in show doesn't change when the
        // image arrives; without one the left padding grows from 4dp to 12dp.
        if (!TextUtils.isEmpty(pending.item.getAvatar())) {
            ImageView avatar = new ImageView(getContext());
            LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(dp(26), dp(26));
            alp.rightMargin = dp(6);
            layout.addView(avatar, alp);
            Glide.with(this).load(pending.item.getAvatar()).circleCrop().into(avatar);
        } else {
            layout.setPadding(dp(12), 0, dp(12), 0);
        }
        TextView text = new TextView(getContext());
        // One line, so the measured width covers the whole text and the item fits its line height.
        text.setSingleLine(true);
        text.setText(pending.item.getContent());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(pending.item.isSpecialEffect() ? Color.parseColor("#FFE36B") : Color.WHITE);
        if (pending.item.isSpecialEffect()) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        text.setShadowLayer(2f, 0f, 1f, 0x80000000);
        layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int dp(float value) {
        // Adds 0.5 before truncating to round to the nearest px; 3dp at density 2.625 is 7.875,
        // giving 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending drain is removed; the queue and moving items stay, and drain runs again
        // on the next add or setActive(true).
        removeCallbacks(drainTask);
        super.onDetachedFromWindow();
    }
}
