// Stand-in for the card slide panel library (not served): supplies the cards' layout, count and contents.
package com.stone.card.library;

import android.view.View;

public abstract class CardAdapter {
    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract void bindView(View view, int index);

    public abstract Object getItem(int index);

    /** The panel showing this adapter's cards; set by CardSlidePanel.setAdapter. */
    CardSlidePanel panel;

    /** The cards' data changed: the panel shows them again, keeping its top card. */
    public void notifyDataSetChanged() {
        if (panel != null) {
            panel.notifyDataSetChanged();
        }
    }

    /** How many cards are stacked on screen at once. */
    public int getVisibleCardCount() {
        return 3;
    }
}
