/*
 * Shows the messages of one RongIM conversation as a list with the newest at the bottom, and loads
 * older pages when the user pulls down at the top. installViews reads the route extras, picks the
 * conversation type, builds the adapter and wires its clicks, then loads the first page and
 * fetches the customer service URL. loadHistoryMessages asks RongIM for one page of history before
 * firstMsgId, converts assistant messages, and sorts them by time. refreshFirstMsgId moves that
 * anchor before each further page. firstMsgId, oldestRawMsgId and serviceUrl are shared between
 * these steps and the asynchronous callbacks.
 */
package com.eltalin.message.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.AssistantMsgDetail;
import com.eltalin.base.network.entity.message.HandleAssistantMsg;
import com.eltalin.base.network.entity.message.SystemMessageData;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.message.R;
import com.eltalin.message.custom.RXAssistantMessageContent;

import app.route.MainRouter;

import app.photo.PhotoBrowser;

import app.config.AppGlobals;

import photo.PhotoItem;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.dialog5.CommonConfirmDialog;

import app.util4.UrlRouter;

import app.message.list.SystemMessageAdapter;

/**
 * 详细的消息内容展示
 */
@Route(path = "/sysmsg/SystemMessageActivity")
public class SystemMessageActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public SystemMessageAdapter adapter;
    /**
     * Anchor passed to getHistoryMessages; -1 marks the first load, for which onSuccess replaces
     * the whole list instead of prepending to it.
     */
    public int firstMsgId = -1;
    /**
     * Page size; a returned page shorter than this turns off further pull-to-load.
     */
    public final int pageSize = 30;
    /**
     * Customer service page address, set asynchronously by supportToPage; while it is still empty,
     * tapping the customer service entry does nothing.
     */
    public String serviceUrl = "";

    /**
     * Filled from the route extras by ARouter.inject at the start of installViews; used as the
     * conversation target id for every RongIM call and by the adapter.
     */
    @Autowired
    String mType;

    /**
     * 1 selects a PRIVATE conversation; any other value, including the default 0, selects SYSTEM.
     */
    @Autowired
    int conversationType;

    @Autowired
    String mTitleName;

    /**
     * Conversation type derived from conversationType in installViews; it must be set before the
     * unread-clearing and history calls that use it.
     */
    public Conversation.ConversationType historyConversationType;

    /**
     * Smallest raw IM message id of the last loaded page, or -1 before any non-empty page.
     */
    private int oldestRawMsgId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    public void installViews() {
        // Must run first, because the title, bottom menu and target id below all read the injected
        // fields.
        ARouter.getInstance().inject(this);
        mTitleBar.setTitle(mTitleName);
        HandleAssistantMsg handleAssistantMsg = new HandleAssistantMsg();

        View layoutBottomMenu = findViewById(R.id.layout_bottom_menu);

        recyclerView = findViewById(R.id.system_msg_list);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Stacks items from the end, so a short list sits at the bottom next to the newest
        // message.
        layoutManager.setStackFromEnd(true);

        // The bottom menu with the customer service and common problem entries is hidden only when
        // mType is "20".
        if (TextUtils.equals("20", mType)) {
            layoutBottomMenu.setVisibility(View.GONE);
        } else {
            layoutBottomMenu.setVisibility(View.VISIBLE);
        }

        if (conversationType == 1) {
            historyConversationType = Conversation.ConversationType.PRIVATE;
        } else {
            historyConversationType = Conversation.ConversationType.SYSTEM;
        }

        // Fallback when no mType was routed in: the "im_targetId" intent extra becomes the target
        // id, and the cached user name, if any, becomes the title. This has to happen before the
        // adapter is created, because the adapter receives mType.
        if (TextUtils.isEmpty(mType) && getIntent().hasExtra("im_targetId")) {
            mType = getIntent().getStringExtra("im_targetId");
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mType);
            if (userInfo != null) {
                mTitleName = userInfo.getName();
                mTitleBar.setTitle(mTitleName);
            }
        }

        adapter = new SystemMessageAdapter(mType, handleAssistantMsg, mActivity);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.layout_customer_service).setOnClickListener(this);//联系客服
        findViewById(R.id.layout_common_problem).setOnClickListener(this);//常见问题

        // Long-pressing the fl_content child opens the copy dialog and consumes the event; other
        // children return false and leave the event unhandled.
        adapter.setOnItemChildLongClickListener((baseQuickAdapter, view, i) -> {
            SystemMessageData messageData = adapter.getItem(i);
            if (view.getId() == R.id.fl_content) {
                showCopyDialog(SystemMessageActivity.this, messageData);
                return true;
            }

            return false;
        });

        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            SystemMessageData systemMessageData = adapter.getItem(position);
            int id = view.getId();
            // The message's JSON text is parsed into an AssistantMsgDetail and routed through
            // openDetail; parse or routing exceptions are swallowed and the tap does nothing.
            if (id == R.id.item_layout || id == R.id.visit_detail) {
                try {
                    AssistantMsgDetail message = JSON.parseObject(systemMessageData.getMessage(), AssistantMsgDetail.class);
                    if (message != null) {
                        openDetail(message);
                    }
                } catch (Exception e) {
                }
            } else if (id == R.id.assistant_checkbox) {

            } else if (id == R.id.community_card_reply) {
                // The reply card carries its target URL in the view tag.
                UrlRouter.handleUrl(String.valueOf(view.getTag()));
            }
        });

        // Tapping the whole item routes the same way as the item_layout child, with any exception
        // ignored.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            SystemMessageData systemMessageData = adapter.getItem(position);
            try {
                AssistantMsgDetail message = JSON.parseObject(systemMessageData.getMessage(), AssistantMsgDetail.class);
                openDetail(message);
            } catch (Exception e) {
            }
        });

        adapter.setListener((view, url) -> showImagePreview(view, url));

        // Pulling down at the top calls refreshFirstMsgId, which moves the anchor and loads the
        // next older page.
        adapter.getUpFetchModule().setUpFetchEnable(true);
        adapter.getUpFetchModule().setOnUpFetchListener(() -> refreshFirstMsgId());

        // Marks the conversation as read when the screen opens; the result is ignored either way.
        RongIM.getInstance().clearMessagesUnreadStatus(historyConversationType, mType, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // First load: firstMsgId is still -1, so this page replaces the list.
        loadHistoryMessages();

        // Fetches the customer service URL from the "url" field of the JSON response; a parse
        // failure leaves serviceUrl empty.
        BizLayer.getInstance().getMineModule().supportToPage(new AresSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject entity = (JSONObject) JSON.parse(result);
                    serviceUrl = entity.getString("url");
                } catch (Exception ex) {
                }
            }

            @Override
            public void onError(int errorCode, String message) {
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    /**
     * Anchors the next request at the oldest raw message of the last loaded page, or, when none is
     * known, at the top item. An empty list keeps the previous anchor. Any failure resets it to -1,
     * which makes the next load replace the list.
     */
    private void refreshFirstMsgId() {
        // Example: if the last page held raw ids 120 down to 91, oldestRawMsgId is 91, so the next
        // request asks for messages older than 91.
        try {
            if (oldestRawMsgId != -1) {
                firstMsgId = oldestRawMsgId;
            } else if (adapter.getData().size() > 0) {
                firstMsgId = adapter.getData().get(0).getMsgId();
            }
        } catch (Exception e) {
            firstMsgId = -1;
        }
        loadHistoryMessages();
    }

    /**
     * 点击消息，跳转详情页
     */
    public void openDetail(AssistantMsgDetail detail) {
        // clickUrl takes precedence over jumpAndroidPath; when both are empty the tap does
        // nothing.
        if (!TextUtils.isEmpty(detail.getClickUrl())) {
            UrlRouter.handleUrl(detail.getClickUrl());
        } else if (!TextUtils.isEmpty(detail.getJumpAndroidPath())) {
            UrlRouter.handleLink(detail.getJumpAndroidPath());
        }
    }

    /**
     * 小助手长按弹框
     */
    public static void showCopyDialog(FragmentActivity activity, SystemMessageData data) {
        // The dialog is shown first, and its arguments and listener are attached afterwards.
        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(activity, CommonConfirmDialog.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "取消");
        bundle.putString("intent_submit", "复制");
        bundle.putString("intent_content", "确定复制消息内容吗？");
        bundle.putString("intent_title", "复制内容");
        dialog.setArguments(bundle);
        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectSubmit() {
                // Only the content field of the parsed message is copied; if parsing fails, an
                // empty string is put on the clipboard but the success toast still appears.
                String msg = data.getMessage();
                AssistantMsgDetail msgInfo = null;
                try {
                    msgInfo = JSON.parseObject(msg, AssistantMsgDetail.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("content", msgInfo != null ? msgInfo.getContent() : ""));
                ToastUtil.showMessage("复制成功");
                dialog.dismiss();
            }

            @Override
            public void selectCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 加载并显示历史消息(每次仅加载并显示一页)
     */
    public final void loadHistoryMessages() {
        // Flags the page load as in progress, so that further pulls do not start a second request
        // before a callback clears the flag.
        adapter.getUpFetchModule().setUpFetching(true);
        RongIM.getInstance().getHistoryMessages(historyConversationType, mType, firstMsgId, pageSize, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                List<Message> mData = messages;
                if (mData == null)
                    mData = new ArrayList<>();
                List<SystemMessageData> mList = new ArrayList<>();
                // Tracks the smallest raw id over every message on the page, not just the
                // assistant ones. This lets the anchor move even when a page has no displayable
                // items. For example, ids 55, 48 and 60 give 48.
                int pageOldestId = -1;
                for (int i = 0; i < mData.size(); i++) {
                    int rawId = mData.get(i).getMessageId();
                    if (pageOldestId == -1 || rawId < pageOldestId) {
                        pageOldestId = rawId;
                    }
                    // Only RXAssistantMessageContent messages are shown: their data JSON becomes a
                    // SystemMessageData tagged with the raw message id, and other content types
                    // are dropped.
                    if (mData.get(i).getContent() instanceof RXAssistantMessageContent) {
                        String data = ((RXAssistantMessageContent) mData.get(i).getContent()).getData();
                        SystemMessageData messageData = JSON.parseObject(data, SystemMessageData.class);
                        messageData.setMsgId(mData.get(i).getMessageId());
                        mList.add(messageData);
                    }
                }
                // An empty page keeps the previous anchor rather than resetting it to -1.
                if (pageOldestId != -1) {
                    oldestRawMsgId = pageOldestId;
                }
                // Sorts by times in ascending order, so the oldest item is at index 0 and the
                // newest at the bottom, matching the stacked-from-end layout. For example, times
                // 30, 10 and 20 become 10, 20, 30.
                Collections.sort(mList, new Comparator<SystemMessageData>() {
                    @Override
                    public int compare(SystemMessageData o1, SystemMessageData o2) {
                        if (o1.getTimes() > o2.getTimes()) {
                            return 1;
                        } else if (o1.getTimes() == o2.getTimes()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                // On the first load the empty view depends on the raw page size, so a page with
                // only non-assistant messages shows an empty list without the empty view.
                if (firstMsgId == -1) {
                    if (mData.size() == 0) {
                        adapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_friend, getString(R.string.empty_friend)));
                    } else {
                        adapter.removeEmptyView();
                    }
                    adapter.setList(mList);
                    // Jumps to the newest item after the first page is shown.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                } else {
                    // Older pages go in front of the existing items, keeping their sorted order.
                    adapter.addData(0, mList);
                }
                adapter.getUpFetchModule().setUpFetching(false);
                // A short page means no older history remains; for example, 12 raw messages
                // against a page size of 30 stops further loading.
                if (mData.size() < pageSize) {
                    // 取消加载更多触发
                    adapter.getUpFetchModule().setUpFetchEnable(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A failure on the first load shows the error view; a failure on a later page
                // keeps the list as it is and leaves up-fetch enabled for another try.
                if (firstMsgId == -1) {
                    adapter.setEmptyView(getErrorView("暂无系统消息"));
                }
                adapter.getUpFetchModule().setUpFetching(false);
            }
        });
    }

    /**
     * 查看图片
     */
    public static void showImagePreview(View view, String url) {
        // Opens the photo browser with this single image at index 0.
        List<PhotoItem> mPreviewPhotos = new ArrayList<>();
        mPreviewPhotos.add(new PhotoItem(url));

        PhotoBrowser.getInstance(AppGlobals.app).show(view, mPreviewPhotos, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_common_problem) {
            // Common problems opens the fixed page from string resources; customer service opens
            // serviceUrl only after it has arrived.
            MainRouter.openWeb(getString(R.string.common_problem));
        } else if (v.getId() == R.id.layout_customer_service) {
            if (!TextUtils.isEmpty(serviceUrl)) {
                MainRouter.openWeb(serviceUrl);
            }
        }

        super.onClick(v);
    }

    @Override
    public void onStop() {
        // Closes any progress indicator still showing when the screen stops.
        closeProgress();
        super.onStop();
    }
}
