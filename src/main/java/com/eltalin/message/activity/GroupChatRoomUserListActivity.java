/*
 * Lists chat-room users in two tabs titled 女神 and 男神, backed by GroupOnlineUserListFragment
 * instances built with 1 and 2. startActivity passes the room id and a type. Type 0 titles the
 * screen as the user list and any other value as the gift list, and both fragments also receive
 * the type. A send or Enter action in the search box passes the trimmed keyword to the fragment on
 * the visible tab and hides the keyboard.
 */
package com.eltalin.message.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.message.R;
import com.eltalin.message.fragment.GroupOnlineUserListFragment;

import app.pager2.TitledFragmentAdapter;

import app.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊用户列表
 */
public class GroupChatRoomUserListActivity extends BaseActivity {

    public EditText keywordInput;
    public ViewPager viewPager;

    public static void startActivity(Context context, String chatRoomId, int type) {
        Intent intent = new Intent(context, GroupChatRoomUserListActivity.class);
        intent.putExtra("roomId", chatRoomId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_room_user_list;
    }

    @Override
    public void installViews() {
        String chatRoomId = getIntent().getStringExtra("roomId");
        int type = getIntent().getIntExtra("type", 0);
        mTitleBar.setTitle(type == 0 ? "用户列表" : "送礼列表");
        mTitleBar.setRightDrawable(R.mipmap.title_shezhi_icon);
        SlidingTabLayout tablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        keywordInput = (EditText) findViewById(R.id.et_key_work);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new GroupOnlineUserListFragment(1, chatRoomId, type));
        fragments.add(new GroupOnlineUserListFragment(2, chatRoomId, type));
        List<String> titles = new ArrayList<>();
        titles.add("女神");
        titles.add("男神");
        viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // The offscreen limit equals the tab count, so neither page is destroyed while the other
        // is shown.
        viewPager.setOffscreenPageLimit(titles.size());
        tablayout.setViewPager(viewPager);
        keywordInput.setOnEditorActionListener((v, actionId, event) -> {
            // The event is null for plain IME actions, hence the null check before reading the key
            // code. Returning true marks the action as consumed.
            if ((actionId == EditorInfo.IME_ACTION_SEND) ||
                    ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                String keyword = keywordInput.getText().toString().trim();
                ((GroupOnlineUserListFragment) fragments.get(viewPager.getCurrentItem()))
                        .searchUsers(keyword);
                KeyboardUtils.hideKeyboardForView(keywordInput);
                return true;
            }
            return false;
        });
    }
}
