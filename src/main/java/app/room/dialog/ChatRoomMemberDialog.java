/*
 * Bottom dialog with two swipeable tabs listing chat room members, online members first and noble
 * members second. bindView builds each tab's fragment with its own argument bundle taken from this
 * dialog's arguments, and wires them to the ViewPager through TitledFragmentAdapter and
 * SlidingTabLayout. It then subscribes to ChatRoomDismissEvent so the dialog closes when the room
 * is dismissed.
 */
package app.room.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.rxbus.chatroom.ChatRoomDismissEvent;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.room.R;
import com.eltalin.room.fragment.ChatRoomNobleMemberFragment;
import com.eltalin.room.fragment.ChatRoomOnlineMemberFragment;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseBottomDialog;
import app.pager2.TitledFragmentAdapter;

public class ChatRoomMemberDialog extends BaseBottomDialog {
    @Override
    public void bindView(View v) {
        String roomId = getArguments().getString("room_id");
        // is_nobel and roomType default to 0 when absent; roomType goes only to the online tab,
        // while is_nobel and nobel_adv_url go only to the noble tab.
        int isNobel = getArguments().getInt("is_nobel");
        String nobelAdvUrl = getArguments().getString("nobel_adv_url");
        int roomType = getArguments().getInt("roomType");
        // 显示顶部tab切换栏
        final ViewPager viewPager = v.findViewById(R.id.viewPager);
        SlidingTabLayout tabLayout = v.findViewById(R.id.tablayout);
        // 按tab顺序添加加fragment
        Fragment onlineFragment = new ChatRoomOnlineMemberFragment();
        Bundle onlineArgs = new Bundle();
        onlineArgs.putString("room_id", roomId);
        onlineArgs.putInt("roomType", roomType);
        onlineFragment.setArguments(onlineArgs);

        Fragment nobelFragment = new ChatRoomNobleMemberFragment();
        Bundle nobelArgs = new Bundle();
        nobelArgs.putString("room_id", roomId);
        nobelArgs.putInt("is_nobel", isNobel);
        nobelArgs.putString("nobel_adv_url", nobelAdvUrl);
        nobelFragment.setArguments(nobelArgs);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(onlineFragment);
        fragments.add(nobelFragment);

        List<String> titles = new ArrayList<>();
        titles.add("在线用户");
        titles.add("贵宾席");
        viewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragments, titles));
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        viewPager.setOffscreenPageLimit(titles.size());// offscreenPageLimit设定为Fragment的个数
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);


        // The subscription goes through the base class's observerRxBus, and the handler uses
        // dismissAllowingStateLoss so closing still works after the host's state has been saved.
        observerRxBus(ChatRoomDismissEvent.class,chatRoomDissmissEvent -> onChatRoomDismissed(chatRoomDissmissEvent));
    }

    private void onChatRoomDismissed(ChatRoomDismissEvent event) {
        this.dismissAllowingStateLoss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_member;
    }

    @Override
    public void onClick(View v) {
    }
}
