package com.eltalin.room;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;

/**
 * The room list opened from the other tabs' room entries: the same pages as the rooms tab, in a
 * screen of their own with a title bar.
 */
@Route(path = "/room/ChatRoomListActivity")
public class ChatRoomListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_list;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("派对");
        Fragment fragment = new ChatRoomFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss();
    }
}
