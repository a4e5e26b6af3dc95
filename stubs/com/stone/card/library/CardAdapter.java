// Stand-in for the card slide panel library (not served): supplies the cards' layout, count and contents.
package com.stone.card.library;

import android.view.View;

public abstract class CardAdapter {
    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract void bindView(View view, int index);

    public abstract Object getItem(int index);

    /** How many cards are stacked on screen at once. */
    public int getVisibleCardCount() {
        return 3;
    }
}
