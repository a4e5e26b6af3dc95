/*
 * Shows one gift ranking for a single gift inside a full-screen page whose title bar is moved
 * below the status bar. installViews builds a one-page ViewPager holding a GiftRankingFragment and
 * attaches the sliding tab strip to it. It also registers this activity as click listener for the
 * back and right-side areas. onClick either closes the page or opens a web page whose address is
 * built from two string resources.
 */
package com.eltalin.sayu.rank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.sayu.R;

import app.pager2.TitledFragmentAdapter;
import app.route.MainRouter;
import app.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物榜详情页
 */

@Route(path = "/sayu/GiftRankingDetailActivity")
public class GiftRankingDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_ranking;
    }

    /**
     * Passed through to the fragment: 2 opens its second sub-page, and any other value, including
     * the default 0, opens the first.
     */
    @Autowired
    int defaultType;

    /**
     * Gift whose ranking is shown; handed unchanged to GiftRankingFragment.
     */
    @Autowired
    int giftId;

    /**
     * Handed to GiftRankingFragment, which uses it for both its sub-pages and to pick the
     * selected-tab text colour.
     */
    @Autowired
    boolean isUBi;

    @Override
    public void installViews() {
        setFullScreen(true);
        // Gives the title container a top margin equal to the status bar height so the title is
        // not drawn under the status bar in the full-screen layout.
        adjustTitleMargin();
        SlidingTabLayout tablayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        ImageView iv_explain = findViewById(R.id.iv_explain);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // With only one tab, the explain icon is removed from layout and the tab indicator is
        // flattened to zero height.
        iv_explain.setVisibility(View.GONE);
        tablayout.setIndicatorHeight(0f);
        // isLast is always true here.
        fragments.add(GiftRankingFragment.createWithDefaultType(isUBi, true, giftId, defaultType));
        titles.add("礼物榜");
        viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // The limit equals the page count (1), so the single page is never torn down while
        // offscreen.
        viewPager.setOffscreenPageLimit(titles.size());
        tablayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        findViewById(R.id.left_layout).setOnClickListener(this);
        // The right area stays clickable even though its icon is hidden above.
        findViewById(R.id.right_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_layout) {
            finish();
        } else if (id == R.id.right_layout) {
            // The URL comes from a format string filled with the API domain string.
            MainRouter.openWeb(getString(R.string.membernotice_url, getString(R.string.api_domain)));
        }
    }

    public final void adjustTitleMargin() {
        View rl_title_container = findViewById(R.id.rl_title_container);
        // The cast requires the title container's parent to give it FrameLayout params, or it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) rl_title_container.getLayoutParams();
        layoutParams.setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0);
        rl_title_container.setLayoutParams(layoutParams);
    }
}
