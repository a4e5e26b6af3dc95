package com.eltalin.mine.friend;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.mine.R;
import com.eltalin.mine.friend.fragment.VisibleListFragment;

import java.util.ArrayList;
import java.util.List;

import app.pager2.TitledFragmentAdapter;

@Route(path = "/mine/VisibleListActivity")
public class VisibleListActivity extends BaseActivity {
    /**
     * A value of 1 limits the screen to the single visitors-of-me tab; any other value shows both
     * tabs.
     */
    @Autowired
    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visible_list;
    }

    @Override
    public void installViews() {
        SlidingTabLayout mSlidingTabLayout = findViewById(R.id.tablayout);
        ViewPager mViewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        fragments.add(VisibleListFragment.newInstance(0,UserCache.getAccid()));
        titles.add(mActivity.getString(R.string.str_visitor_look_me));

        if(type != 1){
            fragments.add(VisibleListFragment.newInstance(1,UserCache.getAccid()));
            titles.add(mActivity.getString(R.string.str_visitor_me_look));
        }

        mViewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // The limit equals the page count (1 or 2), keeping every tab's fragment alive while
        // switching.
        mViewPager.setOffscreenPageLimit(titles.size());
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        findViewById(R.id.left_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        }
    }

}
