/*
 * Lays out a list of panel items as swipeable pages of eight, with a horizontal row of indicators
 * kept in step with the visible page. The page adapter must be supplied through setContentAdapter
 * before setDataList is called. setDataList splits the list into pages, hands them to that adapter
 * and resets the indicators to the page count. A page-change callback registered at construction
 * moves the indicator selection as the user swipes.
 */
package com.eltalin.ixlavex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltalin.base.network.entity.chatroom.PanelData;
import com.eltalin.ixlavex.R;

import java.util.ArrayList;
import java.util.List;

import widget.IndicatorAdapter;
import widget.PanelGroupAdapter;

public class ScrollViewPanelView<D extends PanelData> extends LinearLayout {
    public ViewPager2 viewPager;
    public RecyclerView indexRecycler;
    public IndicatorAdapter indexAdapter;
    /**
     * Flat copy of the last list passed to setDataList, cleared and refilled on each call.
     */
    public List<D> dataList ;
    public PanelGroupAdapter contentAdapter;

    public ScrollViewPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_scroll_view_panel, this, true);
        viewPager = rootView.findViewById(R.id.vp_content);
        // indexAdapter is only assigned further down in initViews, which is why the callback
        // checks it for null.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (indexAdapter != null)
                    indexAdapter.selectIndicator(position);
            }
        });
        indexRecycler = rootView.findViewById(R.id.rv_index);
        dataList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        indexRecycler.setLayoutManager(layoutManager);
        indexAdapter = new IndicatorAdapter();
        indexRecycler.setAdapter(indexAdapter);

    }

    public void setContentAdapter(PanelGroupAdapter<? extends PanelData, ? extends RecyclerView.ViewHolder> adapter) {
        this.contentAdapter = adapter;
        viewPager.setAdapter(contentAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataList(List<D> panelDataList) {
        // Fails early when no adapter is set, because contentAdapter receives the pages below.
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("请先调用 setContentAdapter 设置 适配器");
        }
        dataList.clear();
        dataList.addAll(panelDataList);
        // 每页 8 个，不足一页也单独成页
        int size = ((panelDataList.size() / 8)) + ((panelDataList.size() % 8) > 0 ? 1 : 0);
        List<List<D>> pages = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            List<D> oneList = new ArrayList<>();
            // Only the last page can be short; with 17 items it takes subList(16, 17).
            if (i == size - 1) {
                oneList.addAll(panelDataList.subList(i * 8, panelDataList.size()));
            } else {
                oneList.addAll(panelDataList.subList(i * 8, i * 8 + 8));
            }
            pages.add(oneList);
        }
        // Indicators are rebuilt for the new page count with index 0 selected, matching the jump
        // to page 0 below.
        indexAdapter.resetIndicators(pages.size(), 0);
        contentAdapter.setGroups(pages);
        contentAdapter.notifyDataSetChanged();
        // Jumps without animation so a refreshed list always starts on its first page.
        viewPager.setCurrentItem(0, false);
    }
}
