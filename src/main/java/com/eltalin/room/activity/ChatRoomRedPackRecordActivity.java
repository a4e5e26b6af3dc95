/*
 * A two-tab red packet history, with received packets in the first tab and sent packets in the
 * second, each one a RedPacketRecordFragment for the given chatType. start passes chatType as an
 * extra, and it defaults to 0 when absent.
 */
package com.eltalin.room.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.room.R;
import com.eltalin.room.fragment.RedPacketRecordFragment;

import app.pager2.TitledFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/activity/ChatRoomRedPackRecordActivity")
public class ChatRoomRedPackRecordActivity extends BaseActivity {

    /**
     * Kept in the same order as the tab titles: index 0 is received (kind 1) and index 1 is sent
     * (kind 2).
     */
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_redpack_record;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("红包记录");
        int chatType = getIntent().getIntExtra("chatType", 0);
        SlidingTabLayout slidingTabLayout = findViewById(R.id.slidingtablayout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        List<String> titles = new ArrayList<>();
        titles.add("我收到的");
        titles.add("我发出的");
        fragments.add(RedPacketRecordFragment.newInstance(1, chatType)); // 收到的
        fragments.add(RedPacketRecordFragment.newInstance(2, chatType)); // 发出的
        viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        slidingTabLayout.setViewPager(viewPager);
        // The limit equals the page count (2), so both tabs stay alive and switching between them
        // does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    public static void start(Context context, int chatType) {
        Intent starter = new Intent(context, ChatRoomRedPackRecordActivity.class);
        starter.putExtra("chatType", chatType);
        context.startActivity(starter);
    }
}
