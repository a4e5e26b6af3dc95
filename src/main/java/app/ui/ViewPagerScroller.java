/*
 * Replaces the layout manager of a ViewPager2's inner RecyclerView with a ScrollDurationManger
 * built from the original manager and the requested duration. It then uses reflection to point the
 * pager's private mLayoutManager field, and the mLayoutManager fields of its page-transformer and
 * scroll-event helpers, at the replacement. This keeps the pager's own bookkeeping consistent with
 * the RecyclerView.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.provider.ScrollDurationManger;

import java.lang.reflect.Field;

public class ViewPagerScroller {

    /**
     * 为viewpager2 设置滑动速率
     *
     * @param viewPager2     viewPager2
     * @param scrollDuration 滑动时间
     */
    public static void setScrollDuration(final ViewPager2 viewPager2, final int scrollDuration) {
        try {
            // The catch below covers only the reflection exceptions, so a first child that is not
            // a RecyclerView throws ClassCastException to the caller.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // A RecyclerView without a layout manager is left unchanged.
            if (layoutManager == null)
                return;

            final ScrollDurationManger scrollDurationManger = new ScrollDurationManger(viewPager2, scrollDuration, layoutManager);
            recyclerView.setLayoutManager(scrollDurationManger);

            //{RecyclerView.LayoutManager.mRecyclerView}
            Field mRecyclerView_field = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            mRecyclerView_field.setAccessible(true);
            // Swapping managers detaches the old one. This step ties the original manager, which
            // the wrapper was built from, back to the same RecyclerView.
            mRecyclerView_field.set(layoutManager, recyclerView);

            //{ViewPager2.mLayoutManager}
            Field mLayoutManager_filed = ViewPager2.class.getDeclaredField("mLayoutManager");
            mLayoutManager_filed.setAccessible(true);
            mLayoutManager_filed.set(viewPager2, scrollDurationManger);

            //{ViewPager2.mPageTransformerAdapter}
            Field mPageTransformerAdapter_field = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapter_field.setAccessible(true);
            Object mPageTransformerAdapter = mPageTransformerAdapter_field.get(viewPager2);
            // Each helper is rewired only if present; a null helper field is skipped rather than
            // treated as an error.
            if (mPageTransformerAdapter != null) {
                //{PageTransformerAdapter.mLayoutManager}
                Field mLayoutManager_filed1 = mPageTransformerAdapter.getClass().getDeclaredField("mLayoutManager");
                mLayoutManager_filed1.setAccessible(true);
                mLayoutManager_filed1.set(mPageTransformerAdapter, scrollDurationManger);
            }

            //{ViewPager2.mScrollEventAdapter}
            Field mScrollEventAdapter_field = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapter_field.setAccessible(true);
            Object mScrollEventAdapter = mScrollEventAdapter_field.get(viewPager2);
            if (mScrollEventAdapter != null) {
                //{ScrollEventAdapter.mLayoutManager}
                Field mLayoutManager_filed2 = mScrollEventAdapter.getClass().getDeclaredField("mLayoutManager");
                mLayoutManager_filed2.setAccessible(true);
                mLayoutManager_filed2.set(mScrollEventAdapter, scrollDurationManger);
            }

        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing field only prints a trace, and earlier steps are not undone. For example,
            // if mLayoutManager is missing, the RecyclerView keeps the wrapper while ViewPager2
            // still holds the original manager.
            e.printStackTrace();
        }
    }
}
