/*
 * Builds the conversation list screen on top of the IM kit's ConversationListFragment. subscribeUi
 * creates a ConversationViewModel for this fragment's conversation type. The ViewModel's list is
 * filtered in place before it is stored in ConversationCache and handed to
 * MessageConversationAdapter. A long press opens a popup with delete and pin actions. Delete goes
 * through a confirm dialog whose listener is DeleteConversationCallback. Pin calls the IM kit
 * directly, with TopConversationCallback showing the result. Pull-to-refresh and load-more are
 * switched off in onViewCreated, while the ViewModel's notice and refresh-state streams still
 * drive the notice bar and the refresh layout.
 */
package com.eltalin.message.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.chat2.ChatListHelper;
import app.chat2.ConversationListCache;
import app.chat2.MessageTypeChecker;
import app.dialog5.CommonConfirmDialog;
import app.util.DisplayUtils;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.widget.BasePopupWindow;
import com.eltalin.base.widget.recorddown.RecordDownLinearLayout;
import com.eltalin.message.ConversationCache;
import com.eltalin.message.ConversationViewModel;
import com.eltalin.message.MessageConversationAdapter;
import com.eltalin.message.R;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.event.Event;
import io.rong.imkit.model.NoticeContent;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imlib.model.Conversation;

import java.util.Iterator;
import java.util.List;

import popup.MenuItem;
import popup.OptionPopup;

/**
 * 会话列表界面使用框架提供的 ConversationListFragment
 */
public class MessageConversationFragment extends ConversationListFragment {

    public final String TAG = MessageConversationFragment.class.getSimpleName();

    public Conversation.ConversationType conversationType;

    public ConversationViewModel conversationViewModel;
    public RecordDownLinearLayout contentLayout;

    /**
     * Load-more passes true as the first flag to getConversationList. Refresh passes false, and
     * the initial load in subscribeUi passes false for both flags.
     */
    @Override
    public void onConversationListLoadMore() {
        if (conversationViewModel != null) {
            conversationViewModel.getConversationList(true, true);
        }
    }

    @Override
    public void onConversationListRefresh(RefreshLayout refreshLayout) {
        if (conversationViewModel != null) {
            conversationViewModel.getConversationList(false, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // conversationType is set to PRIVATE only when an activity with an intent exists.
        // Otherwise it stays null when subscribeUi hands it to the ViewModel.
        if (getActivity() != null && getActivity().getIntent() != null) {
            conversationType = Conversation.ConversationType.PRIVATE;
        }
        // The layout is inflated without a parent and not attached, because the fragment manager
        // adds the returned view itself.
        return inflater.inflate(R.layout.gz_rc_conversationlist_fragment, null, false);
    }

    @Override
    public boolean onItemLongClick(View view, ViewHolder viewHolder, int position) {
        // Positions outside the adapter's data return false, so the long press is not consumed and
        // no popup appears.
        if (position < 0) {
            return false;
        } else if (position >= mAdapter.getData().size()) {
            return false;
        } else {
            BaseUiConversation uiConversation = this.mAdapter.getItem(position);
            ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getListener();
            // A globally configured listener takes priority. If it handles the long press, the
            // custom menu is skipped.
            if (listener != null && listener.onConversationLongClick(view.getContext(), view, uiConversation)) {
                return true;
            } else {
                MenuItem delete = new MenuItem();
                delete.title = "删除";
                int color = Color.parseColor("#FF6550");
                delete.color = color;
                delete.listener = () -> {
                    showDeleteDialog(uiConversation);
                };
                MenuItem touch = new MenuItem();
                // The title reflects the pin state before the toggle. TopConversationCallback
                // later reuses this title in its success toast.
                touch.title = uiConversation.mCore.isTop()?  "取消置顶" : "置顶";
                touch.listener = () -> {
                    toggleTop(uiConversation, touch);
                };
                BasePopupWindow window = new OptionPopup.Builder()
                        .setActivity(getActivity())
                        .addItem(delete)
                        .addItem(touch)
                        .build();
                // show the menu to the left of the touch point when it is on the right half
                float x = contentLayout.getLastDownX();
                // Example: on a 1080 px wide screen, a touch at x = 900 is past 540, so the popup
                // shifts left by 135 dp in pixels. A touch at x = 300 keeps its x.
                float w = DisplayUtils.getDisplayWidth(getContext());
                x = x> w/2f ? x - DisplayUtils.dipToPx(135): x;
                // showAsDropDown offsets are measured from the row's bottom-left corner. The
                // negative y raises the popup 150 dp so it overlaps the pressed row.
                window.showAsDropDown(view,(int)x, -DisplayUtils.dpToPx(150));
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clears the grey highlight that is set just below once the popup closes.
                        // A color of 0 is fully transparent.
                        view.setBackgroundColor(0);
                    }
                });
                view.setBackgroundColor(Color.parseColor("#11000000"));
                return true;
            }
        }
    }

    @Override
    public ConversationListAdapter onResolveAdapter() {
        // The adapter is stored in mAdapter, which both the long-press bounds check and the list
        // observer use.
        mAdapter = new MessageConversationAdapter();
        mAdapter.setEmptyView(R.layout.rc_conversationlist_empty_view);
        return mAdapter;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (conversationViewModel != null) {
            // The ViewModel only exists after subscribeUi has run with an activity, hence the null
            // check on every resume.
            conversationViewModel.clearAllNotification();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentLayout = view.findViewById(R.id.view_content);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void subscribeUi() {
        if (getActivity() != null) {
            // The custom factory is needed because ConversationViewModel takes the conversation
            // type as a constructor argument. ViewModelProvider only calls the factory when this
            // fragment has no stored instance yet.
            ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()) {
                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                    return (T) new ConversationViewModel(getActivity().getApplication(), MessageConversationFragment.this.conversationType);
                }
            };
            conversationViewModel = new ViewModelProvider(this, factory).get(ConversationViewModel.class);
            conversationViewModel.getConversationList(false, false);

            conversationViewModel.getConversationListLiveData().observe(getViewLifecycleOwner(), new Observer<List<BaseUiConversation>>() {
                @Override
                public void onChanged(List<BaseUiConversation> baseUiConversations) {
                    if (baseUiConversations != null) {
                        Iterator<BaseUiConversation> iterator = baseUiConversations.iterator();
                        while (iterator.hasNext()) {
                            BaseUiConversation bui = iterator.next();
                            Conversation conversation = bui.mCore;
                            ConversationListCache cache = ConversationListCache.getInstance();

                            // A conversation is kept only if all four conditions hold: its peer id
                            // is not in ConversationListCache, ConversationCache reports it
                            // expired, its sender is not a special id, and it is not pinned. Any
                            // other conversation is removed, so a pinned one never stays.
                            if (!cache.containsId(ChatListHelper.getPeerId(conversation)) && ConversationCache.isExpired(conversation) && !MessageTypeChecker.isSpecialId(conversation.getSenderUserId()) && !conversation.isTop()) {
                                continue;
                            }
                            iterator.remove();
                        }
                        // The same filtered list object is shared by ConversationCache and the
                        // adapter.
                        ConversationCache.setConversations(baseUiConversations);
                        mAdapter.setDataCollection(baseUiConversations);
                    }
                }
            });
        }
        conversationViewModel.getNoticeContentLiveData().observe(getViewLifecycleOwner(), new Observer<NoticeContent>() {
            @Override
            public void onChanged(NoticeContent noticeContent) {
                // When the notice bar is hidden, the update is delayed by 4000 ms. When the bar is
                // already visible, it updates at once.
                if (mNoticeContainerView.getVisibility() == View.GONE) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateNoticeContent(noticeContent);
                        }
                    }, 4000);
                } else {
                    updateNoticeContent(noticeContent);
                }
            }
        });
        conversationViewModel.getRefreshEventLiveData().observe(getViewLifecycleOwner(), new Observer<Event.RefreshEvent>() {
            @Override
            public void onChanged(Event.RefreshEvent event) {
                // Each finished state from the ViewModel stops the matching refresh-layout
                // animation. Other states are ignored.
                if (event.state.equals(RefreshState.LoadFinish)) {
                    mRefreshLayout.finishLoadMore();
                } else if (event.state.equals(RefreshState.RefreshFinish)){
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }
    private void showDeleteDialog(BaseUiConversation uiConversation) {
        // The bundle carries the cancel label, the confirm label and the body text, saying the
        // chat's message history will be cleared too.
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "取消");
        bundle.putString("intent_submit", "确认删除");
        bundle.putString("intent_content", "将同时清空该聊天的消息记录");
        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(getActivity(), CommonConfirmDialog.class);
        dialog.setArguments(bundle);
        dialog.setListener(new DeleteConversationCallback(this, uiConversation));
    }

    private void toggleTop(BaseUiConversation uiConversation, MenuItem menuItem) {
        // Passes the negation of the current pin state, so the same menu action pins an unpinned
        // conversation and unpins a pinned one.
        IMCenter.getInstance().setConversationToTop(uiConversation.mCore.getConversationType(), uiConversation.mCore.getTargetId(), !uiConversation.mCore.isTop(), false,
                new TopConversationCallback(this, menuItem));
    }
}
