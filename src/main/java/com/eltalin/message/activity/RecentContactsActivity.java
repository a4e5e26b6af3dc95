/*
 * Lets the user pick recent private chat contacts and send a chat-room share option to each of
 * them. installViews reads the ChatRoomShareOption from the intent and closes the screen when it
 * is missing. Otherwise it loads conversations through fetchConversations, which fills the adapter
 * with non-system, non-notice conversations sent within the last 24 hours. Refresh and load-more
 * both call that method; the refreshing flag tells them apart and pageStartTime carries the paging
 * position. Tapping rows toggles their selection, and the send button hands the work to a
 * ShareTask, which calls shareTo for each selected row and clears isSharing when it ends.
 */
package com.eltalin.message.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.ConfessionChoiceFriendEvent;
import com.eltalin.base.eventbus.chatroom.ShareFriendEvent;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.message.R;
import com.eltalin.message.SingleConversationItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.chat2.MessageTypeChecker;
import app.message.list.RecentContactsAdapter;
import app.refresh.layout.RefreshLayout2;
import app.refresh.listener.OnLoadMoreListener2;
import app.refresh.listener.OnRefreshListener2;
import app.util.TaskDispatcher;

import io.rong.imkit.conversationlist.model.SingleConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/message/RecentContactsActivity")
public class RecentContactsActivity extends BaseActivity {
    public RecyclerView contentList;
    public ImageView sendButton;
    public View backButton;
    public ChatRoomShareOption shareOption;
    public RecentContactsAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Holds the sent time of the last conversation kept from the previous page; refresh resets it
     * to INITIAL_VALUE so the next request starts over.
     */
    public long pageStartTime = 0;//分页用的起始时间
    public final static int INITIAL_VALUE = 0;
    public boolean refreshing = false;
    /**
     * Set from the last non-system conversation examined in a page; an empty page, or one holding
     * only system or notice conversations, leaves the previous value in place.
     */
    public boolean hasMore = true;
    /**
     * Blocks a second send click until a ShareTask callback calls setSharing(false).
     */
    public boolean isSharing = false;
    public long sinceTime;//用来过滤出24小时内的会话
    public Gson gson;


    public final void initView() {
        sendButton = findViewById(R.id.iv_send);
        contentList = findViewById(R.id.rv_content);
        backButton = findViewById(R.id.iv_back);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recent_contacts;
    }

    @Override
    public void installViews() {
        initView();
        shareOption = (ChatRoomShareOption) getIntent().getSerializableExtra("mChatRoomShareOption");
        //检查参数，如果参数不全，不能做分享
        if (shareOption == null) {
            ToastUtil.showMessage("数据不完整，无法分享");
            finish();
            return;
        }
        // Used only by sendShare to copy shareOption for each recipient.
        gson = new Gson();
        backButton.setOnClickListener(this::onBackClicked);
        sendButton.setOnClickListener(this::onShareClicked);
        //注册刷新组件
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
                // Resetting the paging time and setting refreshing makes onSuccess replace the
                // list instead of appending to it.
                pageStartTime = INITIAL_VALUE;
                refreshing = true;
                fetchConversations();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout2 refreshLayout) {
                // pageStartTime is left as the last page set it, so the request continues after
                // the last kept conversation, and refreshing=false makes the result append.
                refreshing = false;
                fetchConversations();
            }
        });

        adapter = new RecentContactsAdapter();
        adapter.setOnItemClickListener(this::toggleSelection);
        contentList.setAdapter(adapter);
        //只显示一天以内的
        sinceTime = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        refreshing = true;
        fetchConversations();
    }

    //切换选中状态
    private void toggleSelection(BaseQuickAdapter quickAdapter, View view, int position) {
        // Flips the flag on the data item itself, which ShareTask later reads; notifyItemChanged
        // rebinds only this row.
        adapter.getData().get(position).setSelected(!adapter.getData().get(position).isSelected());
        adapter.notifyItemChanged(position);
    }

    //获取会话
    public final void fetchConversations() {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationSize) {

                new StringBuilder().append("conversationSize=").append(conversationSize.size());
                List<SingleConversationItem> singleConversationItems = new ArrayList<>();
                for (int i = 0; i < conversationSize.size(); i++) {
                    //判断类型是否是自己需要的类型
                    Conversation conversation = conversationSize.get(i);
                    if (MessageTypeChecker.isSystemType(conversation.getTargetId()) ||
                            MessageTypeChecker.isNoticeType(conversation.getTargetId())) {
                        continue;
                    }
                    //过滤消息
                    if (conversation.getSentTime() > sinceTime) {
                        SingleConversationItem singleConver = new SingleConversationItem();
                        singleConver.setSelected(false);
                        singleConver.setConversation(new SingleConversation(RecentContactsActivity.this, conversation));
                        singleConversationItems.add(singleConver);
                        // After the loop this holds the sent time of the last kept conversation,
                        // which the next load-more passes as its start time.
                        pageStartTime = conversation.getSentTime();
                        hasMore = true;
                    } else {
                        // The loop keeps going after this, so a later conversation inside the
                        // window sets hasMore back to true; the final value comes from the last
                        // non-system conversation in the page.
                        hasMore = false;
                    }
                }
                //增加分页展示
                if (refreshing) {
                    adapter.setList(singleConversationItems);
                } else {
                    adapter.addData(singleConversationItems);
                }
                // A page whose last examined conversation falls outside the 24-hour window ends
                // paging, so the layout stops offering load-more.
                if (!hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Called on both refresh and load-more paths so whichever indicator is showing
                // gets closed.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtil.showMessage("code:" + e.code + ",msg:" + e.msg);
                // On error both indicators close, and the list and paging state stay as they were.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        }, pageStartTime, 200, Conversation.ConversationType.PRIVATE);
    }

    /**
     * 点击分享
     */
    private void onShareClicked(View view) {
        //已经点击分享，不能再次点击
        if (isSharing) {
            return;
        }
        isSharing = true;
        // The progress dialog is closed by the ShareTask callbacks, not here.
        showMProgress();

        TaskDispatcher.postNormal(new ShareTask(this));
    }

    public final void sendShare(String targetUid, String userName, String headUrl) {
        if (shareOption != null) {
            // The JSON round-trip gives each recipient a separate copy, so setting the target uid,
            // name and avatar never changes the shared shareOption between recipients.
            ChatRoomShareOption shareOption1 = gson.fromJson(gson.toJson(shareOption), ChatRoomShareOption.class);
            shareOption1.setTargetUid(targetUid);
            // A non-empty msgType posts a ShareFriendEvent with the copy. Otherwise the target's
            // name and avatar are added and a ConfessionChoiceFriendEvent is posted instead.
            if (!TextUtils.isEmpty(shareOption1.getMsgType())) {
                RxBus.getDefault().post(new ShareFriendEvent(shareOption1));
            } else {
                shareOption1.setHeadUrl(headUrl);
                shareOption1.setUserName(userName);
                RxBus.getDefault().post(new ConfessionChoiceFriendEvent(shareOption1));
            }
        }
    }
    private void onBackClicked(View view) {
        finish();
    }

    public RecentContactsAdapter getAdapter() {
        return adapter;
    }

    public void setSharing(boolean sharing) {
        isSharing = sharing;
    }

    /**
     * Entry point used by ShareTask, once for each selected row.
     */
    public void shareTo(String targetUid, String userName, String headUrl) {
        sendShare(targetUid, userName, headUrl);
    }
}
