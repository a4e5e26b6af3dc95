/*
 * Smooth scroller that, for vertical scrolls, aligns the target item's top edge with the top of
 * the list.
 */
package app.scroll;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSnapSmoothScroller extends LinearSmoothScroller {
    public TopSnapSmoothScroller(Context context) {
        super(context);
    }

    @Override public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
