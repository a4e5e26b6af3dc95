/*
 * Builds a today-statistics screen with a title bar and two swipeable tabs, audio first and video
 * second, each backed by its own fragment. installViews styles the title bar, then builds the tab
 * titles and fragments as two parallel lists and hands them to a TabPagerAdapter. It binds the
 * ViewPager to the sliding tab layout and opens the first tab.
 */
package com.eltalin.mine.todaystatistics;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.config.AppGlobals;
import app.pager.TabPagerAdapter;
import app.statistics.AudioStatisticsFragment;
import app.statistics.VideoStatisticsFragment;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.commonwidget.TitleBar;
import com.eltalin.commonwidget.tablayout.SlidingScaleTabLayout;
import com.eltalin.mine.R;

import java.util.ArrayList;

public class TodayStatistcsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_today_statistcs;
    }

    @Override
    public void installViews() {

        TitleBar titleBar = findViewById(R.id.title_bar);

        titleBar.setTitle(R.string.today_statists);

        titleBar.setBackgroundColor(R.color.transparent);

        titleBar.setTitleColor(R.color.white);

        titleBar.setLeftDrawable(R.mipmap.title_back_white);

        // The back arrow only closes this screen; it passes no result back.
        titleBar.setLeftBtnListener(v -> onBackClick(v));

        SlidingScaleTabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The titles and fragments are matched by index, so both builder methods must add their
        // entries in the same order or a tab would show the wrong page.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getStatisticsTitles(), getStatisticsFragments());
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Titles are read through the global AppGlobals.context rather than this activity, so this
     * also works before the layout is shown.
     */
    public final ArrayList<String> getStatisticsTitles() {
        ArrayList<String> list = new ArrayList<>();
        list.add(AppGlobals.context.getString(R.string.audio_statists));
        list.add(AppGlobals.context.getString(R.string.video_statists));
        return list;
    }

    public final ArrayList<Fragment> getStatisticsFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(AudioStatisticsFragment.newInstance());

        fragments.add(VideoStatisticsFragment.newInstance());

        return fragments;
    }

    /**
     * This finishes mActivity, the activity reference held by BaseActivity.
     */
    private void onBackClick(View v) {
        mActivity.finish();
    }

}
