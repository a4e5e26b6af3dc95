/*
 * Gives grid items left and right offsets that add up to the same total in every column, so the
 * items come out equally wide, with optional top and bottom gaps. reverseOrder switches to a form
 * that also spaces the outer edges.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 去邊角等分讓你每個Item的長度都是一樣的
 * // 加入转置功能
 *
 */
public class EvenGridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Vertical offsets are added only when this is false; when true, only left and right are set.
     */
    public boolean includeEdge = true;
    public int spanCount;
    public int spacing;
    public boolean reverseOrder = false;

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    public EvenGridSpacingDecoration(int spanCount, int spacing, boolean reverseOrder) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.reverseOrder = reverseOrder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        if (reverseOrder) {
            // With spanCount 3 and spacing 30, the columns get left/right 30/10, 20/20 and 10/30:
            // each totals 40 and both outer edges get 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            if (!includeEdge) {
                // Only the first row gets a top gap, while the bottom gap below is set on every
                // item.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }
        } else {
            // With spanCount 3 and spacing 30, the columns get 0/20, 10/10 and 20/0: each totals
            // 20 and the outer edges get none.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (!includeEdge) {
                // Every row except the first gets a top gap, so there is none above the grid.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
