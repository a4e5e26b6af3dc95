/*
 * Shows a paged list of online members in a chat room, requesting member type 0 from the service
 * one page at a time. installViews reads the room id and room type, where type 3 shows the self
 * row, and wires the list and load-more. netWorkRequest restarts at page 1, and each scroll loads
 * the next page and appends it. A tap on a member posts that member's info on the default RxBus
 * for other components to handle.
 */
package com.eltalin.room.fragment;

import app.chatroom.adapter.OnlineMemberAdapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.RoomGetMembersInfoRequest;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.room.R;

import java.util.ArrayList;

public class ChatRoomOnlineMemberFragment extends BaseLazyFragment {

    public OnlineMemberAdapter adapter;
    public String roomId;
    /**
     * Next page number; netWorkRequest resets it to 1 and load-more pre-increments it before each
     * request.
     */
    public int page = 1;
    public int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room_member_online;
    }

    @Override
    public void netWorkRequest() {
        page = 1;
        loadMembers(1);
    }

    @Override
    public boolean isRegisterSoftInputChangeLister() {
        return false;
    }

    @Override
    public void installViews() {
        roomId = getArguments().getString("room_id");
        int roomType = getArguments().getInt("roomType");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.user_list_rv);
        findViewById(R.id.layout_self).setVisibility(roomType == 3 ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new OnlineMemberAdapter(mActivity,false);
        recyclerView.setAdapter(adapter);

        adapter.setClickListener((position, bean) -> postMemberInfo(position, bean));
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMembers(++page));


    }

    public final void loadMembers(int page) {
        RoomGetMembersInfoRequest request = new RoomGetMembersInfoRequest();
        request.setRoomId(roomId);
        request.setType(0);
        request.setPage(page);
        request.setSize(pageSize);
        BizLayer.getInstance().getChatRoomModule().getMembersByPage(request, new AresSubscriber<ArrayList<ChatRoomMemberOnlineInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomMemberOnlineInfo> list) {
                // Appends without clearing earlier rows; page in the check below is the captured
                // parameter, not the field.
                adapter.addData(list);
                adapter.getLoadMoreModule().loadMoreComplete();
                // loadMoreEnd() is called only when a page after the first comes back empty. An empty first
                // page does not trigger it.
                if (page >= 2 && list.size() <= 0) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }

            }
        });
    }

    /**
     * The position is ignored; only the member object is posted.
     */
    public static void postMemberInfo(int position, ChatRoomMemberOnlineInfo info) {
        RxBus.getDefault().post(info);
    }

}
