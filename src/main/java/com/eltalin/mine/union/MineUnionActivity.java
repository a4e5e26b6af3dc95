/*
 * Hosts two tabs, all unions and the user's own unions, together with toolbar buttons for back, a
 * union income web page and a rules dialog. onClick sends each button to its action. The public
 * selectPage and setDataButtonVisible let other code switch tabs and toggle the data button. Both
 * guard against being called before installViews has assigned the views.
 */
package com.eltalin.mine.union;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.pager2.TitledFragmentAdapter;
import app.route.MainRouter;
import app.route.MineNavigator;
import guild.UnionRuleDialog;
import union.AllUnionFragment;
import union.MineUnionFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.mine.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/union/MineUnionActivity")
public class MineUnionActivity extends BaseActivity {
    public ViewPager viewPager;
    public ImageView dataButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_union;
    }

    @Override
    public void installViews() {
        SlidingTabLayout tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.img_back).setOnClickListener(this);
        dataButton = findViewById(R.id.iv_union_data);
        dataButton.setOnClickListener(this);
        findViewById(R.id.iv_union_rule).setOnClickListener(this);
        // The fragments and titles lists are paired by index, so the two adds must stay in the
        // same order.
        List<Fragment> tabFragments = new ArrayList<>();
        tabFragments.add(new AllUnionFragment());
        tabFragments.add(new MineUnionFragment());

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(mActivity.getString(R.string.all_union));
        tabTitles.add(mActivity.getString(R.string.mine_union));
        TitledFragmentAdapter titledFragmentAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(titledFragmentAdapter);
        // The limit equals the tab count, so both fragments stay loaded while swiping.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_back) {
            finish();
        }
        if (v.getId() == R.id.img_search) {
            MineNavigator.openUnionSearch();
        }

        if (v.getId() == R.id.iv_union_data) {
            // union_income is a format string that takes the api_domain string, and the result is
            // opened as a web page.
            MainRouter.openWeb(getString(R.string.union_income, getString(R.string.api_domain)));
        }
        if (v.getId() == R.id.iv_union_rule) {
            UnionRuleDialog dialog = new UnionRuleDialog();
            // The tag lets the fragment manager identify this dialog instance.
            dialog.show(getSupportFragmentManager(),"UnionRuleDialog");
        }
    }

    /**
     * A call before installViews finds viewPager null and does nothing.
     */
    public void selectPage(int page) {
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
    }

    /**
     * Index 1 is the second tab, MineUnionFragment, which is the only position that shows the data
     * button. For example, 0 gives GONE.
     */
    public void setDataButtonVisible(int position) {
        if (dataButton != null) {
            dataButton.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
