// Stand-in for the card slide panel library (not served): stacks the adapter's cards, the top one draggable
// sideways; let go past a third of the width (or a button) it flies out to that side, the next card comes up,
// and the listener hears of the drag, the card's leaving and the new top card.
package com.stone.card.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class CardSlidePanel extends FrameLayout {
    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;

    public interface CardSwitchListener {
        /** The card at index is now on top. */
        void onShow(int index);

        /** The card at index left towards type (0 left, 1 right). */
        void onCardVanish(int index, int type);

        /** The top card is dragged; dx is its offset, positive to the right. */
        void onItemScroll(CardItemView cardItemView, float dx);
    }

    private CardAdapter adapter;
    private CardSwitchListener listener;
    private boolean canScroll = true;
    private int topIndex;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean animating;
    private final int touchSlop;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.listener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setAdapter(CardAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.panel = this;
        }
        topIndex = 0;
        rebuild();
    }

    /** Re-reads the adapter, keeping the current top card. */
    public void notifyDataSetChanged() {
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int visible = Math.max(1, adapter.getVisibleCardCount());
        int last = Math.min(adapter.getCount(), topIndex + visible);
        // bottom card first, so the top card is the last child
        for (int i = last - 1; i >= topIndex; i--) {
            CardItemView card = new CardItemView(getContext());
            LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), card, true);
            card.index = i;
            adapter.bindView(card, i);
            float depth = i - topIndex;
            card.setScaleX(1f - 0.05f * depth);
            card.setScaleY(1f - 0.05f * depth);
            card.setTranslationY(depth * 12 * getResources().getDisplayMetrics().density);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (topIndex < adapter.getCount() && listener != null) {
            listener.onShow(topIndex);
        }
    }

    private CardItemView topCard() {
        return getChildCount() == 0 ? null : (CardItemView) getChildAt(getChildCount() - 1);
    }

    /** Sends the top card out to the given side (0 left, 1 right), as a button press does. */
    public void vanishOnBtnClick(int type) {
        CardItemView card = topCard();
        if (card == null || animating) {
            return;
        }
        flyOut(card, type);
    }

    private void flyOut(final CardItemView card, final int type) {
        animating = true;
        float target = (type == VANISH_TYPE_LEFT ? -1 : 1) * getWidth() * 1.5f;
        card.animate().translationX(target).setDuration(250).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                card.animate().setListener(null);
                animating = false;
                int index = card.index;
                topIndex = index + 1;
                if (listener != null) {
                    listener.onCardVanish(index, type);
                }
                rebuild();
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canScroll || animating || topCard() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CardItemView card = topCard();
        if (!canScroll || animating || card == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                card.setTranslationX(dx);
                card.setRotation(dx / Math.max(1, getWidth()) * 10);
                if (listener != null) {
                    listener.onItemScroll(card, dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float offset = card.getTranslationX();
                if (Math.abs(offset) > getWidth() / 3f && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    flyOut(card, offset < 0 ? VANISH_TYPE_LEFT : VANISH_TYPE_RIGHT);
                } else {
                    card.animate().translationX(0).rotation(0).setDuration(200).start();
                    if (listener != null) {
                        listener.onItemScroll(card, 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
