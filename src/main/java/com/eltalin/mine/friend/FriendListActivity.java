/*
 * Shows either three tabbed user lists (friends, follows, fans) or only the follow list, depending
 * on the route-injected isOnlyShowFollow. In the tabbed case each FriendListFragment gets the same
 * share option, at-people flag, action type and family id, differing only by list type, and mType
 * selects the starting tab. In the follow-only case a single filtered fragment is shown, the tab
 * strip is hidden and no tab is selected.
 */
package com.eltalin.mine.friend;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.mine.R;

import java.util.ArrayList;
import java.util.List;

import app.friend.FriendListFragment;
import app.pager2.TitledFragmentAdapter;

@Route(path = "/mine/FriendListActivity")
public class FriendListActivity extends BaseActivity {
    /**
     * Picks the starting tab by list type rather than position: 0 opens friends (position 0), 1
     * opens fans (position 2), 2 opens follows (position 1), and anything else falls back to
     * friends.
     */
    @Autowired
    public int mType;
    @Autowired
    public int friendActionType;
    @Autowired
    public ChatRoomShareOption mChatRoomShareOption;
    @Autowired
    public boolean isOnlyShowFollow;
    @Autowired
    public String familyId;

    @Autowired
    public boolean isAtPeople;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    public void installViews() {
        SlidingTabLayout mSlidingTabLayout = findViewById(R.id.tablayout);
        ViewPager mViewPager = findViewById(R.id.viewPager);
        TextView title = findViewById(R.id.tv_title);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (!isOnlyShowFollow) {//只展示关注列表时，不展示好友列表
            // List types are added as 0, 2, 1 to match the titles friend, follow, fans, so the
            // type-to-position mapping below must change together with this order.
            fragments.add(FriendListFragment.createForShare(0, mChatRoomShareOption, isAtPeople, friendActionType, familyId));
            fragments.add(FriendListFragment.createForShare(2, mChatRoomShareOption, isAtPeople, friendActionType, familyId));
            fragments.add(FriendListFragment.createForShare(1, mChatRoomShareOption, isAtPeople, friendActionType, familyId));
            titles.add(mActivity.getString(R.string.str_friend));
            titles.add(mActivity.getString(R.string.str_follow));
            titles.add(mActivity.getString(R.string.str_fans));
            mSlidingTabLayout.setVisibility(View.VISIBLE);
            title.setText("好友列表");
        } else {
            // This branch adds no titles, so titles.size() is 0 below and ViewPager raises an
            // offscreen limit under 1 to 1.
            fragments.add(FriendListFragment.createFiltered(2, true));
            mSlidingTabLayout.setVisibility(View.GONE);
            title.setText("关注的人");
        }

        mViewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // Setting the limit to the page count keeps every tab's fragment alive, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(titles.size());
        mSlidingTabLayout.setViewPager(mViewPager);

        if (!isOnlyShowFollow) {//只展示关注列表时，无需切换页签
            if (mType == 0) {
                mViewPager.setCurrentItem(0);
            } else if (1 == mType) {
                mViewPager.setCurrentItem(2);
            } else if (2 == mType) {
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(0);
            }
        }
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
