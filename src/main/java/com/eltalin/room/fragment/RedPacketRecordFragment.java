/*
 * Shows a lazily loaded, paged list of red-packet records, sent or received depending on the type
 * argument, with the user's avatar, name and total in the header. installViews reads the
 * arguments, builds the header and the list, wires load-more to the next page and loads page 1.
 * loadPage picks the request by chatType: 0 uses the chat-room red bag history call, and any other
 * value uses the message module's record call. Both callbacks replace the list on page 1, append
 * later pages, and end load-more once a page returns fewer than 20 items.
 */
package com.eltalin.room.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.RedPackRecordAdapter;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.GetChatRoomRedBagHistoryRequest;
import com.eltalin.base.network.entity.chatroom.GetChatRoomRedBagHistoryResponse;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.List;

/**
 * 支出收入红包记录
 */
@SuppressLint("SetTextI18n")
public class RedPacketRecordFragment extends BaseLazyFragment {

    /**
     * Page most recently requested; it is set at the start of loadPage, and load-more asks for
     * page + 1.
     */
    public int page = 1;
    /**
     * 0 selects the chat-room red bag request and the diamond unit label; any other value uses the
     * message module request and the U-coin label.
     */
    public int chatType;
    /**
     * Also sent as the request action, and it defaults to 1 when the argument is missing.
     */
    public int recordType; // 记录类型 0 支出， 1 收入
    public RedPackRecordAdapter adapter;
    /**
     * Header text that every page-1 response fills with its total.
     */
    public TextView totalUmoneyText;

    /**
     * The arguments are stored under "type" and "chatType" and read back in installViews, so they
     * survive fragment re-creation.
     */
    public static RedPacketRecordFragment newInstance(int type, int chatType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("chatType", chatType);
        RedPacketRecordFragment fragment = new RedPacketRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void installViews() {
        // Missing arguments fall back to type 1 (income) and chatType 0.
        recordType = getArguments().getInt("type", 1);
        chatType = getArguments().getInt("chatType", 0);
        RoundImageView mineAvatar = findViewById(R.id.iv_mine_avatar);
        TextView mineName = findViewById(R.id.tv_mine_name);
        totalUmoneyText = findViewById(R.id.tv_mine_total_umoney);
        TextView recordTips = findViewById(R.id.tv_red_packets_record_tips);
        TextView tvUnit = findViewById(R.id.tv_unit);
        tvUnit.setText(chatType == 0 ? "钻" : "U币");

        ImageLoadUtil.loadImageSimple(mineAvatar.getContext(), UserCache.getLoginInfo().getUserInfo().getAvatar(), mineAvatar);
        // Income shows the "received" wording and points to the wallet's income records; any other
        // type gets the "sent" wording and the spending records.
        if (recordType == 1) {
            mineName.setText(UserCache.getLoginInfo().getUserInfo().getUserName() + " 共收到");
            recordTips.setText("记录也可在我的钱包-收入记录查看");
        } else {
            mineName.setText(UserCache.getLoginInfo().getUserInfo().getUserName() + " 共发出");
            recordTips.setText("记录也可在我的钱包-消费记录查看");
        }
        RecyclerView recordList = findViewById(R.id.rv_red_packets_record);
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordList.setAdapter(adapter = new RedPackRecordAdapter(chatType));
        // Load-more always asks for the page after the one last requested.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() ->
                loadPage(page + 1));
        // The first page is requested here, when the views are built; netWorkRequest issues no
        // request.
        loadPage(1);
    }

    @Override
    public boolean isRegisterSoftInputChangeLister() {
        return false;
    }

    @Override
    public void netWorkRequest() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chatroom_red_pack_record;
    }

    /**
     * Fetches pageNum at 20 items per page, and both callbacks use the same 20 as the end-of-data
     * threshold.
     */
    public final void loadPage(int pageNum) {
        page = pageNum;
        if (chatType == 0) {
            GetChatRoomRedBagHistoryRequest request = new GetChatRoomRedBagHistoryRequest();
            request.setPage(pageNum);
            request.setSize(20);
            request.setAction(recordType);
            BizLayer.getInstance().getChatRoomModule().getChatRoomRedBagHistory(
                    request, new AresSubscriber<GetChatRoomRedBagHistoryResponse>() {
                        @Override
                        public void onSuccess(GetChatRoomRedBagHistoryResponse response) {
                            List list = response.getList();
                            // Page 1 refreshes the total and replaces the list. Loading page 3,
                            // for example, appends its items after those of pages 1 and 2.
                            if (pageNum == 1) {
                                totalUmoneyText.setText(response.getTop().getTotal());
                                adapter.setList(list);
                            } else {
                                adapter.addData(list);
                            }
                            // Completion is reported on every success, even when the page turns
                            // out to be the last one.
                            adapter.getLoadMoreModule().loadMoreComplete();
                            // This 20 must match the requested page size. A null list or a shorter
                            // one also gets the loadMoreEnd() call.
                            if (list == null || list.size() < 20) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }

                        @Override
                        public boolean onErrorToast() {
                            return true;
                        }
                    });
            // Returns here, so the message-module request below runs only when chatType is not 0.
            return;
        }
        // Same paging as above, with recordType, page and size 20 passed directly as arguments.
        // This path does not override onErrorToast.
        BizLayer.getInstance().getMessageModule().recordByAction(recordType, pageNum, 20,
                new AresSubscriber<GetChatRoomRedBagHistoryResponse>() {
                    @Override
                    public void onSuccess(GetChatRoomRedBagHistoryResponse response) {
                        List list = response.getList();
                        if (pageNum == 1) {
                            totalUmoneyText.setText(response.getTop().getTotal());
                            adapter.setList(list);
                        } else {
                            adapter.addData(list);
                        }
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // A null or short page ends load-more; for example, 7 items on page 2
                        // means nothing more is fetched.
                        if (list == null || list.size() < 20) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }
}
