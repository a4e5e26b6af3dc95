/*
 * Plays videos in a vertical full-screen pager that keeps fetching pages of 20 items as the user
 * swipes. videoList is shared by the network callback and VideoPagerAdapter, which makes one
 * DynamicVideoItemFragment per item. onPageSelected bumps mCurrentPage and calls loadVideoList
 * near the end of the list. The loading flag blocks overlapping requests, and reachedEnd stops
 * paging after an empty page. If a later page fails, mCurrentPage is rolled back, so the next
 * swipe asks for the same page again.
 */
package com.eltalin.moduledynamic.dynamic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicVideoListItem;
import com.eltalin.moduledynamic.R;

import java.util.ArrayList;
import java.util.List;

import dynamic.DynamicVideoItemFragment;

/**
 * 视频列表页
 */
@Route(path = "/dinamic/DynamicVideoListActivity")
public class DynamicVideoListActivity extends BaseActivity {

    public ViewPager2 viewPager;
    public VideoPagerAdapter adapter;
    /**
     * Backing list for the pager adapter. Page 1 replaces it, and later pages append to it.
     */
    public List<DynamicVideoListItem> videoList = new ArrayList<>();
    /**
     * Set only when a page comes back with no items. Nothing shown here resets it.
     */
    public boolean reachedEnd = false;
    /**
     * True from the start of a request until onFinallyEnd.
     */
    private boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_video_list;
    }

    @Override
    public void installViews() {
        setFullScreen(true, R.color.transparent);
        setAndroidNativeLightStatusBar(false);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        viewPager = findViewById(R.id.vp_video_list);
        // Keeps one neighbouring page on each side created.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Requests the next page once the selected page is within the last four. With 20
                // loaded, selecting position 16 (16 > 15) loads page 2. Stops once an empty page
                // has been seen, and waits while a page is still loading.
                if (!reachedEnd && !loading && position > videoList.size() - 5) {
                    mCurrentPage++;
                    loadVideoList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        adapter = new VideoPagerAdapter(DynamicVideoListActivity.this);
        viewPager.setAdapter(adapter);

        // First load, using the current value of mCurrentPage.
        loadVideoList();
    }

    private void onBackClick(View view) {
        finish();
    }

    public final void loadVideoList() {
        loading = true;
        BizLayer.getInstance().getDynamicModule().getVideoList(mCurrentPage, 20,
                new AresSubscriber<List<DynamicVideoListItem>>() {
                    @Override
                    public void onSuccess(List<DynamicVideoListItem> list) {
                        // Page 1 replaces the list, so an earlier result is not duplicated.
                        if (mCurrentPage == 1) {
                            videoList.clear();
                        }
                        videoList.addAll(list);
                        // The adapter reads videoList directly, so it must be told after every
                        // change.
                        adapter.notifyDataSetChanged();

                        if (list.size() == 0) {
                            reachedEnd = true;
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Undoes the increment from onPageSelected. For example, if page 3 fails,
                        // the counter goes back to 2, and the next qualifying swipe requests page
                        // 3 again. Page 1 is never rolled back to 0.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        loading = false;
                    }
                });
    }

    public class VideoPagerAdapter extends FragmentStateAdapter {
        public VideoPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // position is below getItemCount, so the index is within videoList.
            return DynamicVideoItemFragment.newInstance(videoList.get(position));
        }

        @Override
        public int getItemCount() {
            return videoList.size();
        }
    }
}
