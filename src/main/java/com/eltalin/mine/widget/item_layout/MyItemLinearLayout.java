/*
 * Renders each adapter item as a direct child view of this LinearLayout and keeps the children in
 * step with the adapter's change callbacks. Each child is tagged with its position followed by
 * "tag", and the removal and change callbacks find their child through that tag. setAdapter must
 * run before any callback, since all three callbacks read the adapter field.
 */
package com.eltalin.mine.widget.item_layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import itemadapter.ItemLayoutAdapter;
import itemadapter.ItemLayoutObserver;
import itemadapter.ItemViewHolder;

public class MyItemLinearLayout<D, VH extends ItemViewHolder, A extends ItemLayoutAdapter<D, VH>> extends LinearLayout implements ItemLayoutObserver<D> {

    public A adapter;

    public MyItemLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAdapter(A adapter) {
        this.adapter = adapter;
        // Registering this layout as the observer is what lets the adapter call onItemRemoved,
        // onItemChanged and onDataSetChanged below.
        this.adapter.registerObserver(this);
    }

    /**
     * 移除当前index的子view
     */
    @Override
    public void onItemRemoved(int index) {
        checkIndex(index);
        View view = findViewWithTag(index + "tag");
        if (view != null) {
            removeView(view);
        }
        // After a removal the later children shift down, so every child is retagged and rebound by
        // its new position; removing index 1 of three children leaves the old third child tagged
        // "1tag".
        refreshChildTags();
    }

    public final void checkIndex(int index) {
        // The accepted range is 0 to getChildCount() inclusive; anything outside it throws before
        // any view is looked up.
        if (index < 0 || index > getChildCount()) {
            throw new IndexOutOfBoundsException("无法查找当前index的子view");
        }
    }

    public final void refreshChildTags() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = getChildAt(i);
            view.setTag(i + "tag");
            VH holder = adapter.createViewHolder(view, i);
            adapter.bindView(getContext(), holder, view, i);
        }
    }

    @Override
    public void onDataSetChanged() {
        // A full change rebuilds from scratch: all children are dropped, then one view per item is
        // created, tagged, bound and appended in item order.
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.createView(getContext(), i);
            view.setTag(i + "tag");
            VH holder = adapter.createViewHolder(view, i);
            adapter.bindView(getContext(), holder, view, i);
            addView(view);
        }
    }


    /**
     * 更新当前index的子view
     */
    @Override
    public void onItemChanged(int index) {
        checkIndex(index);
        View view = findViewWithTag(index + "tag");
        // If no child carries that tag, there is nothing to rebind and the call returns quietly.
        if (view == null) {
            return;
        }
        // A new holder is made from the existing view on each change rather than reused.
        VH holder = adapter.createViewHolder(view, index);
        adapter.bindView(getContext(), holder, view, index);
    }
}
