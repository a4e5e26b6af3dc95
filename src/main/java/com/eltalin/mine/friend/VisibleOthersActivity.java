/*
 * Shows a single "who visited them" list (VisibleListFragment list type 0) for the user whose uid
 * arrives in the "intent_user_id" extra. The tab strip is hidden because there is only one page,
 * and the title is set on the inherited title bar.
 */
package com.eltalin.mine.friend;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.mine.R;
import com.eltalin.mine.friend.fragment.VisibleListFragment;

import java.util.ArrayList;
import java.util.List;

import app.pager2.TitledFragmentAdapter;

public class VisibleOthersActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_visible_others;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("谁看过TA");
        // The uid is passed to the fragment unchecked, so a missing extra gives it null.
        String uid = getIntent().getStringExtra("intent_user_id");
        SlidingTabLayout mSlidingTabLayout = findViewById(R.id.tablayout);
        mSlidingTabLayout.setVisibility(View.GONE);
        ViewPager mViewPager = findViewById(R.id.viewPager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(VisibleListFragment.newInstance(0, uid));
        List<String> titles = new ArrayList<>();
        titles.add("谁看过TA");
        mViewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // With one page the limit is 1, so the single fragment stays attached.
        mViewPager.setOffscreenPageLimit(titles.size());
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }
}
