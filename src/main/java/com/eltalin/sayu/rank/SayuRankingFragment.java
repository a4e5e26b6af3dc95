/*
 * Hosts the room rankings as a ViewPager of RoomRankingFragment pages, with types 2 and 3, plus 4
 * unless the monthly view is hidden. A matching tab list labels them. A SegmentTabLayout and the
 * pager drive each other: selecting a tab moves the pager, and swiping the pager selects the tab.
 * hideMonthly is kept in the arguments and reloaded in onCreate, so it survives the fragment being
 * recreated. The same flag also hides the last-week link.
 */
package com.eltalin.sayu.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.pager2.TitledFragmentAdapter;
import app.route.SayuNavigator;
import app.util.DisplayUtils;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.commonwidget.tablayout.SegmentTabLayout;
import com.eltalin.sayu.R;

import java.util.ArrayList;
import java.util.List;

import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;

/**
 * 榜单页Fragment
 */
public class SayuRankingFragment extends BaseLazyFragment {
    public SegmentTabLayout segmentTabLayout;
    public ViewPager viewPager;
    public boolean hideMonthly;

    public static SayuRankingFragment newInstance(boolean hideMonthly) {
        SayuRankingFragment f = new SayuRankingFragment();
        f.hideMonthly = hideMonthly;
        // Also writes the flag into the arguments, since the field alone is lost when the
        // framework recreates the fragment.
        Bundle args = new Bundle();
        args.putBoolean("hideMonthly", hideMonthly);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the default, used when the argument is missing.
            hideMonthly = args.getBoolean("hideMonthly", hideMonthly);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sayu_ranking;
    }

    @Override
    public void netWorkRequest() {

    }

    @Override
    public void installViews() {
        segmentTabLayout = findViewById(R.id.segment_tab_layout);
        segmentTabLayout.setBarColor(ContextCompat.getColor(mActivity, R.color.transparent));
        viewPager = findViewById(R.id.view_pager);

        // Pages and tab titles are built in the same order, so index i of one matches index i of
        // the other.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RoomRankingFragment.newInstance(2, hideMonthly));
        fragmentList.add(RoomRankingFragment.newInstance(3, hideMonthly));
        if (!hideMonthly) {
            fragmentList.add(RoomRankingFragment.newInstance(4, hideMonthly));
        }

        final List<String> tabs = new ArrayList<>();
        tabs.add("日榜");
        tabs.add("周榜");
        if (!hideMonthly) {
            tabs.add("月榜");
        }
        viewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragmentList, tabs));
        // Keeps every page alive, so switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(tabs.size());
        segmentTabLayout.setTabData(tabs);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) segmentTabLayout.getLayoutParams();
        // Here the tab count is only ever two or three, so the bar is centred horizontally.
        if (tabs.size() >= 4) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = DisplayUtils.dipToPx(20);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        segmentTabLayout.setLayoutParams(params);

        final int selectColor = ContextCompat.getColor(mActivity, R.color.color_3685ED);
        segmentTabLayout.setTextSelectColor(selectColor);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab in step when the user swipes between pages.
                segmentTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The last-week link shows only when the monthly tab is shown, and it opens the room
        // ranking with true.
        findViewById(R.id.last_week_tv).setVisibility(hideMonthly ? View.GONE : View.VISIBLE);
        findViewById(R.id.last_week_tv).setOnClickListener(v -> SayuNavigator.openRoomRanking(true));
    }


}
