/*
 * Hosts a tabbed pager of RankListFragment pages for one rankType. The page list and the title
 * list come from matching rankType and hideLastWeek checks and must stay in step, index for index.
 * Tab taps move the pager and page swipes move the tab. Placement of the tab bar, its selected
 * colour and the last-week link all depend on the same fields.
 */
package com.eltalin.sayu.rank;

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

import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SayuRankingFragment2 extends BaseLazyFragment {

    public SegmentTabLayout tabLayout;
    public ViewPager viewPager;
    public int rankType;
    public boolean isOwnRank;
    public boolean hideLastWeek;

    /**
     * The values are set only on the fields, with no arguments bundle, and installViews reads
     * them.
     */
    public static SayuRankingFragment2 newInstance(boolean isOwnRank, int rankType, boolean hideLastWeek) {
        SayuRankingFragment2 rankingFragment2 = new SayuRankingFragment2();
        rankingFragment2.isOwnRank = isOwnRank;
        rankingFragment2.rankType = rankType;
        rankingFragment2.hideLastWeek = hideLastWeek;
        return rankingFragment2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sayu_ranking;
    }

    @Override
    public void installViews() {
        tabLayout = findViewById(R.id.segment_tab_layout);
        tabLayout.setBarColor(ContextCompat.getColor(mActivity, R.color.transparent));
        viewPager = findViewById(R.id.view_pager);
        List<Fragment> fragmentList = new ArrayList<>();
        //时榜 日榜 周榜 月榜
        if (!hideLastWeek) {
            // With hideLastWeek false and rankType 1, the pages get codes 1, 2, 3 and 5, and the
            // titles are 时榜, 日榜, 周榜 and 月榜. With rankType 4 the pages are 2, 3 and 5, and with
            // rankType 3 only 2 and 3.
            if (rankType == 2 || rankType == 1) {
                fragmentList.add(RankListFragment.newInstance(isOwnRank, rankType, 1, false));
            }
        }
        fragmentList.add(RankListFragment.newInstance(isOwnRank, rankType, 2, hideLastWeek));
        fragmentList.add(RankListFragment.newInstance(isOwnRank, rankType, 3, hideLastWeek));
        if (!hideLastWeek) {
            if (rankType == 4) {
                fragmentList.add(RankListFragment.newInstance(isOwnRank, rankType, 5, hideLastWeek));
            }
        }
        if (!hideLastWeek) {
            if (rankType == 5) {
                fragmentList.add(RankListFragment.newInstance(isOwnRank, rankType, 5, hideLastWeek));
            }
        }
        // With hideLastWeek false, this code-5 page is built with false; the branch below covers
        // hideLastWeek true, so for rankType 1 or 2 only one of the two code-5 pages is ever
        // added.
        if (!hideLastWeek) {
            if (rankType == 2 || rankType == 1) {
                fragmentList.add(RankListFragment.newInstance(isOwnRank, rankType, 5, false));
            }
        }
        if (hideLastWeek) {
            if (rankType == 2 || rankType == 1) {
                fragmentList.add(RankListFragment.newInstance(isOwnRank, rankType, 5, hideLastWeek));
            }
        }

        // Each title condition mirrors one page condition above. Adding a page without its title,
        // or out of order, would put the wrong title on a page.
        List<String> strings = new ArrayList<>();
        if (!hideLastWeek) {
            if (rankType == 2 || rankType == 1) {
                strings.add("时榜");
            }
        }
        strings.add("日榜");
        strings.add("周榜");
        if (!hideLastWeek && rankType == 4) {
            strings.add("月榜");
        }
        if (!hideLastWeek && rankType == 5) {
            strings.add("月榜");
        }
        if (hideLastWeek) {
            if (rankType == 2 || rankType == 1) {
                strings.add("月榜");
            }
        }
        if (!hideLastWeek) {
            if (rankType == 2 || rankType == 1) {
                strings.add("月榜");
            }
        }
        viewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragmentList, strings));
        // The limit equals the tab count, so every page stays in memory once it has been created.
        viewPager.setOffscreenPageLimit(strings.size());
        tabLayout.setTabData(strings);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                viewPager.setCurrentItem(pos);
            }

            @Override
            public void onTabReselect(int pos) {
                viewPager.setCurrentItem(pos);
            }
        });

        // The cast assumes the tab layout's parent is a RelativeLayout. Four or more tabs (only
        // rankType 1 or 2 with hideLastWeek false) are right-aligned with a 20 dp margin; fewer
        // are centred.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        if (strings.size() >= 4) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = DisplayUtils.dipToPx(20.0F);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        tabLayout.setLayoutParams(layoutParams);

        // Own rankings pick a colour by rankType, and any other rankType falls back to the pink
        // used for 1 and 3. Other rankings use color_3685ED, the same blue RoomRankingFragment
        // fades its top bar to.
        int color;
        if (isOwnRank) {
            switch (rankType) {
                case 1:
                case 3:
                    color = ContextCompat.getColor(mActivity, R.color.color_F079BB);
                    break;
                case 2:
                    color = ContextCompat.getColor(mActivity, R.color.color_FCBB6A);
                    break;
                case 4:
                case 5:
                    color = ContextCompat.getColor(mActivity, R.color.color_3382EE);
                    break;
                default:
                    color = ContextCompat.getColor(mActivity, R.color.color_F079BB);
            }
        } else {
            color = ContextCompat.getColor(mActivity, R.color.color_3685ED);
        }
        tabLayout.setTextSelectColor(color);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the segment tabs in step with swipes, mirroring the tab listener above.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The link is hidden when hideLastWeek is set or when rankType is 5. Tapping it opens the
        // full list with true as the last argument.
        findViewById(R.id.last_week_tv).setVisibility(hideLastWeek ? View.GONE : View.VISIBLE);
        if (rankType == 5) {
            findViewById(R.id.last_week_tv).setVisibility(View.GONE);
        }
        findViewById(R.id.last_week_tv).setOnClickListener((view) -> {
            SayuNavigator.openSayuTopListFull(isOwnRank, rankType, true);
        });
    }

    @Override
    public void netWorkRequest() {

    }

}
