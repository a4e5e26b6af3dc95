/*
 * Builds a square board that lays up to eight prize cells on the outer ring of a 3x3 grid, with a
 * start cell in the middle. setData and setViewSize rebuild every child view through build, which
 * also recreates the start button, so mode and button state live in fields that build applies
 * again. A tap on the start button sets drawing and calls the listener. startDrawAnimation then
 * spins a ValueAnimator whose values move the highlight cell by cell and ends on the winning
 * index. Detaching ends any running animation.
 */
package com.eltalin.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.base.network.entity.main.LuckDrawItem;
import com.eltalin.base.network.entity.main.LuckyDrawResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily lucky draw board: up to eight prizes on the ring of a 3x3 grid round the start button.
 * The start button asks the listener to draw ({@link LuckyDrawListener#onSignClick()}); the result
 * then runs the highlight round the ring, slowing down, to the prize won (matched by id, else by
 * name), and the listener gets {@link LuckyDrawListener#onDrawFinished}.
 */
public class LuckyDrawView extends FrameLayout {

    /**
     * onDrawFinished receives the same result object given to startDrawAnimation, which may be
     * null.
     */
    public interface LuckyDrawListener {
        void onSignClick();

        void onDrawFinished(LuckyDrawResult result);
    }

    /** Grid cells (row, column) of the ring, clockwise from the top left. */
    private static final int[][] RING = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};

    /**
     * Holds at most RING.length (8) entries; index i is drawn at RING[i].
     */
    private final List<LuckDrawItem> items = new ArrayList<>();
    /**
     * Parallel to items: cells.get(i) is the view for items.get(i), so highlight can address cells
     * by prize index.
     */
    private final List<View> cells = new ArrayList<>();
    private TextView startButton;
    private LuckyDrawListener listener;
    private boolean startEnabled = true;
    /**
     * Blocks a second start tap while a draw is requested or animating.
     */
    private boolean drawing;
    private int viewSize;
    /**
     * -1 means no cell is lit; build resets it because the old cell views are gone.
     */
    private int highlighted = -1;
    private ValueAnimator animator;
    /** {@link #MODE_DRAW} (the default) or {@link #MODE_VIEW}. */
    private int mode = MODE_DRAW;

    /** Shows the prizes only, without the start button. */
    public static final int MODE_VIEW = 0;
    /** Prizes round the start button. */
    public static final int MODE_DRAW = 1;

    public LuckyDrawView(Context context) {
        this(context, null);
    }

    public LuckyDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default board side is screen width minus 60 dp, e.g. 1080 px at density 3 gives 900 px.
        viewSize = getResources().getDisplayMetrics().widthPixels - dp(60);
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (startButton != null) {
            // INVISIBLE rather than GONE keeps the centre cell's space in the grid.
            startButton.setVisibility(mode == MODE_VIEW ? INVISIBLE : VISIBLE);
        }
    }

    public void setListener(LuckyDrawListener listener) {
        this.listener = listener;
    }

    /** Side of the square board, in px. */
    public void setViewSize(int size) {
        if (size > 0) {
            viewSize = size;
            build();
        }
    }

    public void setData(List<LuckDrawItem> data) {
        items.clear();
        if (data != null) {
            // Extra prizes past the eighth are dropped, since the ring has only eight cells.
            for (int i = 0; i < data.size() && i < RING.length; i++) {
                items.add(data.get(i));
            }
        }
        build();
    }

    /** Whether the start button takes a tap (it doesn't once today's draw is done). */
    public void setStartBtnState(boolean enabled) {
        startEnabled = enabled;
        if (startButton != null) {
            startButton.setEnabled(enabled);
            // A disabled button stays visible but is dimmed to half opacity.
            startButton.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    public void startDrawAnimation(final LuckyDrawResult result) {
        // With nothing to spin, the finish callback fires at once so the caller is not left
        // waiting.
        if (items.isEmpty() || result == null) {
            drawing = false;
            if (listener != null) {
                listener.onDrawFinished(result);
            }
            return;
        }
        // If no prize matches, the spin falls back to the first cell.
        int target = 0;
        for (int i = 0; i < items.size(); i++) {
            LuckDrawItem item = items.get(i);
            // A non-empty result id is matched by id only; the name is compared only when the id
            // is empty.
            if ((!TextUtils.isEmpty(result.getId()) && TextUtils.equals(result.getId(), item.getId()))
                    || (TextUtils.isEmpty(result.getId()) && TextUtils.equals(result.getName(), item.getName()))) {
                target = i;
                break;
            }
        }
        drawing = true;
        int start = Math.max(highlighted, 0);
        // Three full laps plus the forward distance to the target, kept non-negative. Example with
        // 8 prizes, start 6, target 2: (2-6)%8 = -4, +8 = 4, %8 = 4, so steps = 24+4 = 28 and the
        // last index is (6+28)%8 = 2.
        int steps = items.size() * 3 + ((target - start) % items.size() + items.size()) % items.size();
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, steps);
        // Longer spins run slightly longer: 28 steps give 3000+560 = 3560 ms; the decelerate curve
        // slows the final cells.
        animator.setDuration(3000L + steps * 20L);
        animator.setInterpolator(new DecelerateInterpolator(1.5f));
        final int from = start;
        // Each animated value is an offset from the starting cell, wrapped round the ring.
        animator.addUpdateListener(a -> highlight((from + (int) a.getAnimatedValue()) % items.size()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                drawing = false;
                if (listener != null) {
                    listener.onDrawFinished(result);
                }
            }
        });
        animator.start();
    }

    private void build() {
        // Old children and the cell list are dropped, so any index in highlighted would point at a
        // removed view.
        removeAllViews();
        cells.clear();
        highlighted = -1;
        int gap = dp(6);
        // Four gaps (both edges and two between) and three cells fill the side: 900 px with a 18
        // px gap gives (900-72)/3 = 276 px cells.
        int cell = (viewSize - gap * 4) / 3;
        for (int i = 0; i < items.size(); i++) {
            View view = createCell(items.get(i), cell);
            LayoutParams lp = new LayoutParams(cell, cell);
            // Column sets x and row sets y, each step being one cell plus one gap (294 px in the
            // example above).
            lp.leftMargin = gap + RING[i][1] * (cell + gap);
            lp.topMargin = gap + RING[i][0] * (cell + gap);
            addView(view, lp);
            cells.add(view);
        }
        startButton = new TextView(getContext());
        startButton.setText("抽奖");
        startButton.setGravity(Gravity.CENTER);
        startButton.setTextColor(Color.WHITE);
        startButton.setTypeface(Typeface.DEFAULT_BOLD);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(10));
        bg.setColor(Color.parseColor("#FF6A8C"));
        startButton.setBackground(bg);
        startButton.setOnClickListener(v -> {
            if (startEnabled && !drawing && listener != null) {
                drawing = true;
                listener.onSignClick();
                // If no animation is running 5 s after the request, drawing is cleared so the
                // button can be tapped again.
                postDelayed(() -> {
                    if (animator == null || !animator.isRunning()) {
                        drawing = false;
                    }
                }, 5000L);
            }
        });
        LayoutParams lp = new LayoutParams(cell, cell);
        // The centre cell (row 1, column 1) is one cell and two gaps from each edge.
        lp.leftMargin = gap + cell + gap;
        lp.topMargin = gap + cell + gap;
        addView(startButton, lp);
        // The new button picks up the enabled state and the mode kept in fields from earlier
        // calls.
        setStartBtnState(startEnabled);
        startButton.setVisibility(mode == MODE_VIEW ? INVISIBLE : VISIBLE);
        requestLayout();
    }

    private View createCell(LuckDrawItem item, int size) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackground(cellBackground(false));
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon takes half the cell's side in each direction.
        layout.addView(icon, new LinearLayout.LayoutParams(size / 2, size / 2));
        if (!TextUtils.isEmpty(item.getUrl())) {
            Glide.with(this).load(item.getUrl()).into(icon);
        }
        TextView name = new TextView(getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setTextColor(Color.parseColor("#333333"));
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        // A count above one is appended after "x", e.g. name "Coin" with num 5 shows "Coinx5".
        name.setText(item.getNum() > 1 ? item.getName() + "x" + item.getNum() : item.getName());
        layout.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private GradientDrawable cellBackground(boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(10));
        bg.setColor(selected ? Color.parseColor("#FFE36B") : Color.parseColor("#FFF4F6"));
        if (selected) {
            bg.setStroke(dp(2), Color.parseColor("#FF6A8C"));
        }
        return bg;
    }

    private void highlight(int index) {
        // Repeated values from the animator would otherwise rebuild the same backgrounds on every
        // frame.
        if (index == highlighted) {
            return;
        }
        if (highlighted >= 0 && highlighted < cells.size()) {
            cells.get(highlighted).setBackground(cellBackground(false));
        }
        highlighted = index;
        if (index >= 0 && index < cells.size()) {
            cells.get(index).setBackground(cellBackground(true));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The board is always exactly viewSize square, whatever the parent offers.
        super.onMeasure(MeasureSpec.makeMeasureSpec(viewSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            if (animator.isStarted()) {
                // end() jumps to the last value and runs the end listener, so onDrawFinished is
                // still delivered before the listeners are removed.
                animator.end();
            }
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 6 dp at density 2.75 =
        // 16.5 gives 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
