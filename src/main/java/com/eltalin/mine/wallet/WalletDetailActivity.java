/*
 * Tabbed list of wallet records with one WalletDetailFragment per asset, chosen by the routed
 * type. Types 1 and 2 build the ubi, diamond and canned tabs, and any other type builds star and
 * heart tabs. The type also picks the first selected tab. The right-hand button opens the screen
 * dialog of the visible tab, and a deletion result from the record info screen is passed to the
 * matching fragment's scrollToRecord.
 */
package com.eltalin.mine.wallet;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.mine.R;

import java.util.ArrayList;
import java.util.List;

import app.wallet2.WalletDetailFragment;

import app.util4.PageTracker;

import app.pager2.TitledFragmentAdapter;

@Route(path = "/mine/WalletDetailActivity")
public class WalletDetailActivity extends BaseActivity {

    public List<Fragment> fragments = null;
    public SlidingTabLayout tabLayout;
    public WalletDetailFragment ubiFragment;
    public WalletDetailFragment diamondsFragment;
    public WalletDetailFragment cannedFragment;
    public WalletDetailFragment starFragment;
    public WalletDetailFragment heartFragment;

    /**
     * Route parameter read through ARouter's Autowired injection. It stays 0 when not supplied,
     * which selects the star/heart group.
     */
    @Autowired
    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    public void installViews() {

        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (type == 1 || type == 2) {
            // The numbers given to newInstance are asset types, not tab positions; canned is type
            // 5 but sits at position 2.
            ubiFragment = WalletDetailFragment.newInstance(1);
            diamondsFragment = WalletDetailFragment.newInstance(2);
            cannedFragment = WalletDetailFragment.newInstance(5);
            fragments.add(ubiFragment);
            fragments.add(diamondsFragment);
            fragments.add(cannedFragment);
            titles.add(mActivity.getString(R.string.str_ubi));
            titles.add(mActivity.getString(R.string.str_diamonds));
            titles.add("罐头");
        } else {
            starFragment = WalletDetailFragment.newInstance(4);
            heartFragment = WalletDetailFragment.newInstance(3);
            fragments.add(starFragment);
            fragments.add(heartFragment);
            titles.add(mActivity.getString(R.string.str_star));
            titles.add(mActivity.getString(R.string.str_heart));
        }

        viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the page count keeps every page retained while switching tabs, so the
        // fragments held in the fields stay attached.
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setViewPager(viewPager);

        // Turns type into a tab index: type 1 gives 0 and 2 gives 1; type 3 gives 0 and 4 gives 1.
        if (type == 1 || type == 2) {
            viewPager.setCurrentItem(type - 1);
        } else {
            viewPager.setCurrentItem(type - 3);
        }

        findViewById(R.id.left_layout).setOnClickListener(this);
        findViewById(R.id.right_layout).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras come from DeleteSubscriber after a record is deleted. Asset type 5 has no
        // branch. The fragments of the group not built for this type stay null, and any exception
        // inside the block is discarded.
        if (resultCode == RESULT_OK) {
            String id = data.getStringExtra("intent_id");
            int assetsType = data.getIntExtra("intent_assets_type", 0);
            if (id != null && assetsType != 0) {
                try {
                    if (assetsType == 1) {
                        ubiFragment.scrollToRecord(id);
                    } else if (assetsType == 2) {
                        diamondsFragment.scrollToRecord(id);
                    } else if (assetsType == 3) {
                        heartFragment.scrollToRecord(id);
                    } else if (assetsType == 4) {
                        starFragment.scrollToRecord(id);
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_layout) {
            finish();
        } else if (v.getId() == R.id.right_layout) {
            // The tab index matches the fragments list order because both were filled together in
            // installViews.
            int position = tabLayout.getCurrentTab();
            WalletDetailFragment fragment = (WalletDetailFragment) fragments.get(position);
            fragment.showScreenDialog();
        }
    }

    @Override
    public void onResume() {
        // The tracker type is set before super.onResume runs: 2 for the ubi/diamond group, 1
        // otherwise.
        if (type == 1 || type == 2) {
            PageTracker.getInstance().setType(2);
        } else {
            PageTracker.getInstance().setType(1);
        }
        super.onResume();
    }
}
