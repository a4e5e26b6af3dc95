// Stand-in for the discrete scroll view library (not served): a RecyclerView that settles on one item at a time
// (optionally letting a fling move several), applies the item transformer to each child by its distance from the
// centre, and starts an infinite adapter in its middle.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import view.transform.PageTransformer;

public class DiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private PageTransformer itemTransformer;
    private boolean slideOnFling;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The library lays out items with its own layout manager; this stub uses a plain
        // LinearLayoutManager with a snap helper instead.
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        attachSnapHelper();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }
        });
    }

    private void attachSnapHelper() {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setSlideOnFling(boolean slideOnFling) {
        if (this.slideOnFling != slideOnFling) {
            this.slideOnFling = slideOnFling;
            attachSnapHelper();
        }
    }

    public void setItemTransformer(PageTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfiniteScrollAdapter) {
            scrollToPosition(((InfiniteScrollAdapter<?>) adapter).getStartPosition());
        }
    }

    public int getCurrentItem() {
        View snap = snapHelper.findSnapView(layoutManager);
        return snap == null ? NO_POSITION : getChildAdapterPosition(snap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = layoutManager.getOrientation() == HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size == 0) {
                continue;
            }
            float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            float position = Math.max(-1f, Math.min(1f, (childCenter - center) / size));
            itemTransformer.transformPage(child, position);
        }
    }
}
