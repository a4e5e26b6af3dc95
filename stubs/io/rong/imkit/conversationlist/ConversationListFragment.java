// Stand-in for RongCloud IM kit's conversation-list screen: written from the app's calls.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.SingleConversation;
import io.rong.imkit.model.NoticeContent;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.SmartRefreshLayout;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The conversation list. Its view is the app's (views found by the names rc_conversation_list,
 * rc_refresh and rc_conversationlist_notice_container) or, when the app gives none, one built
 * here. The default subscribeUi() lists the client's conversations and follows its changes.
 */
public class ConversationListFragment extends Fragment implements BaseAdapter.OnItemClickListener {
    protected ConversationListAdapter mAdapter;
    protected RecyclerView mList;
    protected SmartRefreshLayout mRefreshLayout;
    protected View mNoticeContainerView;
    protected TextView mNoticeContentTv;
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    private final RongIMClient.StoreListener storeListener = new RongIMClient.StoreListener() {
        @Override
        public void onMessageChanged(Message message) {
        }

        @Override
        public void onConversationChanged(Conversation.ConversationType type, String targetId) {
            mHandler.post(ConversationListFragment.this::loadConversations);
        }
    };
    private boolean following;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout notice = new FrameLayout(inflater.getContext());
        notice.setId(idOf("rc_conversationlist_notice_container"));
        notice.setVisibility(View.GONE);
        notice.addView(new TextView(inflater.getContext()));
        root.addView(notice);
        SmartRefreshLayout refresh = new SmartRefreshLayout(inflater.getContext());
        refresh.setId(idOf("rc_refresh"));
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(idOf("rc_conversation_list"));
        refresh.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(refresh, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private int idOf(String name) {
        int id = requireContext().getResources().getIdentifier(name, "id", requireContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private View findByName(View root, String name) {
        int id = root.getContext().getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View list = findByName(view, "rc_conversation_list");
        mList = list instanceof RecyclerView ? (RecyclerView) list : null;
        View refresh = findByName(view, "rc_refresh");
        mRefreshLayout = refresh instanceof SmartRefreshLayout ? (SmartRefreshLayout) refresh : new SmartRefreshLayout(view.getContext());
        mNoticeContainerView = findByName(view, "rc_conversationlist_notice_container");
        if (mNoticeContainerView == null) {
            mNoticeContainerView = new FrameLayout(view.getContext());
            mNoticeContainerView.setVisibility(View.GONE);
        }
        View noticeText = findByName(view, "rc_conversationlist_notice_tv");
        if (noticeText instanceof TextView) {
            mNoticeContentTv = (TextView) noticeText;
        } else if (mNoticeContainerView instanceof ViewGroup && ((ViewGroup) mNoticeContainerView).getChildAt(0) instanceof TextView) {
            mNoticeContentTv = (TextView) ((ViewGroup) mNoticeContainerView).getChildAt(0);
        }
        mAdapter = onResolveAdapter();
        mAdapter.setItemClickListener(this);
        if (mList != null) {
            mList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            mList.setAdapter(mAdapter);
        }
        mRefreshLayout.setOnRefreshListener(this::onConversationListRefresh);
        mRefreshLayout.setOnLoadMoreListener(layout -> onConversationListLoadMore());
        subscribeUi();
    }

    public ConversationListAdapter onResolveAdapter() {
        mAdapter = new ConversationListAdapter();
        return mAdapter;
    }

    /** Lists the client's conversations and keeps following its changes. */
    public void subscribeUi() {
        if (!following) {
            following = true;
            RongIMClient.getInstance().addStoreListener(storeListener);
        }
        loadConversations();
    }

    private void loadConversations() {
        if (mAdapter == null) {
            return;
        }
        List<BaseUiConversation> rows = new ArrayList<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM)) {
            rows.add(new SingleConversation(getContext(), conversation));
        }
        mAdapter.setDataCollection(rows);
    }

    public void onConversationListRefresh(RefreshLayout refreshLayout) {
        loadConversations();
        mRefreshLayout.finishRefresh();
    }

    public void onConversationListLoadMore() {
        mRefreshLayout.finishLoadMore();
    }

    /** Shows or hides the notice bar with the notice's text. */
    protected void updateNoticeContent(NoticeContent content) {
        if (content == null || mNoticeContainerView == null) {
            return;
        }
        if (content.isShowNotice()) {
            mNoticeContainerView.setVisibility(View.VISIBLE);
            if (mNoticeContentTv != null) {
                mNoticeContentTv.setText(content.getContent());
            }
        } else {
            mNoticeContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, ViewHolder holder, int position) {
        BaseUiConversation item = mAdapter.getItem(position);
        if (item == null || item.mCore == null) {
            return;
        }
        ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getListener();
        if (listener != null && listener.onConversationClick(view.getContext(), view, item)) {
            return;
        }
        RouteUtils.routeToConversationActivity(view.getContext(), item.mCore.getConversationType(), item.mCore.getTargetId());
    }

    @Override
    public boolean onItemLongClick(View view, ViewHolder holder, int position) {
        BaseUiConversation item = mAdapter.getItem(position);
        ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getListener();
        return item != null && listener != null && listener.onConversationLongClick(view.getContext(), view, item);
    }

    @Override
    public void onDestroyView() {
        if (following) {
            following = false;
            RongIMClient.getInstance().removeStoreListener(storeListener);
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
