/*
 * Shows official announcements taken from the Rong IM history of the SYSTEM conversation with
 * target "11". loadHistoryNotices runs at startup and on every pull-to-refresh, asking for up to
 * 1000 messages with -1 as the starting message id. displayMessages keeps only
 * BroadcastMessageContent messages, parses each extra as CompanyNoticeData stamped with the
 * received time, and replaces the adapter's items. On success the refresh header closes one second
 * later; on error it closes at once.
 */
package com.eltalin.message.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.entity.message.CompanyNoticeData;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.commonwidget.TitleBar;
import com.eltalin.message.R;
import com.eltalin.message.custom.BroadcastMessageContent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.message.list.OfficeNoticeAdapter;

public class OfficeNoticeActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, OfficeNoticeActivity.class);
        context.startActivity(starter);
    }

    public RefreshLayout refreshLayout;
    public OfficeNoticeAdapter noticeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_notice;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("官方公告");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noticeAdapter = new OfficeNoticeAdapter(mActivity);
        recyclerView.setAdapter(noticeAdapter);
        refreshLayout.setOnRefreshListener(layout -> loadHistoryNotices());
        loadHistoryNotices();

    }

    public final void loadHistoryNotices() {
        RongIMClient.getInstance().getHistoryMessages(
                Conversation.ConversationType.SYSTEM, "11",
                -1, 1000, new RongIMClient.ResultCallback<List<Message>>() {
                    private void closeRefresh() {
                        refreshLayout.closeHeaderOrFooter();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        refreshLayout.closeHeaderOrFooter();
                    }

                    @Override
                    public void onSuccess(List<Message> messages) {
                        displayMessages(messages);
                        // The close is posted 1000 ms later through the title bar, after the list
                        // has already been filled.
                        mTitleBar.postDelayed(() -> closeRefresh(), 1000L);
                    }
                });
    }

    public final void displayMessages(List<Message> messages) {
        // A null or empty result returns before the clear, so the previous notices stay on screen.
        if (messages == null || messages.size() == 0)
            return;
        List<CompanyNoticeData> notices = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            if (message.getContent() instanceof BroadcastMessageContent) {
                BroadcastMessageContent content = (BroadcastMessageContent) message.getContent();
                CompanyNoticeData data = JSON.parseObject(content.getExtra(), CompanyNoticeData.class);
                // The message's received time overrides any time carried in the JSON.
                data.setTime(message.getReceivedTime());
                notices.add(data);
            }
        }
        // Clearing the backing list before addData leaves only the latest result in the adapter.
        noticeAdapter.getData().clear();
        noticeAdapter.addData(notices);
    }

    /**
     * Static accessors and a forwarder that expose the refresh layout, the title bar and
     * displayMessages outside the instance.
     */
    public static RefreshLayout getRefreshLayout(OfficeNoticeActivity activity) {
        return activity.refreshLayout;
    }

    public static void displayMessagesFrom(OfficeNoticeActivity activity, List list) {
        activity.displayMessages(list);
    }

    public static TitleBar getTitleBar(OfficeNoticeActivity activity) {
        return activity.mTitleBar;
    }
}
