/*
 * Builds a three-page rank screen for one room: a segmented tab bar above a ViewPager, with a
 * header image and selected-tab color chosen from rankType. newInstance packs rankType and roomId
 * into the arguments, and installViews reads them back, so the fragment has to be created through
 * newInstance. Tab taps move the pager and page changes move the tab, which keeps the two in step.
 * The screen opens on the second page.
 */
package com.eltalin.room.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.commonwidget.tablayout.SegmentTabLayout;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.pager2.TitledFragmentAdapter;

import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RoomRankFragment extends BaseLazyFragment {

    public String roomId;
    public ViewPager viewPager;
    public SegmentTabLayout tabLayout;

    public int rankType;

    /**
     * Both values go into the argument Bundle, so they survive fragment re-creation and
     * installViews can read them back.
     */
    public static RoomRankFragment newInstance(int rankType, String roomId) {
        Bundle args = new Bundle();
        args.putString("room_id", roomId);
        args.putInt("room_rank_type", rankType);
        RoomRankFragment fragment = new RoomRankFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_contributions_or_charm_rank;
    }

    @Override
    public void installViews() {
        Bundle arguments = getArguments();
        roomId = arguments.getString("room_id");
        rankType = arguments.getInt("room_rank_type");
        rootView.setBackgroundColor(Color.TRANSPARENT);
        tabLayout = findViewById(R.id.segment_tab_layout);
        tabLayout.setBarColor(ContextCompat.getColor(mActivity, R.color.transparent));
        viewPager = findViewById(R.id.view_pager);
        final ImageView topBgView = findViewById(R.id.iv_top_bg);
        // A rankType of 2 gets contributions_bg; any other value, including 3, gets rank_bg.
        ImageLoadUtil.loadResourceImageCenter(getContext(), rankType == 2 ? R.mipmap.contributions_bg : R.mipmap.rank_bg, topBgView);
        List<Fragment> fragments = new ArrayList<>();
        // A rankType of 3 uses RoomRankItemFragment, which takes no roomId; other types pass
        // roomId to RankItemFragment. The last argument, 1 to 3, matches the title at the same
        // index below.
        if (rankType == 3) {
            fragments.add(RoomRankItemFragment.newInstance(rankType, 1));
            fragments.add(RoomRankItemFragment.newInstance(rankType, 2));
            fragments.add(RoomRankItemFragment.newInstance(rankType, 3));
        } else {
            fragments.add(RankItemFragment.newInstance(roomId, rankType, 1));
            fragments.add(RankItemFragment.newInstance(roomId, rankType, 2));
            fragments.add(RankItemFragment.newInstance(roomId, rankType, 3));
        }

        List<String> titles = new ArrayList<>();
        titles.add("时榜");
        titles.add("日榜");
        titles.add("周榜");
        // The selected-tab color follows the same rankType 2 test as the header image.
        tabLayout.setTextSelectColor(getResources().getColor(rankType == 2 ? R.color.color_50D8E3 : R.color.color_FF4461));
        viewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragments, titles));
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(titles.size());
        // 初始化tab
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // Reloads the header with the same rankType choice as at setup, so the image does
                // not differ between pages.
                ImageLoadUtil.loadResourceImageCenter(getContext(), rankType == 2 ? R.mipmap.contributions_bg : R.mipmap.rank_bg, topBgView);
            }


            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        // This runs after the page listener is attached, so the move from page 0 to 1 fires
        // onPageSelected and highlights the second tab.
        viewPager.setCurrentItem(1);
    }

    @Override
    public boolean isRegisterSoftInputChangeLister() {
        return false;
    }

    @Override
    public void netWorkRequest() {

    }
}
