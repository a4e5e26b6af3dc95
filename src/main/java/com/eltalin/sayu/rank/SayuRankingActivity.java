/*
 * Ranking screen whose tabs depend on type. Types 1 to 4 show one SayuRankingFragment2 list with
 * no tab indicator. Any other value shows a combined set of rankings, with a visible, clickable
 * explain icon. One adapter feeds both the pager and the sliding tab strip, and allType selects
 * the starting page. onResume reports 1 or 2 to PageTracker depending on isUBi before the base
 * resume runs.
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
import app.util4.PageTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单页：按 type 显示单个榜单，或魅力榜、财富榜、风云榜、房间榜、礼物榜、新人榜的组合。
 */

@Route(path = "/sayu/SayuTopListActivity")
public class SayuRankingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_sayu_ranking;
    }

    /**
     * Values 1 to 4 select a single list; anything else, including 0 when the extra is missing,
     * selects the combined view.
     */
    @Autowired
    int type;

    @Autowired
    boolean isUBi;

    @Autowired
    boolean isLast;

    /**
     * 2 opens the tab at index 1; every other value opens index 0.
     */
    @Autowired
    int allType;

    @Override
    public void installViews() {
        setFullScreen(true);
        adjustTitleMargin();
        SlidingTabLayout tablayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        ImageView iv_explain = findViewById(R.id.iv_explain);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // INVISIBLE keeps the icon's space in the layout; only the combined branch makes it
        // visible again.
        iv_explain.setVisibility(View.INVISIBLE);
        switch (type) {
            case 1:
                tablayout.setIndicatorHeight(0f);
                // The third argument is true for single-list pages and false for every page in the
                // combined view.
                fragments.add(SayuRankingFragment2.newInstance(isUBi, 1, true));
                titles.add("魅力榜");
                break;
            case 2:
                tablayout.setIndicatorHeight(0f);
                fragments.add(SayuRankingFragment2.newInstance(isUBi, 2, true));
                titles.add("财富榜");
                break;
            case 3:
                tablayout.setIndicatorHeight(0f);
                fragments.add(SayuRankingFragment2.newInstance(isUBi, 3, true));
                titles.add("新人榜");
                break;
            case 4:
                tablayout.setIndicatorHeight(0f);
                fragments.add(SayuRankingFragment2.newInstance(isUBi, 4, true));
                titles.add("壕气榜");
                break;
            default:
                iv_explain.setVisibility(View.VISIBLE);
                // The right-area click listener is registered only here, so single-list pages do
                // not respond to it.
                findViewById(R.id.right_layout).setOnClickListener(this);
                tablayout.setIndicatorHeight(3f);
                fragments.add(SayuRankingFragment2.newInstance(isUBi, 1, false));
                fragments.add(SayuRankingFragment2.newInstance(isUBi, 2, false));
                // Fragments and titles must be added in the same order because the adapter pairs
                // them by index. When isUBi is false, there are six tabs; when it is true, the two
                // middle tabs are left out, giving four.
                if (!isUBi) {
                    fragments.add(SayuRankingFragment2.newInstance(isUBi, 5, false));
                    fragments.add(SayuRankingFragment.newInstance(false));
                }
                // GiftRankingFragment gets giftId -1 and isLast false.
                fragments.add(GiftRankingFragment.create(isUBi, false, -1));
                // The last tab reuses ranking type 3, the same type as single-list case 3.
                fragments.add(SayuRankingFragment2.newInstance(isUBi, 3, false));
                titles.add("魅力榜");
                titles.add("财富榜");
                if (!isUBi) {
                    titles.add("风云榜");
                    titles.add("房间榜");
                }
                titles.add("礼物榜");
                titles.add("新人榜");
                break;
        }
        viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // The limit equals the tab count, up to six here, so no page is destroyed while switching.
        viewPager.setOffscreenPageLimit(titles.size());
        tablayout.setViewPager(viewPager);
        // In the combined view, index 1 is the second tab; with a single-list type there is only
        // one page, and ViewPager clamps index 1 to 0.
        if (allType == 1) {
            viewPager.setCurrentItem(0);
        } else if (allType == 2) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        findViewById(R.id.left_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_layout) {
            finish();
        } else if (id == R.id.right_layout) {
            MainRouter.openWeb(getString(R.string.membernotice_url, getString(R.string.api_domain)));
        }
    }

    public final void adjustTitleMargin() {
        View rl_title_container = findViewById(R.id.rl_title_container);
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) rl_title_container.getLayoutParams();
        layoutParams.setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0);
        rl_title_container.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        // The tracker type is set before super.onResume so it is in place when the base resume
        // logic runs.
        PageTracker.getInstance().setType(isUBi ? 1 : 2);
        super.onResume();
    }
}
