/*
 * A horizontally scrolling row of icon buttons, one per added icon; a tap highlights the tapped
 * icon and then reports its index to an optional listener. Icons get their indexes in the order
 * addToolItem is called, and the first one added is highlighted at once.
 */
package com.eltalin.base.widget.emticonnskeyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the emoticon sets' icons under the emoticon pages; a tap selects a set and tells the
 * listener.
 */
public class EmoticonsToolBarView extends HorizontalScrollView {

    public interface ToolBarItemClickListener {
        default void onToolBarItemClick(int position) {
        }
    }

    private final LinearLayout container;
    private final List<ImageView> items = new ArrayList<>();
    private ToolBarItemClickListener listener;
    /**
     * -1 until the first icon is added; after that it holds the last index passed to
     * setToolBtnSelect.
     */
    private int selected = -1;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnToolBarItemClickListener(ToolBarItemClickListener listener) {
        this.listener = listener;
    }

    /** Adds a set's icon. */
    public void addToolItem(int iconRes) {
        // Read before the add, so the first icon gets 0 and each click lambda keeps its own index.
        final int position = items.size();
        ImageView item = new ImageView(getContext());
        int pad = dp(8);
        item.setPadding(pad, pad, pad, pad);
        item.setImageResource(iconRes);
        item.setOnClickListener(v -> {
            setToolBtnSelect(position);
            if (listener != null) {
                listener.onToolBarItemClick(position);
            }
        });
        container.addView(item, new LinearLayout.LayoutParams(dp(48), LinearLayout.LayoutParams.MATCH_PARENT));
        items.add(item);
        // Only the first add selects anything; later adds leave the current highlight alone.
        if (selected < 0) {
            setToolBtnSelect(0);
        }
    }

    public void setToolBtnSelect(int position) {
        selected = position;
        // Repaints every icon, so any earlier highlight is cleared; an index outside the range
        // leaves none highlighted.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setBackgroundColor(i == position ? Color.parseColor("#EEEEEE") : Color.TRANSPARENT);
        }
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 8 dp at density 1.33 is 10.64,
        // which becomes 11, not 10.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
