/*
 * Hosts four notification tabs in a ViewPager under a sliding tab strip. installViews builds a
 * title list and a fragment list whose positions match one to one, and passes both to
 * TitledFragmentAdapter. The tab strip is bound only after the pager has its adapter.
 */
package com.eltalin.moduledynamic.dynamic;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.moduledynamic.R;

import app.pager2.TitledFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import dynamic.DynamicNotificationFragment;

@Route(path = "/dinamic/DynamicNotificationListActivity")
public class DynamicNotificationListActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_notification;
    }

    @Override
    public void installViews() {
        mLlBaseRoot.setFitsSystemWindows(true);
        setFullScreen(true);
        mTitleBar.setTitle(getString(R.string.dynamic_notification_title));
        SlidingTabLayout tabLayout=findViewById(R.id.tab_layout);
        ViewPager viewPager=findViewById(R.id.vp_notifications);
        List<String> titles=new ArrayList<>();
        titles.add("全部");
        titles.add("点赞");
        titles.add("评论");
        titles.add("@我");
        List<Fragment> fragments=new ArrayList<>();
        // The argument is the tab index 0 to 3, in the same order as the titles above. A new tab
        // needs an entry in both lists at the same position.
        fragments.add(DynamicNotificationFragment.newInstance(0));
        fragments.add(DynamicNotificationFragment.newInstance(1));
        fragments.add(DynamicNotificationFragment.newInstance(2));
        fragments.add(DynamicNotificationFragment.newInstance(3));
        viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager()
                ,fragments,titles));
        // Binding is done after setAdapter so the tab strip finds the four pages.
        tabLayout.setViewPager(viewPager);
    }
}
