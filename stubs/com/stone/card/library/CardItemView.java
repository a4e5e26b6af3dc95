// Stand-in for the card slide panel library (not served): one card, holding the inflated card layout.
package com.stone.card.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardItemView extends FrameLayout {
    int index = -1;

    public CardItemView(Context context) {
        super(context);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIndex() {
        return index;
    }
}
