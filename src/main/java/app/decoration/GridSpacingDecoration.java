package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Grid spacing for Grid and Staggered layout managers. Header and excluded view types get no
 * offsets.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public SpacingBuilder config;

    public GridSpacingDecoration(SpacingBuilder config) {
        this.config = config;
    }

    public static boolean isNull(@Nullable Object o) {
        return o == null;
    }

    /**
     * Returns -1 for any other layout manager, and getItemOffsets still uses that value as a
     * divisor.
     */
    public final int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        // 列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Linear scan over excludedTypes. An empty array excludes nothing.
     */
    public final boolean isExcludedType(int viewType) {
        if (!isNull(SpacingBuilder.getExcludedTypes(this.config))) {
            int[] types = SpacingBuilder.getExcludedTypes(this.config);
            int length = types.length;

            for (int index = 0; index < length; ++index) {
                int type = types[index];
                if (type == viewType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With childCount 10 and spanCount 3, only pos >= 9 is the last row; with 9, pos >= 6.
     * Horizontal staggered is true for the last pos of each span group, e.g. 2 and 5. This assumes
     * one span per item.
     */
    public final boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 如果是最后一行，则不需要绘制底部
            if (childCount % spanCount == 0) {
                if (pos >= childCount - spanCount) {
                    return true;
                }
            } else {
                if (pos >= childCount - childCount % spanCount) {
                    return true;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (childCount % spanCount == 0) {
                    if (pos >= childCount - spanCount) {
                        return true;
                    }
                } else {
                    if (pos >= childCount - childCount % spanCount) {
                        return true;
                    }
                }
            } else {
                return (pos + 1) % spanCount == 0;
            }
        }
        return false;
    }

    /**
     * 根据实际情况，调整视图的左右间距
     *
     * @param outRect   需要修改的rect
     * @param spanCount 总列数
     * @param index     条目位置
     */
    public final void adjustSpacing(Rect outRect, int spanCount, int index) {
        // With no start or end spacing, the even left/right split from getItemOffsets stays
        // unchanged.
        if (SpacingBuilder.getEndSpacing(config) == 0 && SpacingBuilder.getStartSpacing(config) == 0) {
            return;
        }
        // 边距总和/列数 = 第一列动态间距
        int dynamicSpacing = (SpacingBuilder.getStartSpacing(config) + SpacingBuilder.getEndSpacing(config)) / spanCount;
        int column = index % spanCount;
        // 第一列左边加上边距总和
        outRect.left += (SpacingBuilder.getStartSpacing(config) - column * dynamicSpacing);
        // 第一列右边减掉(总边距和-列数*第一列动态间距)
        outRect.right += (column + 1) * dynamicSpacing - SpacingBuilder.getStartSpacing(config);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder == null) {
            return;
        }
        // The header is skipped only when hasHeader is set; headerViewType defaults to -1.
        boolean isHolder = SpacingBuilder.hasHeader(config) && holder.getItemViewType() == SpacingBuilder.getHeaderViewType(config);
        if (isHolder || isExcludedType(holder.getItemViewType())) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        //有头布局
        if (SpacingBuilder.hasHeader(config)) {
            // Shifts past a single header at adapter position 0, so the first real item is column
            // 0.
            position -= 1;
        }
        if (position < 0) {
            return;
        }
        // spacing 12, span 3 gives col0 0/8, col1 4/4, col2 8/0 for left/right, so each gap
        // between columns totals 12. Integer division can leave gaps one pixel off.
        int column = position % getSpanCount(parent);

        //计算这个child 左边的位置应该有多少个像素点
        int left = (SpacingBuilder.getSpacing(config) * column) / getSpanCount(parent);
        //计算这个child 右边的位置应该有多少个像素点
        int right = SpacingBuilder.getSpacing(config) - (column + 1) * SpacingBuilder.getSpacing(config) / getSpanCount(parent);

        int top = 0;
        int bottom = 0;


        int childCount = parent.getAdapter().getItemCount();

        //是否包含顶部间距
        if (SpacingBuilder.isIncludeTop(config) && position < getSpanCount(parent)) {
            top = SpacingBuilder.getSpacing(config);
        }

        //判断是否是最后一行,如果不是最后一行则需要间隔
        if (!isLastRow(parent, position, getSpanCount(parent), childCount)) {
            // Looks at the following adapter positions up to the end of this row. If an excluded
            // type is found, the normal gap is dropped and spacing is kept only when includeBottom
            // is set.
            boolean nextLast = true;
            for (int i = 1; i <= getSpanCount(parent) - column; i++) {
                int k = position;
                if (SpacingBuilder.hasHeader(config)) {
                    k += 1;
                }
                k += i;
                if (k >= parent.getAdapter().getItemCount()) {
                    break;
                }
                if (isExcludedType(parent.getAdapter().getItemViewType(k))) {
                    nextLast = false;
                    if (SpacingBuilder.isIncludeBottom(config)) {
                        bottom = SpacingBuilder.getSpacing(config);
                    }
                    break;
                }
            }
            if (nextLast) {
                bottom = SpacingBuilder.getSpacing(config);
            }
        } else if (SpacingBuilder.isIncludeBottom(config)) {
            bottom = SpacingBuilder.getSpacing(config);
        }

        outRect.set(left, top, right, bottom);
        // Runs after set, so start and end spacing are added on top of the even split.
        adjustSpacing(outRect, getSpanCount(parent), position);
    }


    /**
     * Defaults are zero spacing, no exclusions, no header (-1) and no top or bottom edge. Only
     * spacing has a chained setter; other fields are assigned directly.
     */
    public static class SpacingBuilder {
        public int spacing;
        public int startSpacing;
        public int endSpacing;
        /**
         * Starts as an empty array so isExcludedType needs no null case.
         */
        public int[] excludedTypes = new int[0];
        public int headerViewType = -1;
        public boolean hasHeader = false;
        public boolean includeTop = false;
        public boolean includeBottom = false;

        public SpacingBuilder() {
        }

        public GridSpacingDecoration build() {
            return new GridSpacingDecoration(this);
        }

        public SpacingBuilder setSpacing(@Px int spacing) {
            this.spacing = spacing;
            return this;
        }

        public static int getSpacing(SpacingBuilder config) {
            return config.spacing;
        }

        public static int getHeaderViewType(SpacingBuilder config) {
            return config.headerViewType;
        }

        public static boolean hasHeader(SpacingBuilder config) {
            return config.hasHeader;
        }

        public static int[] getExcludedTypes(SpacingBuilder config) {
            return config.excludedTypes;
        }

        public static int getStartSpacing(SpacingBuilder config) {
            return config.startSpacing;
        }

        public static int getEndSpacing(SpacingBuilder config) {
            return config.endSpacing;
        }

        public static boolean isIncludeTop(SpacingBuilder config) {
            return config.includeTop;
        }

        public static boolean isIncludeBottom(SpacingBuilder config) {
            return config.includeBottom;
        }
    }
}
