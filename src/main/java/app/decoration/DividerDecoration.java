/*
 * Draws the line_divider drawable below every child currently laid out in a RecyclerView, spanning
 * the width between the list's left and right padding.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;

    public DividerDecoration(Context mContext) {
        divider = mContext.getResources().getDrawable(R.drawable.line_divider);
    }

    /**
     * Runs after the items are drawn, and since no item offsets are reserved, each line is painted
     * over whatever lies just below its child.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //从RecyclerView计算得到中可绘制区域
        int start = parent.getPaddingLeft();
        int end = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //算出分割线的顶部和底部的值
            int top = child.getBottom() + params.bottomMargin;
            // For example, a child whose bottom is 200, with bottomMargin 4 and a 2 px drawable,
            // gets a line from 204 to 206.
            int bottom = top + divider.getIntrinsicHeight();
            //将分割线画到相应的item下面
            divider.setBounds(start, top, end, bottom);
            divider.draw(c);
        }
    }
}
