/*
 * Shows a lazily loaded fragment with four tabs of friend lists. It is reachable by its route
 * path. installViews builds four FriendListFragment pages and a matching list of four titles. It
 * gives both to a TitledFragmentAdapter on the child fragment manager, then binds the
 * SlidingTabLayout to the ViewPager so the tabs and pages stay in step. No network work happens
 * here.
 */
package com.eltalin.mine.friend.fragment;

import android.graphics.Color;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.mine.R;

import java.util.ArrayList;
import java.util.List;

import app.friend.FriendListFragment;
import app.pager2.TitledFragmentAdapter;

@Route(path = "/mine/GoodFriendFragment")
@Keep
public class GoodFriendFragment extends BaseLazyFragment {

    /**
     * Filled by ARouter from the "mType" argument during injection.
     */
    @Autowired
    public int mType;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_good_friend;
    }

    @Override
    public void installViews() {
        // Clears the base root's background so the parent screen shows through behind the tabs.
        mLlBaseRoot.setBackgroundColor(Color.TRANSPARENT);
        SlidingTabLayout tab_layout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Pages and titles are paired by index, so create(3) is shown under the intimate title, 0
        // under friends, 1 under fans and 2 under follow; reordering one list without the other
        // mislabels tabs.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FriendListFragment.create(3));
        fragments.add(FriendListFragment.create(0));
        fragments.add(FriendListFragment.create(1));
        fragments.add(FriendListFragment.create(2));
        List<String> titles = new ArrayList<>();
        titles.add(mActivity.getString(R.string.str_intimate));
        titles.add(mActivity.getString(R.string.str_friend));
        titles.add(mActivity.getString(R.string.str_fans));
        titles.add(mActivity.getString(R.string.str_follow));
        viewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragments, titles));
        // A limit equal to the page count (4) keeps every friend list alive once created, so
        // switching tabs does not rebuild or reload them.
        viewPager.setOffscreenPageLimit(titles.size());

        // Must run after the adapter is set, since the tab layout builds its tabs from the pager's
        // adapter titles.
        tab_layout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void netWorkRequest() {

    }
}
