/*
 * Shows a paged list of noble members in a chat room, with a banner that opens the noble purchase
 * web page. installViews reads the room id and noble state from arguments and wires the list.
 * netWorkRequest and the load-more callback both go through loadMembers, which requests member
 * type 1 and appends each page. Tapping a member opens the gift dialog for that member.
 */
package com.eltalin.room.fragment;

import app.chatroom.adapter.OnlineMemberAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.RoomGetMembersInfoRequest;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.room.R;

import app.route.MainRouter;

import java.util.ArrayList;

import app.chatroom3.ChatRoomDialogs;

public class ChatRoomNobleMemberFragment extends BaseLazyFragment {

    public TextView emptyView;
    public OnlineMemberAdapter adapter;
    public String roomId;
    public String nobleAdvUrl;
    public RecyclerView recyclerView;
    /**
     * Next page to request; reset to 1 by netWorkRequest and pre-incremented by load-more, so the
     * first scroll asks for page 2.
     */
    public int page = 1;
    public int pageSize = 10;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room_member_noble_list;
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
        Bundle bundle = getArguments();
        roomId = bundle.getString("room_id");
        // A value of 1 selects the upgrade/renew banner text; any other value, including a missing
        // key read as 0, selects the open text.
        int isNobel = bundle.getInt("is_nobel");
        nobleAdvUrl = bundle.getString("nobel_adv_url");
        emptyView = (TextView) findViewById(R.id.nodata_tv);
        recyclerView = (RecyclerView) findViewById(R.id.user_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new OnlineMemberAdapter(mActivity,true);
        recyclerView.setAdapter(adapter);

        TextView openTv = (TextView) findViewById(R.id.open_tv);
        openTv.setText(isNobel == 1 ? "升级/续费贵族尊享更多贵族特权" : "开通贵族尊享更多贵族特权");

        openTv.setOnClickListener(v -> MainRouter.openWeb(nobleAdvUrl));
        adapter.setClickListener((position, bean) -> onMemberClick(position, bean));
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMembers(++page));
    }


    public final void loadMembers( int page){
        // Type 1 asks the service for noble members only, pageSize entries at a time.
        RoomGetMembersInfoRequest request = new RoomGetMembersInfoRequest();
        request.setRoomId(roomId);
        request.setType(1);
        request.setPage(page);
        request.setSize(pageSize);
        BizLayer.getInstance().getChatRoomModule().getMembersByPage(request, new AresSubscriber<ArrayList<ChatRoomMemberOnlineInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomMemberOnlineInfo> list) {
                // Data is appended without clearing, and the empty-state checks use the adapter's
                // total size rather than this page's size.
                adapter.addData(list);
                emptyView.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(adapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
                adapter.getLoadMoreModule().loadMoreComplete();
                // loadMoreEnd() runs only for an empty page after the first.
                if (page >= 2 && list.size() <= 0) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }

            }
        });

    }

    private void onMemberClick(int position, ChatRoomMemberOnlineInfo bean) {
        ChatRoomDialogs.getInstance().showGiftDialog(mActivity, roomId, bean.getUid());
    }

}
