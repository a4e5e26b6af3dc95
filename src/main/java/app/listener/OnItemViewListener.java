/*
 * A callback for an item click, given an index, a group position, a child position and the clicked
 * view.
 */
package app.listener;

import android.view.View;

public interface OnItemViewListener {
    void onItemClick(int index, int groupPosition, int childPosition, View view);
}
