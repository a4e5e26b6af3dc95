/*
 * Holds two GiftRankFragment pages, ranking types 1 and 2, in a child ViewPager switched by a
 * segment tab bar. The factory methods set public fields before the fragment is attached, and
 * installViews reads those fields to build the pages. Two listeners keep tab and pager in step,
 * one in each direction. defaultType only decides which page is shown first.
 */
package com.eltalin.sayu.rank;

import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.commonwidget.tablayout.SegmentTabLayout;
import com.eltalin.sayu.R;

import app.pager2.TitledFragmentAdapter;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;

/**
 * 礼物榜，含礼物之王与礼物之星两个分页
 */
public class GiftRankingFragment extends BaseLazyFragment {
    public SegmentTabLayout segmentTabLayout;
    public ViewPager viewPager;

    /**
     * Leaves defaultType at 0, so the first page opens.
     */
    public static GiftRankingFragment create(boolean isUBi, boolean isLast, int giftId) {
        GiftRankingFragment giftRankingFragment = new GiftRankingFragment();
        giftRankingFragment.isUBi = isUBi;
        giftRankingFragment.isLast = isLast;
        giftRankingFragment.giftId = giftId;
        return giftRankingFragment;
    }

    public boolean isUBi;
    public boolean isLast;
    public int defaultType;

    /**
     * Same as create but also sets the starting page: 2 selects the second page.
     */
    public static GiftRankingFragment createWithDefaultType(boolean isUBi, boolean isLast, int giftId, int defaultType) {
        GiftRankingFragment giftRankingFragment = new GiftRankingFragment();
        giftRankingFragment.isUBi = isUBi;
        giftRankingFragment.isLast = isLast;
        giftRankingFragment.giftId = giftId;
        giftRankingFragment.defaultType = defaultType;
        return giftRankingFragment;
    }

    public int giftId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_ranking;
    }

    @Override
    public void installViews() {
        segmentTabLayout = findViewById(R.id.segment_tab_layout);
        // A transparent bar colour lets the background show through behind the segments.
        segmentTabLayout.setBarColor(ContextCompat.getColor(mActivity, R.color.transparent));
        viewPager = findViewById(R.id.view_pager);
        List<Fragment> fragments = new ArrayList<>();
        // Both pages share isUBi, isLast and giftId; only the ranking type (1 or 2) differs, in
        // the same order as the titles below, since the adapter pairs them by index.
        fragments.add(GiftRankFragment.newInstance(isUBi, 1, isLast, giftId));
        fragments.add(GiftRankFragment.newInstance(isUBi, 2, isLast, giftId));
        List<String> titles = new ArrayList<>();
        titles.add("礼物之王");
        titles.add("礼物之星");
        // The child fragment manager is used because these pages are nested inside this fragment.
        viewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragments, titles));
        // A limit of 2 keeps both pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(titles.size());
        segmentTabLayout.setTabData(titles);
        // Tab taps drive the pager; reselecting a tab does nothing.
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // The cast requires the tab layout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) segmentTabLayout.getLayoutParams();
        // Four or more titles right-align the bar with a 20 dp margin; with the two titles added
        // above, the centred branch is always taken.
        if (titles.size() >= 4) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = DisplayUtils.dipToPx(20.0f);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        segmentTabLayout.setLayoutParams(layoutParams);
        int color_4D41D2 = ContextCompat.getColor(mActivity, R.color.color_4D41D2);
        int color_3685ED = ContextCompat.getColor(mActivity, R.color.color_3685ED);
        int textSelectColor;
        // isUBi picks which of the two colour resources marks the selected tab text.
        if (isUBi) {
            textSelectColor = color_4D41D2;
        } else {
            textSelectColor = color_3685ED;
        }
        segmentTabLayout.setTextSelectColor(textSelectColor);
        // Swipes update the segment bar, the reverse of the tab listener above, so the two never
        // drift apart.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                segmentTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        int currentItem;
        // Maps defaultType to a page index: 2 becomes index 1, and anything else, such as 0 from
        // create, becomes index 0.
        if (defaultType == 2) {
            currentItem = 1;
        } else {
            currentItem = 0;
        }
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void netWorkRequest() {

    }
}
