/*
 * Shows one room ranking list plus a bar describing the user's own room. installViews reads the
 * rank type and item type arguments, picks the header background, and sets up the list so that
 * tapping a row joins that room. netWorkRequest fetches the ranking for the item type, fills the
 * list and passes the user's room to bindMineInfo. bindMineInfo hides the bar when there is no
 * room, and otherwise fills in the rank, the heat and the gap to the next position.
 */
package com.eltalin.room.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.RoomRankAdapter;

import app.chatroom3.ChatRoomUtil;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankMineRoomInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankResponse;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

/**
 * 房间排行榜的某一个子列表
 */
@SuppressLint("SetTextI18n")
public class RoomRankItemFragment extends BaseLazyFragment {

    public RoundImageView avatarView;
    public TextView contentText;
    public TextView rankNumText;
    public TextView nicknameText;
    public TextView lastNumText;
    public TextView topLabelText;
    public RoomRankAdapter adapter;
    /**
     * roomRankType only chooses the header background; roomRankItemType is the value the ranking
     * request is made with.
     */
    public int roomRankType, roomRankItemType;

    public static RoomRankItemFragment newInstance(int roomRankType, int roomRankItemType) {
        Bundle bundle = new Bundle();
        bundle.putInt("room_rank_type", roomRankType);
        bundle.putInt("room_rank_item_type", roomRankItemType);
        RoomRankItemFragment fragment = new RoomRankItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void installViews() {
        Bundle args = getArguments();
        roomRankType = args.getInt("room_rank_type");
        roomRankItemType = args.getInt("room_rank_item_type");
        // 0x00000000 is fully transparent, so whatever lies behind the root view shows through.
        rootView.setBackgroundColor(0x00000000);
        RecyclerView recyclerView = findViewById(R.id.list_rv);
        View view = findViewById(R.id.view_bg);
        // Type 2 uses the contributions header drawable; any other value uses the general rank
        // drawable.
        view.setBackground(ContextCompat.getDrawable(getContext(),
                roomRankType == 2 ?
                R.drawable.round_contributions_top_bg :
                R.drawable.round_rank_top_bg));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter = new RoomRankAdapter());
        // A row tap joins the room whose id sits at that position in the adapter data, converted
        // to a string.
        adapter.setOnItemClickListener((parent, v, position) ->
                ChatRoomUtil.joinRoom(adapter.getData().get(position).getRoomId() + ""));
        rankNumText = findViewById(R.id.num_tv);
        avatarView = findViewById(R.id.avater_riv);
        nicknameText = findViewById(R.id.nickname_tv);
        topLabelText = findViewById(R.id.top_label_tv);
        contentText = findViewById(R.id.content_tv);
        lastNumText = findViewById(R.id.last_num_tv);
    }

    @Override
    public boolean isRegisterSoftInputChangeLister() {
        return false;
    }

    @Override
    public void netWorkRequest() {
        // Only roomRankItemType from this fragment goes into the request.
        BizLayer.getInstance().getSayuModule().getRoomRankingList(roomRankItemType, false, new AresSubscriber<ChatRoomRankResponse>() {
            @Override
            public void onSuccess(ChatRoomRankResponse response) {
                adapter.setNewInstance(response.getRoomList());
                bindMineInfo(response.getUserRoom());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_room_item;
    }

    public final void bindMineInfo(ChatRoomRankMineRoomInfo info) {
        // A null own room hides the whole bar, and the views inside it keep their previous values.
        if (info == null) {
            findViewById(R.id.mine_info_layout).setVisibility(View.GONE);
            return;
        }
        ImageLoadUtil.loadImageAdjusted(mActivity, info.getRoomIcon(), avatarView);
        nicknameText.setText(info.getRoomName());
        // Rank 0 stands for not being on the list: the number shows "-" and the gap line gives the
        // heat still needed to get on it.
        if (info.getRankNo() == 0) {
            rankNumText.setText("-");
            // Resource id 0 removes the rank number's background in both branches.
            rankNumText.setBackgroundResource(0x00000000);
            topLabelText.setText("未上榜");
            lastNumText.setText("距上榜还差\t" + info.getDiffHeatNum());
        } else {
            rankNumText.setText(String.valueOf(info.getRankNo()));
            rankNumText.setBackgroundResource(0x00000000);
            topLabelText.setText("已上榜");
            // First place has nobody above it, so the gap line is hidden; rank 4, for example,
            // shows the gap to rank 3.
            if (info.getRankNo() == 1) {
                lastNumText.setVisibility(View.GONE);
            } else {
                // Visibility is set back here because an earlier bind at rank 1 may have hidden
                // the line.
                lastNumText.setVisibility(View.VISIBLE);
                lastNumText.setText("距上一名还差\t" + info.getDiffHeatNum());
            }
        }
        contentText.setText(info.getHeatNum());
        // Heat is shown with the hot icon at the right end of the text.
        contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_rank_room_hot, 0);
    }
}
