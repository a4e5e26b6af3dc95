/*
 * FrameLayout that the user can drag around the screen once setDrag(true) is called. On release it
 * animates to a 10dp inset from the nearer side, or fades out and reports onHide if dropped at the
 * far left or far right. Taps are reported through onClick by a GestureDetector. During a drag the
 * view is moved with layout() only, and its position is then written into margin layout params
 * (syncMargins) so a later layout pass does not put it back. onTouch snapshots bounds and the last
 * touch point into shared fields, and handleTouchAction reads and updates them on each move.
 */
package com.eltalin.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DisplayUtils;

public class DragScaleView extends FrameLayout implements View.OnTouchListener {

    public float downX; // 按下时的X坐标
    public float downY; // 按下时的Y坐标
    public int touchSlop; // 用于判断是否为滑动操作的最小距离
    /**
     * Counts MOVE events since the last ACTION_DOWN.
     */
    public long moveCount = 0;

    /**
     * While false, only taps are handled and other events go to FrameLayout's onTouchEvent.
     */
    public boolean dragEnabled = false;

    /**
     * Raw screen coordinates of the last processed event. Each MOVE delta is measured from them.
     */
    public int lastTouchX;
    public int lastTouchY;
    // 拖动模式：17-24 调整边或角，25 整体移动，0 无
    public int dragMode;

    /**
     * Bounds captured on ACTION_DOWN. Resize modes 17-24 change these and apply them with layout()
     * on every move.
     */
    public int startLeft, startTop, startRight, startBottom;
    /**
     * Lets the view go past the screen edges by this many pixels. It is also excluded from the 200
     * px minimum size in the adjust methods.
     */
    public int edgeMargin = 0;
    public GestureDetector gestureDetector;

    public int screenWidth;
    public int screenHeight;

    public DragScaleListener listener;

    /**
     * onHide receives the argument passed to hideAnimated. From a drag release, that is true at
     * the left edge and false at the right.
     */
    public interface DragScaleListener {
        void onHide(boolean isClick);

        void onClick();
    }

    // 设置是否可拖动
    public void setDrag(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * Registers itself as its own touch listener, so onTouch sees events before onTouchEvent does.
     */
    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        initView();
    }

    public void initView() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                if (listener != null) {
                    listener.onClick();
                }
                return true;
            }
        });

        // The bottom bound is 40 px less than the display height. The right bound is the full
        // display width.
        screenHeight = getResources().getDisplayMetrics().heightPixels - 40;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When the detector reports a single tap up, the event is consumed here and the drag and
        // snap code is skipped.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        if (!dragEnabled) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            moveCount = 0;
            startLeft = view.getLeft();
            startRight = view.getRight();
            startTop = view.getTop();
            startBottom = view.getBottom();
            lastTouchY = (int) event.getRawY();
            lastTouchX = (int) event.getRawX();
            // Every DOWN selects mode 25, so a gesture started here moves the whole view rather
            // than resizing it.
            dragMode = 25;

            downX = event.getRawX(); // 记录按下时的X坐标
            downY = event.getRawY(); // 记录按下时的Y坐标

            // Clears parent alignment rules and pins margins to the current position before any
            // layout() moves happen.
            resetLayoutRules();
        }


        handleTouchAction(view, event, action);
        invalidate();

        if (action == MotionEvent.ACTION_UP) {
            // 添加判定逻辑，防止手指移动很小的距离时也触发拖动事件
            float moveX = event.getRawX();
            float moveY = event.getRawY();
            // A release within touchSlop on both axes ends here without syncing or snapping. For
            // example, with touchSlop 24 and a movement of 10 by 5, false is returned.
            if (Math.abs(moveX - downX) < touchSlop && Math.abs(moveY - downY) < touchSlop) {
                return false; // 如果移动距离很小，不触发拖动事件
            }

            // Margins are made to match the dropped position before the snap animation starts from
            // it.
            syncMargins();

            // 检测当前位置并决定是否需要吸附到边缘
            int screenWidth = DisplayUtils.getScreenWidth();
            boolean nearLeft = getLeft() < (screenWidth - view.getWidth()) / 2; // 靠近左边

            if (nearLeft) {
                // Hides when the view is dropped at or past the left edge. The right-side test
                // below uses the field screenWidth instead.
                snapToLeft(true, getLeft() <= 0);
            } else {
                snapToRight(false, getLeft() >= this.screenWidth - view.getWidth());
            }

            return true;
        }

        // Returning true for DOWN keeps MOVE and UP events coming to this listener.
        return action == MotionEvent.ACTION_DOWN;
    }

    /**
     * The animation flag only reaches hideAnimated. The snap path always animates the left edge
     * from its current value to 10dp, keeping top and size, and syncs margins when it ends so the
     * position survives later layout passes.
     */
    public final void snapToLeft(boolean animation, boolean hide) {
        if (hide) {
            hideAnimated(animation);
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(getLeft(), DisplayUtils.dipToPx(10.0F));
            animator.addUpdateListener(valueAnimator -> animateLeft(valueAnimator));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    syncMargins();
                }
            });
            animator.start();
        }
    }

    public final void snapToRight(boolean animation, boolean atTheRight) {
        if (atTheRight) {
            hideAnimated(animation);
        } else {
            // Target left is the field screenWidth minus the view width minus 10dp, which puts the
            // right edge 10dp in from the screen edge.
            ValueAnimator animator = ValueAnimator.ofInt(getLeft(), screenWidth - getWidth() - DisplayUtils.dipIntToPx(10));
            animator.addUpdateListener(valueAnimator -> animateRight(valueAnimator));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    syncMargins();
                }
            });
            animator.start();
        }
    }

    /**
     * Moves the view each frame with layout() without touching its layout params. animateRight
     * does the same thing.
     */
    private void animateLeft(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        int top = getTop();
        int bottom = getBottom();
        layout(value, top, value + getWidth(), bottom);
    }

    private void animateRight(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        int top = getTop();
        int bottom = getBottom();
        layout(value, top, value + getWidth(), bottom);
    }

    /**
     * Fades alpha from 1 to 0 and sets the view GONE when the fade ends. onHide fires right after
     * the animation starts, before the fade finishes. Alpha stays at 0 until showWithAnimation
     * restores it.
     */
    public final void hideAnimated(boolean isClick) {
// 设置隐藏动画
        ValueAnimator hideAnimator = ValueAnimator.ofFloat(1f, 0f);

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
            }
        });
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                setAlpha(alpha);
            }
        });
        hideAnimator.start();
        if (listener != null) {
            listener.onHide(isClick);
        }
    }

    /**
     * UP resets dragMode to 0. MOVE takes the delta since the last event; for example, lastTouchX
     * 500 and raw X 530 give moveX 30. That delta resizes an edge or corner (17-24) or moves the
     * whole view (25).
     */
    public void handleTouchAction(View view, MotionEvent event, int action) {
        if (action == MotionEvent.ACTION_UP) {
            dragMode = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            moveCount++;
            int moveX = (int) event.getRawX() - lastTouchX;
            int moveY = (int) event.getRawY() - lastTouchY;

            switch (dragMode) {
                case 17:
                    adjustLeft(view, moveX);
                    adjustTop(view, moveY);
                    break;
                case 18:
                    adjustRight(view, moveX);
                    adjustTop(view, moveY);
                    break;
                case 19:
                    adjustLeft(view, moveX);
                    adjustBottom(view, moveY);
                    break;
                case 20:
                    adjustRight(view, moveX);
                    adjustBottom(view, moveY);
                    break;
                case 21:
                    adjustTop(view, moveY);
                    break;
                case 22:
                    adjustLeft(view, moveX);
                    break;
                case 23:
                    adjustBottom(view, moveY);
                    break;
                case 24:
                    adjustRight(view, moveX);
                    break;
                case 25:
                    moveWithinBounds(view, moveX, moveY);
            }

            if (dragMode != 25) {
                // Every mode other than 25, including 0, re-applies the start bounds, which the
                // resize modes have just updated.
                view.layout(startLeft, startTop, startRight, startBottom);
            }

            // Updating the last point makes each later delta incremental rather than measured from
            // the DOWN point.
            lastTouchX = (int) event.getRawX();
            lastTouchY = (int) event.getRawY();
        }
    }

    /**
     * Clamps the left edge to -edgeMargin and keeps the width at least 200 px plus twice
     * edgeMargin. Example: with edgeMargin 0 and right 500, a left of 400 becomes 300.
     * adjustRight, adjustTop and adjustBottom follow the same pattern for their edges.
     */
    public final void adjustLeft(View view, int moveX) {
        startLeft += moveX;
        if (startLeft < -edgeMargin) {
            startLeft = -edgeMargin;
        }
        if (startRight - startLeft - edgeMargin * 2 < 200) {
            startLeft = startRight - edgeMargin * 2 - 200;
        }
    }

    public final void adjustRight(View view, int moveX) {
        startRight += moveX;
        if (startRight > screenWidth + edgeMargin) {
            startRight = screenWidth + edgeMargin;
        }
        if (startRight - startLeft - edgeMargin * 2 < 200) {
            startRight = startLeft + edgeMargin * 2 + 200;
        }
    }

    public final void adjustTop(View view, int moveY) {
        startTop += moveY;
        if (startTop < -edgeMargin) {
            startTop = -edgeMargin;
        }
        if (startBottom - startTop - edgeMargin * 2 < 200) {
            startTop = startBottom - edgeMargin * 2 - 200;
        }
    }

    public final void adjustBottom(View view, int moveY) {
        startBottom += moveY;
        if (startBottom > screenHeight + edgeMargin) {
            startBottom = screenHeight + edgeMargin;
        }
        if (startBottom - startTop - edgeMargin * 2 < 200) {
            startBottom = startTop + 200 + edgeMargin * 2;
        }
    }

    /**
     * Shifts all four edges by the delta, then clamps while keeping the size. Example: screen
     * 1080, width 200, left 900, moveX 50 gives right 1150, which is clamped to 1080 with left
     * 880. The right and bottom checks run last, so they win for a view larger than the bounds.
     */
    public final void moveWithinBounds(View view, int moveX, int moveY) {
        int newLeft = view.getLeft() + moveX;
        int newTop = view.getTop() + moveY;
        int newRight = view.getRight() + moveX;
        int newBottom = view.getBottom() + moveY;

        if (newLeft < -edgeMargin) {
            newLeft = -edgeMargin;
            newRight = newLeft + view.getWidth();
        }
        if (newRight > screenWidth + edgeMargin) {
            newRight = screenWidth + edgeMargin;
            newLeft = newRight - view.getWidth();
        }
        if (newTop < -edgeMargin) {
            newTop = -edgeMargin;
            newBottom = newTop + view.getHeight();
        }
        if (newBottom > screenHeight + edgeMargin) {
            newBottom = screenHeight + edgeMargin;
            newTop = newBottom - view.getHeight();
        }

        view.layout(newLeft, newTop, newRight, newBottom);
    }

    /**
     * Fades alpha from 0 to 1. When the fade starts, it makes the view visible and sets leftMargin
     * to the left or right 10dp inset, chosen by whether the current left is at or below 0.
     */
    public void showWithAnimation() {
        ValueAnimator showAnimator = ValueAnimator.ofFloat(0f, 1f);
        // 显示动画
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(VISIBLE);

                ViewGroup.MarginLayoutParams params = getMarginLayoutParams();
                if (DragScaleView.this.getLeft() <= 0) {
                    params.leftMargin = DisplayUtils.dipToPx(10.0F);
                } else {
                    params.leftMargin = screenWidth - getWidth() - DisplayUtils.dipIntToPx(10);
                }
                setLayoutParams(params);
            }
        });

        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                setAlpha(alpha);
            }
        });
        showAnimator.start();
    }

    /**
     * Returns the view's own params when they are margin params, so changes apply in place.
     * Otherwise it builds new params copying only width and height, which the caller must pass to
     * setLayoutParams. Layout params must already be set.
     */
    public ViewGroup.MarginLayoutParams getMarginLayoutParams() {
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) getLayoutParams();
        }
        return new ViewGroup.MarginLayoutParams(getLayoutParams().width, getLayoutParams().height);
    }

    /**
     * In a ConstraintLayout the view is anchored to the parent's left and top with other
     * constraints and biases cleared. In a RelativeLayout the alignment and centering rules are
     * removed. In both cases the margins alone then decide the position.
     */
    public final void resetLayoutRules() {
        if (getLayoutParams() == null) return;

        if (getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
            // 清除原有的约束
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            params.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.horizontalBias = Float.NaN;
            params.verticalBias = Float.NaN;
            setLayoutParams(params);
        } else if (getLayoutParams() instanceof RelativeLayout.LayoutParams) { // 如果是 RelativeLayout
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            // 清除原有的布局规则
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            setLayoutParams(params);
        }

        // 同样重置边距
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams();
        // Margins take the current left and top, so the next layout pass keeps the view where
        // layout() put it.
        params.leftMargin = getLeft();
        params.topMargin = getTop();
        setLayoutParams(params);
    }

    /**
     * Called after a drop and at the end of each snap so the animated position is written into the
     * layout params.
     */
    public void syncMargins() {
        resetLayoutRules();
        ViewGroup.MarginLayoutParams params = getMarginLayoutParams();
        params.leftMargin = getLeft();
        params.topMargin = getTop();
        setLayoutParams(params);
    }

    public void setListener(DragScaleListener listener) {
        this.listener = listener;
    }

    public static DragScaleListener getListener(DragScaleView dragScaleView) {
        return dragScaleView.listener;
    }
}
