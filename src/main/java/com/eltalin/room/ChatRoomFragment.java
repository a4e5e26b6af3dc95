package com.eltalin.room;

import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.room.fragment.CommonRoomFragment;
import com.eltalin.room.fragment.RecommendRoomFragment;
import com.eltalin.room.fragment.StorageRoomFragment;

import app.pager2.TitledFragmentAdapter;
import app.route.ChatRoomRouter;
import app.util.DisplayUtils;
import app.util4.ArrayCache;
import app.util4.PageTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms tab of the main screen: my rooms, hot rooms, make-friends rooms and live rooms, one
 * page each. The shown page is kept in ArrayCache under key 2 (the pages read it when the tab is
 * tapped again) and recorded as the tab's page alias.
 */
@Keep
@Route(path = "/meet/ChatroomFragment")
public class ChatRoomFragment extends BaseLazyFragment {

    /** Index of the hot page, the one shown first. */
    public static final int DEFAULT_PAGE = 1;

    public ViewPager viewPager;
    public SlidingTabLayout slidingTabLayout;
    public final List<Fragment> fragments = new ArrayList<>();
    /** The page names PageTracker.recordAlias knows, in page order. */
    public final List<String> pageNames = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room;
    }

    @Override
    public void installViews() {
        findViewById(R.id.rl_root).setPadding(0, DisplayUtils.getStatusBarHeight(getContext()), 0, 0);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingtablayout);

        List<String> titles = new ArrayList<>();
        titles.add("我的");
        fragments.add(StorageRoomFragment.getInstance());
        pageNames.add("StorageRoomFragment");
        titles.add("热门");
        fragments.add(RecommendRoomFragment.getInstance(1));
        pageNames.add("RecommendRoomFragment");
        titles.add("交友");
        fragments.add(CommonRoomFragment.getInstance(2));
        pageNames.add("CommonRoomFragment_2");
        titles.add("直播");
        fragments.add(CommonRoomFragment.getInstance(3));
        pageNames.add("CommonRoomFragment_3");

        viewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragments, titles));
        // Every page stays alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(fragments.size());
        slidingTabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
        viewPager.setCurrentItem(DEFAULT_PAGE);
        selectPage(DEFAULT_PAGE);

        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.iv_create_room).setOnClickListener(this);
    }

    /**
     * Records the shown page: ArrayCache key 2 holds its index, and the tab's alias points at it.
     */
    public void selectPage(int position) {
        ArrayCache.getInstance().put(2, new int[]{position});
        if (position >= 0 && position < pageNames.size()) {
            PageTracker.getInstance().recordAlias(pageNames.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_search) {
            ARouter.getInstance().build("/room/ChatRoomSearchInputActivity").navigation();
        } else if (v.getId() == R.id.iv_create_room) {
            ChatRoomRouter.openCreateRoom();
        }
    }

    @Override
    public void netWorkRequest() {
        // Each page loads its own list.
    }
}
