/*
 * Shows a private IM conversation's assistant messages as a list of cards, paging older history in
 * with pull-up fetching. Each page from RongIM is filtered to RXAssistantMessageContent, parsed
 * twice from JSON into FindGoddessBean, sorted by time and either replaces the list (first load)
 * or is prepended (older page). lastMsgId and oldestRawMsgId carry the paging anchor between
 * fetchHistoryMessages and loadPrevious. Clicking a card navigates by its item type and marks it
 * checked, storing the mark as the message's extra so it survives reloads. A support URL is loaded
 * in the background for the customer-service entry.
 */
package com.eltalin.message.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.FindGoddessBean;
import com.eltalin.base.network.entity.message.SystemMessageData;
import com.eltalin.message.R;
import com.eltalin.message.custom.RXAssistantMessageContent;

import app.route.MainRouter;
import app.route.MessageRouter;
import app.route.UserNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.message.list.FindGoddessAdapter;

@Route(path = "/message/FindGoddessActivity")
public class FindGoddessActivity extends BaseActivity {

    /**
     * Messages requested per history call; a page shorter than this ends up-fetching.
     */
    public final int pageSize = 30;
    /**
     * -1 means a first load: the newest page is fetched and replaces the list. Any other value is
     * the msgId of the oldest loaded message, and the page older than it is prepended.
     */
    public int lastMsgId = -1;
    /**
     * Smallest raw IM message id of the last loaded page, or -1 before any non-empty page.
     */
    private int oldestRawMsgId = -1;
    public String tag = "FindGoddessActivity";
    public final Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    public String targetId = "23";
    /**
     * Stays empty until the supportToPage request succeeds; the customer-service click does
     * nothing while it is empty.
     */
    public String url = "";
    public RecyclerView messageList;
    public FindGoddessAdapter adapter;

    public FindGoddessActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_goddess;
    }

    @Override
    public void installViews() {
        ARouter.getInstance().inject(this);
        mTitleBar.setTitle("发现女神");
        final View dockView = findViewById(R.id.layout_bottom_menu);

        messageList = findViewById(R.id.system_msg_list);
        messageList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(layoutManager);
        // Items fill from the bottom, chat-style, so the newest message sits at the bottom edge.
        layoutManager.setStackFromEnd(true);

        // The bottom menu with the customer-service and common-problem entries is hidden only when
        // targetId equals "20".
        if (TextUtils.equals("20", targetId)) {
            dockView.setVisibility(View.GONE);
        } else {
            dockView.setVisibility(View.VISIBLE);
        }
        adapter = new FindGoddessAdapter(targetId, mActivity);
        messageList.setAdapter(adapter);

        this.findViewById(R.id.layout_customer_service).setOnClickListener(this);
        this.findViewById(R.id.layout_common_problem).setOnClickListener(this);
        adapter.addChildClickViewIds(R.id.iv_call_video);
        // The video button starts a call whose last argument depends on the item type: 15 for type
        // 3, 16 for type 4, none for other types; the item is marked checked in every case.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            FindGoddessBean goddessBean = this.adapter.getItem(position);
            if (view.getId() == R.id.iv_call_video) {
                if (goddessBean.getItemType() == 3) {
                    ARouter.getInstance().navigation(ICallService.class).callVideo(this, goddessBean.getBuid(), 15);
                } else if (goddessBean.getItemType() == 4) {
                    ARouter.getInstance().navigation(ICallService.class).callVideo(this, goddessBean.getBuid(), 16);
                }
                setItemChecked(position, goddessBean);
            }
        });
        // Types 1, 3 and 4 open the personal detail page for the item's buid, type 2 opens the
        // goddess list, and only types 3 and 4 are also reported; any click marks the item
        // checked.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                FindGoddessBean goddessBean = FindGoddessActivity.this.adapter.getItem(position);
                if (goddessBean.getItemType() == 1) {
                    UserNavigator.openPersonalDetail(goddessBean.getBuid());
                } else if (goddessBean.getItemType() == 2) {
                    MessageRouter.openGoddessList();
                } else if (goddessBean.getItemType() == 3) {
                    // 埋点
                    UserNavigator.openPersonalDetail(goddessBean.getBuid());
                    reportGoddessClick(goddessBean.getBuid(), 3);
                } else if (goddessBean.getItemType() == 4) {
                    UserNavigator.openPersonalDetail(goddessBean.getBuid());
                    reportGoddessClick(goddessBean.getBuid(), 4);
                }
                setItemChecked(position, goddessBean);
            }
        });

        // Pull-up fetching stays on until a short page turns it off in fetchHistoryMessages.
        adapter.getUpFetchModule().setUpFetchEnable(true);
        adapter.getUpFetchModule().setOnUpFetchListener(() -> loadPrevious());
        // Clears the conversation's unread status on entry; both results are ignored.
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        // lastMsgId is still -1 here, so this first call loads the newest page and replaces the
        // list.
        fetchHistoryMessages();
        BizLayer.getInstance()
                .getMineModule()
                .supportToPage(new AresSubscriber<String>() {
                    @Override
                    public void onSuccess(String o) {
                        try {
                            // A response that fails to parse or lacks the key is swallowed,
                            // leaving url empty or null, and the customer-service entry then does
                            // nothing.
                            JSONObject jsonObject = (JSONObject) JSON.parse(o);
                            url = jsonObject.getString("url");
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(int rst_code, String rst_msg) {
                    }

                    @Override
                    public boolean onErrorToast() {
                        return false;
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_common_problem) {
            MainRouter.openWeb(getString(R.string.common_problem));
        } else if (view.getId() == R.id.layout_customer_service) {
            // Does nothing until the support URL has loaded.
            if (!TextUtils.isEmpty(url)) {
                MainRouter.openWeb(url);
            }
        }
        // Runs after the local handling for both entries.
        super.onClick(view);
    }

    private void loadPrevious() {
        try {
            // The oldest raw message of the last loaded page anchors the next older page; when
            // none is known, index 0, the oldest loaded item after the sort by times, does.
            if (oldestRawMsgId != -1) {
                lastMsgId = oldestRawMsgId;
            } else if (!adapter.getData().isEmpty()) {
                lastMsgId = adapter.getData().get(0).getMsgId();
            }
        } catch (Exception e) {
            // On failure the anchor falls back to -1, which makes the next fetch behave as a first
            // load and replace the whole list.
            lastMsgId = -1;
        }
        fetchHistoryMessages();
    }

    public final void fetchHistoryMessages() {
        // Marks a fetch in progress so the up-fetch module does not start another one until one of
        // the callbacks clears it.
        this.adapter.getUpFetchModule().setUpFetching(true);
        RongIM.getInstance().getHistoryMessages(conversationType, targetId, lastMsgId, pageSize, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                ArrayList<FindGoddessBean> dataList = new ArrayList<>();
                // The oldest id is taken over every raw message, including ones skipped below, so
                // the next page starts past messages that produced no card.
                int pageOldestId = -1;
                for (int i = 0; i < messages.size(); i++) {
                    Message msg = messages.get(i);
                    if (pageOldestId == -1 || msg.getMessageId() < pageOldestId) {
                        pageOldestId = msg.getMessageId();
                    }
                    // Only assistant messages become cards; other content types are dropped from
                    // the list but still count toward the page size.
                    if (!(msg.getContent() instanceof RXAssistantMessageContent)) {
                        continue;
                    }
                    String contentJson = ((RXAssistantMessageContent) msg.getContent()).getData();
                    SystemMessageData systemMessageData = JSON.parseObject(contentJson, SystemMessageData.class);
                    //从消息中解析出数据
                    FindGoddessBean data = JSON.parseObject(systemMessageData.getMessage(), FindGoddessBean.class);
                    // Message id, UId and time are copied from the IM message onto the bean so
                    // paging, the extra write and the time sort can use them.
                    data.setMsgId(msg.getMessageId());
                    data.setMsgUid(msg.getUId());
                    data.setTimes(systemMessageData.getTimes());
                    // A non-empty extra, such as the "1" written by setItemChecked, restores the
                    // checked state; a null or empty extra leaves it unchecked.
                    if (msg.getExtra() != null) {
                        data.setCheck(!TextUtils.isEmpty(msg.getExtra()));
                    } else {
                        data.setCheck(false);
                    }
                    dataList.add(data);
                }
                // A page with no messages keeps the previous anchor.
                if (pageOldestId != -1) {
                    oldestRawMsgId = pageOldestId;
                }
                // Ascending by times, so the oldest card is at index 0. Equal times return 0, and
                // because Collections.sort is stable, such cards keep the order RongIM returned
                // them in.
                Collections.sort(dataList, new Comparator<FindGoddessBean>() {
                    @Override
                    public int compare(FindGoddessBean bean, FindGoddessBean bean1) {
                        if (bean.getTimes() > bean1.getTimes()) {
                            return 1;
                        } else if (bean.getTimes() == bean1.getTimes()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                //没有任何缓存，
                if (lastMsgId == -1) {
                    //空消息，直接展示空布局
                    if (messages.size() == 0) {
                        // The empty view depends on the raw message count, so a first page whose
                        // messages are all non-assistant removes the empty view and shows an empty
                        // list.
                        adapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_friend, "没有任何消息"));
                    } else {
                        adapter.removeEmptyView();
                    }
                    adapter.setList(dataList);
                    //滑动到最底部
                    messageList.scrollToPosition(adapter.getItemCount() - 1);
                } else {
                    // Older pages are inserted at index 0 above the current items, with no jump to
                    // the bottom.
                    adapter.addData(0, dataList);
                }
                FindGoddessActivity.this.adapter.getUpFetchModule().setUpFetching(false);
                // For example, 30 raw messages keep up-fetching on even if only 10 became cards,
                // while 12 raw messages turn it off for good.
                if (messages.size() < pageSize) {
                    FindGoddessActivity.this.adapter.getUpFetchModule().setUpFetchEnable(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error view is shown only for a failed first load; a failed older page leaves
                // the current list as it is.
                if (lastMsgId == -1) {
                    adapter.setEmptyView(getErrorView("暂无系统消息"));
                }
                // Clearing the flag lets a later up-fetch retry.
                FindGoddessActivity.this.adapter.getUpFetchModule().setUpFetching(false);
            }
        });
    }

    public final void setItemChecked(int position, FindGoddessBean bean) {
        bean.setCheck(true);
        adapter.notifyItemChanged(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("isCheck", "1");
        // Writes "1" as the message's extra so the next load of this message restores the checked
        // state; the result callback is null, so failures are not reported here.
        RongIMClient.getInstance().setMessageExtra(bean.getMsgId(), "1", null);
    }

    public final void reportGoddessClick(String buid, int type) {
        // Type 3 is sent as 1 and any other type as 2; the reply is ignored and errors show no
        // toast.
        BizLayer.getInstance()
                .getSayuModule()
                .statisticsGoddessClickInfo(buid, type == 3 ? 1 : 2, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public boolean onErrorToast() {
                        return false;
                    }
                });
    }

    @Override
    public void onStop() {
        // Any progress dialog still showing is closed before the activity stops.
        closeProgress();
        super.onStop();
    }
}
