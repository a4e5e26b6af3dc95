/*
 * Shows the IM SDK's conversation list in a pull-to-refresh RecyclerView, under a header that
 * holds a banner carousel, a notification-permission tip, an overlay-permission tip, a
 * connection-error notice and an entertainment room entry. A ConversationListViewModel delivers
 * conversation lists through LiveData. Each list passes through handleUIConversations, which
 * reorders it on a background task and gives the result to the adapter on the main thread. RxBus
 * events subscribed in initObserver drive bulk actions (mark read, clear, reload), unread
 * navigation, error notices and red envelope updates. onViewCreated dereferences tvRongCallback,
 * which only inflateHeaderView assigns, so installViews must build the header before the view is
 * created.
 */
package com.eltalin.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lihang.ShadowLayout;
import com.eltalin.base.UserCache;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.ShareFriendEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.BannerData;
import com.eltalin.base.network.entity.chatroom.BannerResponse;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.base.network.entity.sayu.EntertainmentFriends;
import com.eltalin.base.network.entity.user.TopPrivilegeUserEntity;
import com.eltalin.base.rxbus.chatroom.SendRedEnvelopeEvent;
import com.eltalin.base.rxbus.gift.MessageSendErrorEvent;
import com.eltalin.base.rxbus.im.TurnToUnReadEvent;
import com.eltalin.base.rxbus.main.MainSwitchEvent;
import com.eltalin.base.rxbus.main.MessageListAction;
import com.eltalin.base.rxbus.main.MessageListRefreshEvent;
import com.eltalin.base.rxbus.main.MessageNextUnRead;
import com.eltalin.base.rxbus.main.RongYunExceptionEvent;
import com.eltalin.base.rxbus.main.RongYunLoginSuccessEvent;
import com.eltalin.base.rxbus.main.RongYunMessgaeUnreadStatusEvent;
import com.eltalin.base.rxbus.main.UnReadMessageListUpdateEvent;
import com.eltalin.base.widget.BasePopupWindow;
import com.eltalin.base.widget.recorddown.RecordDownLinearLayout;
import com.eltalin.base.widget.smartrefresh.header.WaterDropHeader;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.activity.ConversationActivity;
import com.eltalin.message.activity.MessageListActivity;
import com.eltalin.message.conversation.ConversationListManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

import app.banner3.BannerImageHolder;
import app.chat2.ChatListHelper;
import app.chat2.ChatRoomShareSender;
import app.chat2.ConversationListCache;
import app.chat2.MessageTypeChecker;
import app.config.MainMenuUtils;
import app.dialog5.CommonConfirmDialog;
import app.dialog5.NotifyPermissionDialog;
import keys.CacheKeys;
import app.route.LoginRouter;
import app.route.MainRouter;
import app.route.MessageRouter;
import app.scroll.TopSnapSmoothScroller;
import app.util.ActivityStack;
import app.util.AppInfo;
import app.util.CacheStore;
import app.util.ClickUtils;
import app.util.DisplayUtils;
import app.util4.NotificationHelper;
import app.util.PackageUtils;
import app.util.StaticStore;
import app.util.TaskDispatcher;

import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.event.Event;
import io.rong.imkit.model.NoticeContent;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import popup.MenuItem;
import popup.OptionPopup;

/**
 * 消息列表界面
 */
@SuppressLint("SetTextI18n")
public class MessageListFragment extends BaseLazyFragment implements BaseAdapter.OnItemClickListener, BaseConversationViewModel.OnUserUpdateListener {

    private final String TAG = MessageListFragment.class.getSimpleName();
    protected RecyclerView mList;
    protected SmartRefreshLayout mRefreshLayout;
    protected ConversationListAdapter mAdapter;
    private TextView tvRongCallback;
    /**
     * Last connection error code stored by exceptionCallback. The notice's click handler reads it
     * to choose between ignoring the tap, opening phone login, or hiding the notice and clearing
     * unread.
     */
    private int rongyunExceptCode;
    /**
     * Created in subscribeUi and null until then, which is why the refresh, load-more and resume
     * paths check it first.
     */
    private ConversationListViewModel mConversationListViewModel;
    private ShadowLayout layoutOpenNotify;
    private RecordDownLinearLayout viewContent;
    private MZBannerView<BannerData> bannerView;
    /**
     * Backing list for the banner pages. loadBanner replaces its contents, the page click indexes
     * into it by position, and updateBannerState starts autoplay only when it holds at least one
     * entry.
     */
    private final List<BannerData> bannerList = new ArrayList<>();
    /**
     * Written by the scroll listener only when scrolling goes idle or a drag starts.
     * TurnToUnReadEvent reads mFirstVisiblePosition as the start of its search and moves it
     * forward after each jump.
     */
    private int mFirstVisiblePosition, mLastVisiblePosition;
    /**
     * Built with the no-argument Handler, so it posts to the looper of the thread that constructs
     * the fragment. It runs the debounced unread snapshot, the delayed send-failure marking and
     * the delayed entertainment-entry refresh.
     */
    Handler newHandler;
    /**
     * Set on the first unread jump that finds the list already scrolled to its end. On the next
     * such jump the search restarts at position 0, so repeated jumps wrap around to the top.
     */
    private boolean isToBottom = false;

    protected Handler mHandler;
    /**
     * Request code for the overlay-permission settings screen; onActivityResult compares against
     * it before rechecking the permission.
     */
    private static final int REQUEST_OPEN_FLOW_WINDOW = 10000;
    private View llFloatTip;

    /**
     * The adapter is created here, before any view exists, so inflateHeaderView can add its header
     * and onViewCreated can attach the same instance to the list.
     */
    public MessageListFragment() {
        newHandler = new Handler();
        mAdapter = onResolveAdapter();
        mHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * Kept as a field so SendRedEnvelopeEvent can cancel a pending delayed refresh with
     * removeCallbacks before scheduling a new one.
     */
    Runnable getRecreationShowRunnable = this::getRecreationShow;
    /**
     * Collects every listed conversation with unread messages, skipping target id "0" and special
     * ids, into ConversationListCache, then announces the change. The unread-status observer
     * removes any pending copy before posting it 500 ms later, so a burst of status events yields
     * one snapshot. The delete path later reads this cache to spare those conversations.
     */
    Runnable unReadRunnable = () -> {
        List<BaseUiConversation> list = new ArrayList<>();
        for (BaseUiConversation bConversation : mAdapter.getData()) {
            if (!"0".equals(bConversation.mCore.getTargetId())
                    && bConversation.mCore.getUnreadMessageCount() > 0
                    && !MessageTypeChecker.isSpecialId(bConversation.mCore.getTargetId())) {
                list.add(bConversation);
            }
        }
        ConversationListCache.getInstance().setConversations(list);
        RxBus.getDefault().post(new UnReadMessageListUpdateEvent());
    };
    /**
     * Conversation types passed to the bulk operations: removing empty conversations, marking all
     * read and clearing all.
     */
    Conversation.ConversationType[] conversationTypes = {
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.SYSTEM,
            Conversation.ConversationType.PUBLIC_SERVICE,
            Conversation.ConversationType.APP_PUBLIC_SERVICE
    };

    private RoundImageView rcConversationRecreationIcon;
    private View rcConversationRecreation;
    private RoundImageView rivRoomAvatar;
    private TextView rc_conversation_recreation_content;
    private TextView rc_conversation_recreation_title;
    private ImageView iv_right;
    /**
     * True while the latest entertainment data carries a red envelope id. The message-tab switch
     * observer skips refetching the entry while it is set, so the envelope display is not
     * replaced.
     */
    private boolean isRedEnvelope = false;
    /**
     * Room of the entertainment entry. A click on the entry enters this room only when it is not
     * empty.
     */
    private String roomId;
    private View headerView;
    /**
     * Whether the banner may autoplay, set through updateAnim. loadBanner starts playback after
     * new pages arrive only when this is set.
     */
    private boolean startAnim;
    /**
     * Zero loads the banner and may show the overlay tip. Any other value hides the banner, and a
     * positive value also hides the overlay tip.
     */
    private int displayMode = 0;

    /**
     * Hides the overlay tip first, then shows it again only when the app cannot draw overlays, so
     * the tip ends up matching the current permission.
     */
    private void checkFloatPermission() {
        llFloatTip.setVisibility(View.GONE);
        if (!Settings.canDrawOverlays(getActivity())) {
            llFloatTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same setup as the default constructor, plus the display mode. The mode must be set before
     * the header is inflated, because initBanner and initRequestFloatWindowView read it there.
     */
    public MessageListFragment(int displayMode) {
        newHandler = new Handler();
        mAdapter = onResolveAdapter();
        mHandler = new Handler(Looper.getMainLooper());
        this.displayMode = displayMode;
    }

    /**
     * One-time cleanup keyed by a cached flag that defaults to true. On the first run, empty
     * conversations of the listed types are removed after 4 seconds and the flag is stored as
     * false, so later runs skip this. Because the flag is written inside the delayed task, the
     * cleanup is attempted again if that task never runs.
     */
    private void delReadMessageAfterInstall() {
        if (CacheStore.getInstance().getBoolean(CacheKeys.delReadMessageKey(), Boolean.TRUE)) {
            handler.postDelayed(() -> {
                RongYunManager.getInstance().removeEmptyConversations(conversationTypes);
                CacheStore.getInstance().putBoolean(CacheKeys.delReadMessageKey(), Boolean.FALSE);
            }, 4000);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_main;
    }

    @Override
    public int getPageBgColor() {
        return ContextCompat.getColor(getContext(), R.color.transparent);
    }

    /**
     * Pull-down reloads the first page and refetches the entertainment entry, and pull-up asks the
     * ViewModel for the next page. The spinners are stopped by the refresh-event observer in
     * subscribeUi, not here.
     */
    public void initRefreshView() {
        mRefreshLayout.setNestedScrollingEnabled(false);
        mRefreshLayout.setRefreshHeader(new WaterDropHeader(mActivity));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            onConversationListRefresh();
            getRecreationShow();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onConversationListLoadMore());
    }

    /**
     * The header is inflated first, because the observers and the privilege-list callback
     * registered next touch header views and the adapter.
     */
    @Override
    public void installViews() {
        inflateHeaderView();
        initObserver();
        delReadMessageAfterInstall();
        getTopPrivilegeUserList();
    }

    @Override
    public void netWorkRequest() {

    }

    /**
     * The overlay tip is hidden only when returning from that settings screen with the permission
     * now granted. If it is still denied, the tip stays visible.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_OPEN_FLOW_WINDOW == requestCode && Settings.canDrawOverlays(getActivity())) {
            llFloatTip.setVisibility(View.GONE);
        }
    }

    /**
     * Differs from onConversationListRefresh only in its first argument, which is true here to
     * request the next page instead of the first.
     */
    public void onConversationListLoadMore() {
        if (mConversationListViewModel != null) {
            mConversationListViewModel.getConversationList(true, true);
        }
    }

    public void onConversationListRefresh() {
        if (mConversationListViewModel != null) {
            mConversationListViewModel.getConversationList(false, true);
        }
    }

    /**
     * subscribeUi registers this fragment as a user listener each time a view is created. Removing
     * it here keeps a recreated view from being registered twice and stops updates to a view that
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerView != null) {
            bannerView.pause();
        }
        mConversationListViewModel.removeUserUpdateListener(this);
    }

    /**
     * Out-of-range positions are ignored. A configured SDK listener that returns true from
     * onConversationClick takes over the click and the default routing is skipped. Otherwise a
     * gathered conversation opens its sub-list, and any other conversation opens the chat screen
     * for its type and target id.
     */
    @Override
    public void onItemClick(View itemView, ViewHolder holder, int position) {
        if (position < 0) {
            return;
        }
        if (position >= mAdapter.getData().size()) {
            return;
        }
        BaseUiConversation bUiConversation = mAdapter.getItem(position);
        ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getListener();
        boolean isDefaultAction = true;
        if (listener != null) {
            isDefaultAction = !listener.onConversationClick(itemView.getContext(), itemView, bUiConversation);
        }

        if (isDefaultAction) {
            if (bUiConversation == null || bUiConversation.mCore == null) {
                RLog.e(TAG, "invalid conversation.");
                return;
            }
            if (bUiConversation instanceof GatheredConversation) {
                io.rong.imkit.utils.RouteUtils.routeToSubConversationListActivity(itemView.getContext(), ((GatheredConversation) bUiConversation).mGatheredType, bUiConversation.mCore.getConversationTitle());
            } else {
                io.rong.imkit.utils.RouteUtils.routeToConversationActivity(itemView.getContext(), bUiConversation.mCore.getConversationType(), bUiConversation.mCore.getTargetId());
            }
        } else {
            RLog.d(TAG, "ConversationList item click event has been intercepted by App.");
        }
    }

    /**
     * The listener's return value is used as is here, unlike the click path. The built-in menu
     * shows only when no listener exists or it returns false. The method returns true in every
     * in-range case, so the long press is consumed even when no menu is shown.
     */
    @Override
    public boolean onItemLongClick(View itemView, ViewHolder holder, int position) {
        if (position < 0) {
            return false;
        }
        if (position >= mAdapter.getData().size()) {
            return false;
        }
        BaseUiConversation bUiConversation = mAdapter.getItem(position);
        ConversationListBehaviorListener listener = RongConfigCenter
                .conversationListConfig()
                .getListener();

        boolean isDefaultAction = false;
        if (listener != null) {
            isDefaultAction = listener.onConversationLongClick(itemView.getContext(), itemView, bUiConversation);
        }

        if (!isDefaultAction) {
            // Two menu entries are built: delete, which asks for confirmation first, and pin or
            // unpin.
            MenuItem topItem = new MenuItem();
            MenuItem deleteItem = new MenuItem();

            deleteItem.title = "删除";
            deleteItem.color = Color.parseColor("#FF6550");
            deleteItem.listener = () -> {
                final Bundle bundle = new Bundle();
                bundle.putString("intent_cancel", "取消");
                bundle.putString("intent_submit", "确认删除");
                bundle.putString("intent_content", "将同时清空该聊天的消息记录");

                final CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                dialog.setArguments(bundle);
                dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                    @Override
                    public void selectCancel() {

                    }

                    @Override
                    public void selectSubmit() {
                        // The entry with target id "0" titled as unreplied messages stands for a
                        // group of private chats. Deleting it loads the private conversation list
                        // and deletes the qualifying chats instead of one conversation.
                        if (bUiConversation.mCore.getTargetId().equals("0") &&
                                bUiConversation.mCore.getConversationTitle().equals("未回复消息")) {
                            // The factory builds a PRIVATE-type list ViewModel. Because the
                            // provider is scoped to this fragment, later deletes reuse the
                            // instance created by the first one.
                            ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()) {
                                @NonNull
                                @Override
                                public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                                    return (T) new PrivateConversationListViewModel(getActivity().getApplication(), Conversation.ConversationType.PRIVATE);
                                }
                            };

                            PrivateConversationListViewModel viewModel = new ViewModelProvider(MessageListFragment.this, factory).get(PrivateConversationListViewModel.class);

                            // The load is started before observing. LiveData hands its current
                            // value to the new observer once it is active, and after that the
                            // first value the load delivers.
                            viewModel.getConversationList(false, false);

                            // This runs once: the observer detaches on its first emission. It
                            // deletes the conversation, its local messages and its remote history
                            // (clean timestamp 0) for every remaining entry.
                            viewModel.getConversationListLiveData().observe(getViewLifecycleOwner(), new Observer<List<BaseUiConversation>>() {
                                @Override
                                public void onChanged(List<BaseUiConversation> bl) {
                                    viewModel.getConversationListLiveData().removeObserver(this);
                                    if (bl != null) {
                                        Iterator<BaseUiConversation> iterator = bl.iterator();
                                        while (iterator.hasNext()) {
                                            Conversation conversation = iterator.next().mCore;
                                            // Spares a conversation when it is in the unread cache
                                            // built by unReadRunnable, when ConversationCache does
                                            // not consider it expired, when its sender is a
                                            // special id, or when it is pinned. Only the rest are
                                            // deleted.
                                            if (ConversationListCache.getInstance().containsId(ChatListHelper.getPeerId(conversation)) ||
                                                    !ConversationCache.isExpired(conversation) ||
                                                    MessageTypeChecker.isSpecialId(conversation.getSenderUserId()) ||
                                                    conversation.isTop()) {
                                                iterator.remove();
                                            }
                                        }

                                        for (int i = 0; i < bl.size(); i++) {
                                            BaseUiConversation tmp = bl.get(i);

                                            IMCenter.getInstance().removeConversation(tmp.mCore.getConversationType(), tmp.mCore.getTargetId(), null);
                                            IMCenter.getInstance().deleteMessages(tmp.mCore.getConversationType(), tmp.mCore.getTargetId(), null);
                                            RongIMClient.getInstance().cleanRemoteHistoryMessages(tmp.mCore.getConversationType(), tmp.mCore.getTargetId(), 0, null);
                                        }
                                    }
                                }
                            });
                        } else {
                            // An ordinary entry is deleted the same three ways: the conversation,
                            // its local messages and its remote history from timestamp 0.
                            IMCenter.getInstance().removeConversation(bUiConversation.mCore.getConversationType(), bUiConversation.mCore.getTargetId(), null);
                            IMCenter.getInstance().deleteMessages(bUiConversation.mCore.getConversationType(), bUiConversation.mCore.getTargetId(), null);
                            RongIMClient.getInstance().cleanRemoteHistoryMessages(bUiConversation.mCore.getConversationType(), bUiConversation.mCore.getTargetId(), 0, null);
                        }
                    }
                });
            };

            // The title follows the current pin state and is reused in the success toast, so
            // pinning shows the pin title followed by the success word.
            topItem.title = bUiConversation.mCore.isTop() ? "取消置顶" : "置顶";
            // The grouped unreplied entry cannot be pinned and only gets a toast. Other entries
            // flip their current pin state. Errors are ignored, so a failed toggle shows nothing.
            topItem.listener = () -> {
                if (bUiConversation.mCore.getTargetId().equals("0") &&
                        bUiConversation.mCore.getConversationTitle().equals("未回复消息")) {
                    ToastUtil.showMessage("此项不支持置顶");
                    return;
                }
                IMCenter.getInstance().setConversationToTop(bUiConversation.mCore.getConversationType(),
                        bUiConversation.mCore.getTargetId(),
                        !bUiConversation.mCore.isTop(),
                        false,
                        new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                ToastUtil.showMessage(topItem.title + "成功", true, Gravity.CENTER);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
            };

            // Delete is added before pin, so it appears first in the popup.
            BasePopupWindow optionPopup = new OptionPopup.Builder()
                    .setActivity(mActivity)
                    .addItem(deleteItem)
                    .addItem(topItem)
                    .build();

            // The x offset comes from the last touch x recorded by the content layout. Touches in
            // the right half shift the popup 135 dp to the left so it stays on screen. For
            // example, on a 1080 px wide screen at density 3, a touch at x 800 is past 540, so the
            // offset is 800 − 405 = 395. A touch at x 300 keeps 300. The y offset of −150 dp lifts
            // the popup above the item's bottom edge.
            float anchorViewX = viewContent.getLastDownX();
            int screenWidth = DisplayUtils.getDisplayWidth(mActivity);
            int xOffset = (int) (anchorViewX > screenWidth / 2f ? anchorViewX - DisplayUtils.dipToPx(135) : anchorViewX);
            optionPopup.showAsDropDown(itemView, xOffset, -DisplayUtils.dpToPx(150));
            // Removes the highlight that is set just below once the menu closes.
            optionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    itemView.setBackgroundColor(Color.TRANSPARENT);
                }
            });
            //菜单显示期间高亮长按的条目
            itemView.setBackgroundColor(Color.parseColor("#11000000"));
        }
        return true;
    }

    /**
     * Called from both constructors. It assigns the field and also returns the instance, so the
     * constructor's assignment stores the same adapter. The empty view set here is replaced in
     * onViewCreated.
     */
    public ConversationListAdapter onResolveAdapter() {
        mAdapter = new MessageConversationAdapter();
        mAdapter.setEmptyView(R.layout.rc_conversationlist_empty_view);
        return mAdapter;
    }

    /**
     * Clears notifications each time the page resumes, once the ViewModel exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mConversationListViewModel != null) {
            mConversationListViewModel.clearAllNotification();
        }
    }

    /**
     * Updates only the first conversation whose target id matches the changed user. The notified
     * position adds the header count because adapter positions include header views; for example,
     * data index 2 with one header refreshes adapter position 3. Null info or a missing adapter is
     * ignored.
     */
    @Override
    public void onUserUpdate(UserInfo info) {
        if (mAdapter != null && info != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                BaseUiConversation uiC = mAdapter.getItem(i);
                if (info.getUserId().equals(uiC.mCore.getTargetId())) {
                    uiC.onUserInfoUpdate(info);
                    mAdapter.notifyItemChanged(i + mAdapter.getHeadersCount());
                    break;
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewContent = view.findViewById(R.id.rc_content);
        mList = view.findViewById(R.id.rc_conversation_list);
        mList.setItemAnimator(null);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Positions are recorded only when scrolling goes idle or a drag starts, so while
                // a fling settles they can lag behind what is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager layoutManager = getListView(MessageListFragment.this).getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        setFirstVisiblePosition(MessageListFragment.this, linearLayoutManager.findFirstVisibleItemPosition());
                        setLastVisiblePosition(MessageListFragment.this, linearLayoutManager.findLastVisibleItemPosition());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRefreshLayout = view.findViewById(R.id.rc_refresh);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        mAdapter.setItemClickListener(this);
        // Replaces the empty view chosen in onResolveAdapter.
        mAdapter.setEmptyView(R.layout.conversation_list_empty_layout);

        TopSnapSmoothScroller scroller = new TopSnapSmoothScroller(getActivity());
        // Layout manager with two changes. An IndexOutOfBoundsException during layout is printed
        // instead of crashing, for example when the data changes while a layout pass runs. Smooth
        // scrolls are handed to the shared TopSnapSmoothScroller: startSmoothScroll stops the
        // scroll the superclass just began, so the custom scroller takes over.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        mList.setLayoutManager(manager);
        mList.setAdapter(mAdapter);

        // Both run after the adapter is attached, because subscribeUi starts loading data into it.
        initRefreshView();
        subscribeUi();
        // Taps are ignored during double clicks. For codes -2, 31002, 31005 and 31008 the tap does
        // nothing and the notice stays. For other codes the notice is hidden: 33001 opens phone
        // login, and any other code calls clearUnread on the message service.
        tvRongCallback.setOnClickListener(v -> {
            if (ClickUtils.isDoubleClick()) {
                return;
            }

            if (rongyunExceptCode == -2
                    || rongyunExceptCode == 31002
                    || rongyunExceptCode == 31005
                    || rongyunExceptCode == 31008) {
                return;
            }

            tvRongCallback.setVisibility(View.GONE);
            if (rongyunExceptCode == 33001) {
                LoginRouter.openLoginWithPhone(1, "");
            } else {
                ARouter.getInstance().navigation(IMessageService.class).clearUnread();
            }
        });
    }

    /**
     * Reapplies the banner state with the current animation flag, so the carousel starts or pauses
     * through the isVisibleToUser check in updateBannerState.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateAnim(startAnim);
    }

    /**
     * The ViewModel is scoped to the fragment, so it survives view recreation, while the observers
     * are tied to the view lifecycle. The first page is requested here before the list observer is
     * attached.
     */
    public void subscribeUi() {
        mConversationListViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);

        mConversationListViewModel.getConversationList(false, false);
        mConversationListViewModel.getConversationListLiveData().observe(getViewLifecycleOwner(), data -> {
            handleUIConversations(data);
        });

        mConversationListViewModel.addUserUpdateListener(this);
        // While the notice is hidden, showing is delayed by 4 seconds, and the ViewModel's value
        // is reread at that point instead of the one received. If the content has switched to not
        // showing by then, the notice stays hidden. A notice that is already visible updates at
        // once. Pending delayed updates are not cancelled.
        mConversationListViewModel.getNoticeContentLiveData().observe(getViewLifecycleOwner(), noticeContent -> {

            if (tvRongCallback.getVisibility() == View.GONE) {
                mHandler.postDelayed(() -> updateNoticeContent(mConversationListViewModel.getNoticeContentLiveData().getValue()), 4L * 1000);
            } else {
                updateNoticeContent(noticeContent);
            }
        });

        // Stops the matching spinner when the ViewModel reports that a page load or refresh has
        // finished.
        mConversationListViewModel.getRefreshEventLiveData().observe(getViewLifecycleOwner(), refreshEvent -> {
            if (refreshEvent.state.equals(RefreshState.LoadFinish)) {
                mRefreshLayout.finishLoadMore();
            } else if (refreshEvent.state.equals(RefreshState.RefreshFinish)) {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    private void getConversationList() {
        if (mConversationListViewModel != null) {
            mConversationListViewModel.getConversationList(false, false);
        }
    }

    /**
     * Builds comma-separated target ids of private conversations whose sender is not a special id,
     * first from the adapter and then from ConversationCache, and maps each id to its conversation
     * in uiCMap. For example, adapter A and B plus cache C give "A,B,C". An id in both sources
     * appears twice, and the map keeps the cache entry. When the adapter is empty the cache is not
     * scanned and the result is empty.
     */
    private StringBuffer getAllConversationListIds(Map<String, Conversation> uiCMap) {
        StringBuffer ids = new StringBuffer();
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            for (BaseUiConversation bCoversation : mAdapter.getData()) {
                Conversation conversation = bCoversation.mCore;
                if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE && !MessageTypeChecker.isSpecialId(conversation.getSenderUserId())) {//只取单聊
                    if (!TextUtils.isEmpty(ids)) {
                        ids.append(",");
                    }
                    uiCMap.put(conversation.getTargetId(), conversation);
                    ids.append(conversation.getTargetId());
                }
            }

            for (BaseUiConversation bCoversation : ConversationCache.getConversations()) {
                if (bCoversation == null) {
                    continue;
                }

                Conversation conversation = bCoversation.mCore;
                if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE && !MessageTypeChecker.isSpecialId(conversation.getSenderUserId())) {//只取单聊
                    if (!TextUtils.isEmpty(ids)) {
                        ids.append(",");
                    }
                    uiCMap.put(conversation.getTargetId(), conversation);
                    ids.append(conversation.getTargetId());
                }
            }
        }

        return ids;
    }

    /**
     * Runs a list action by code: 1 marks all read, 2 and 5 filter ids through a server list, 3
     * clears everything, and 4 passes every qualifying private conversation to loadConversation.
     * Every branch that does not return early ends with a list reload.
     */
    private void doMenuAction(int value) {
        if (mAdapter == null) {
            return;
        }
        // The SDK marks all conversations read. The grouped unreplied entry's unread count is also
        // zeroed locally, so its badge clears before the reload arrives. An empty adapter returns
        // early and skips the reload.
        if (value == 1) {//全部标记为已读
            ToastUtil.showMessage("正在标记中...请稍后！");
            RongYunManager.getInstance().markConversationsRead(conversationTypes);
            if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                return;
            }
            for (BaseUiConversation bCoversation : mAdapter.getData()) {
                if ("未回复消息".equals(bCoversation.mCore.getConversationTitle())) {
                    bCoversation.mCore.setUnreadMessageCount(0);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (value == 2) {
            // The server returns a subset of the sent ids. Each returned id is mapped back to its
            // conversation on the handler, and ids missing from the map are skipped.
            Map<String, Conversation> uiCMap = new HashMap<>();
            StringBuffer ids = getAllConversationListIds(uiCMap);
            if (!TextUtils.isEmpty(ids.toString())) {
                BizLayer.getInstance().getAccountModule().getStrangerList(ids.toString(), new AresSubscriber<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        handler.post(() -> {
                            Conversation uiConversation;
                            for (String id : data) {
                                uiConversation = null;
                                if (uiCMap.containsKey(id)) {
                                    uiConversation = uiCMap.get(id);
                                }
                                if (uiConversation != null) {
                                    RongYunManager.getInstance().loadConversation(uiConversation.getTargetId(), uiConversation.getConversationType());
                                }
                            }
                        });
                    }
                });
            }
        } else if (value == 3) {//清除所有消息
            // Clears the conversations of the listed types through RongYunManager.
            RongYunManager.getInstance().clearConversations(conversationTypes);
        } else if (value == 4) {
            // Covers the adapter's qualifying private conversations and then those in
            // ConversationCache, so a conversation present in both is passed twice. An empty
            // adapter returns before the cache is read.
            if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                return;
            }
            for (BaseUiConversation bCoversation : mAdapter.getData()) {
                Conversation conversation = bCoversation.mCore;
                if (conversation != null && conversation.getConversationType() == Conversation.ConversationType.PRIVATE && !MessageTypeChecker.isSpecialId(conversation.getSenderUserId())) {
                    RongYunManager.getInstance().loadConversation(conversation.getTargetId(), conversation.getConversationType());
                }
            }
            List<BaseUiConversation> mBUiConversation = ConversationCache.getConversations();
            for (BaseUiConversation bCoversation : mBUiConversation) {
                if (bCoversation == null) {
                    continue;
                }
                Conversation conversation = bCoversation.mCore;
                if (conversation != null && conversation.getConversationType() == Conversation.ConversationType.PRIVATE && !MessageTypeChecker.isSpecialId(conversation.getSenderUserId())) {
                    RongYunManager.getInstance().loadConversation(conversation.getTargetId(), conversation.getConversationType());
                }
            }
        } else if (value == 5) {
            // Same flow as code 2, but the id subset comes from getNotFocusList.
            Map<String, Conversation> uiCMap = new HashMap<>();
            StringBuffer ids = getAllConversationListIds(uiCMap);
            if (!TextUtils.isEmpty(ids.toString())) {
                BizLayer.getInstance().getAccountModule().getNotFocusList(ids.toString(), new AresSubscriber<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        handler.post(() -> {
                            Conversation uiConversation;
                            for (String id : data) {
                                uiConversation = null;
                                if (uiCMap.containsKey(id)) {
                                    uiConversation = uiCMap.get(id);
                                }
                                if (uiConversation != null) {
                                    RongYunManager.getInstance().loadConversation(uiConversation.getTargetId(), uiConversation.getConversationType());
                                }
                            }
                        });
                    }
                });
            }
        }
        // Reloads the first page so the list reflects whatever the action changed.
        getConversationList();
    }

    //获取置顶特权用户列表
    private void getTopPrivilegeUserList() {
        // Replaces the whitelist held by ChatListHelper with the returned user ids. onFinallyEnd
        // then re-runs handleUIConversations on the ViewModel's current non-empty list, so the
        // displayed order is rebuilt after the whitelist request ends.
        BizLayer.getInstance().getMineModule().getTopPrivilegeUserList(new AresSubscriber<TopPrivilegeUserEntity>() {
            @Override
            public void onSuccess(TopPrivilegeUserEntity data) {
                ChatListHelper.getInstance().replaceWhiteList(data.getUidList());
            }

            @Override
            public void onFinallyEnd() {
                if (mConversationListViewModel != null && mConversationListViewModel.getConversations() != null && mConversationListViewModel.getConversations().size() > 0) {
                    handleUIConversations(mConversationListViewModel.getConversations());
                }
            }
        });
    }

    /**
     * Null content is ignored. Showing content sets its text, and sets its start icon only when
     * the icon id is non-zero. Content marked as not shown hides the notice.
     */
    public void updateNoticeContent(NoticeContent noticeContent) {
        if (noticeContent != null) {
            if (noticeContent.isShowNotice()) {
                tvRongCallback.setVisibility(View.VISIBLE);
                tvRongCallback.setText(noticeContent.getContent());
                if (noticeContent.getIconResId() != 0) {
                    tvRongCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(noticeContent.getIconResId(), 0, 0, 0);
                }
            } else {
                tvRongCallback.setVisibility(View.GONE);
            }
        }
    }

    //初始化头部信息
    private void inflateHeaderView() {
        // The header is inflated without a parent, so layout params are set explicitly: −1 is
        // match_parent width and −2 is wrap_content height. Every header field used elsewhere is
        // assigned here, and the method ends by fetching the entertainment entry.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_message_header, null);
        mAdapter.addHeaderView(headerView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        headerView.setLayoutParams(lp);
        initBanner(headerView);
        initNotifyView(headerView);
        tvRongCallback = (TextView) headerView.findViewById(R.id.tv_rong_callback);
        initRequestFloatWindowView(headerView);

        rcConversationRecreation = headerView.findViewById(R.id.rc_conversation_recreation);
        rivRoomAvatar = headerView.findViewById(R.id.riv_room_avatar);
        rc_conversation_recreation_content = headerView.findViewById(R.id.rc_conversation_recreation_content);
        rcConversationRecreationIcon = headerView.findViewById(R.id.rc_conversation_recreation_icon);
        iv_right = headerView.findViewById(R.id.iv_right);
        rc_conversation_recreation_title = headerView.findViewById(R.id.rc_conversation_recreation_title);

        // Before entering the room, the activity stack is walked from the top down, finishing each
        // message list screen and each conversation screen in display mode 1.
        rcConversationRecreation.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(roomId)) {
                for (int i = ActivityStack.activities.size() - 1; i >= 0; i--) {
                    FragmentActivity activity = ActivityStack.activities.get(i);
                    if (activity instanceof MessageListActivity) {
                        activity.finish();
                    }
                    if (activity instanceof ConversationActivity) {
                        if (((ConversationActivity) activity).getDisplayMode() == 1) {
                            activity.finish();
                        }
                    }
                }
                ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(roomId);
            }
        });

        getRecreationShow();
    }

    /**
     * Only success is handled. On failure the entry keeps whatever it showed before.
     */
    private void getRecreationShow() {
        BizLayer.getInstance().getSayuModule().getEntertainmentFriends(new AresSubscriber<EntertainmentFriends>() {
            @Override
            public void onSuccess(EntertainmentFriends data) {
                initEntertainmentFriends(data);
            }
        });
    }

    //初始化消息列表头部banner
    private void initBanner(View headerView) {
        // A page click opens the link of the bannerList entry at the clicked position. Only
        // display mode 0 loads banner data; other modes hide the carousel.
        bannerView = headerView.findViewById(R.id.banner_view);
        bannerView.setIndicatorVisible(false);
        bannerView.setBannerPageClickListener((view, position) -> {
            MainRouter.openWeb(bannerList.get(position).getLink());
        });


        if (displayMode == 0) {
            loadBanner();
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the header has not been inflated, and hides the entry when data is null.
     * A non-empty red envelope id switches the right icon to a looping GIF and the description to
     * a red tone. Otherwise the arrow icon and a grey tone are used. The small avatar shows only
     * when its URL is not empty.
     */
    private void initEntertainmentFriends(EntertainmentFriends data) {
        if (rcConversationRecreation == null) {
            return;
        }
        if (data == null) {
            rcConversationRecreation.setVisibility(View.GONE);
        } else {
            rcConversationRecreation.setVisibility(View.VISIBLE);
            roomId = data.getRoomId();
            ImageLoadUtil.loadImageAdjusted(mActivity, data.getRecreationBigIcon(), rcConversationRecreationIcon);
            if (TextUtils.isEmpty(data.getRedEnvelopeId())) {
                isRedEnvelope = false;
                iv_right.setImageResource(R.mipmap.icon_news_qunliao_item_next);
                rc_conversation_recreation_content.setTextColor(Color.parseColor("#FF6D7278"));
            } else {
                isRedEnvelope = true;
                ImageLoadUtil.loadGifLoop(mActivity, data.getRedEnvelopeIcon(), iv_right);
                rc_conversation_recreation_content.setTextColor(Color.parseColor("#FFFF4461"));
            }
            if (!TextUtils.isEmpty(data.getRecreationSmallIcon())) {
                rivRoomAvatar.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImageAdjusted(mActivity, data.getRecreationSmallIcon(), rivRoomAvatar);
            } else {
                rivRoomAvatar.setVisibility(View.GONE);
            }
            rc_conversation_recreation_content.setText(data.getRecreationDesc());
            rc_conversation_recreation_title.setText(data.getRecreationTitle());
        }
    }

    private void initNotifyView(View headerView) {
        // The open button jumps to notification settings and hides the tip. The close button hides
        // it and stores "close_notify_tip", which the permission dialog's listener later reads.
        // The tip is shown only when notifications are off and the package name equals one of the
        // two listed names; otherwise it keeps its current visibility.
        layoutOpenNotify = headerView.findViewById(R.id.layout_open_notify);
        TextView btnOpen = headerView.findViewById(R.id.btn_open);
        ImageView ivClose = headerView.findViewById(R.id.iv_close);
        btnOpen.setOnClickListener(v -> {
            NotificationHelper.openNotificationSettings(getActivity());
            layoutOpenNotify.setVisibility(View.GONE);
        });
        ivClose.setOnClickListener(v -> {
            layoutOpenNotify.setVisibility(View.GONE);
            CacheStore.getInstance().putBoolean("close_notify_tip", Boolean.TRUE);
        });

        if (AppInfo.areNotificationsEnabled()) {
            layoutOpenNotify.setVisibility(View.GONE);
        } else {
            if (PackageUtils.getPackageName().equals("com.eltalin.jimo") || PackageUtils.getPackageName().equals("com.eltalin.jimoo")) {
                layoutOpenNotify.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A pause request pauses the carousel. A start request plays it only when the fragment is
     * visible and at least one page exists, and otherwise pauses it.
     */
    private void updateBannerState(boolean pause) {
        if (bannerView == null) {
            return;
        }

        if (pause) {
            bannerView.pause();
        } else if (isVisibleToUser) {
            if (bannerList.size() >= 1) {
                bannerView.start();
            }
        } else {
            bannerView.pause();
        }
    }

    //获取轮播图数据
    private void loadBanner() {
        // Replaces the page list with the response. A null list leaves it empty and hides the
        // banner. The second setVisibility call decides the result. Playback starts after loading
        // only when startAnim is set.
        BizLayer.getInstance().getChatRoomModule().getBannerList(14, new AresSubscriber<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse data) {
                bannerList.clear();
                if (data.getBannerLists() != null) {
                    bannerList.addAll(data.getBannerLists());
                }
                bannerView.setVisibility(data.getBannerLists() != null && data.getBannerLists().size() > 0 ? View.VISIBLE : View.GONE);

                bannerView.setVisibility(bannerList.size() > 0 ? View.VISIBLE : View.GONE);
                bannerView.setPages(bannerList, BannerImageHolder::new);
                if (startAnim) {
                    updateBannerState(false);
                }
            }
        });
    }

    private void initObserver() {
        // Each subscription reacts to an app-wide RxBus event, from connection status and list
        // refreshes to tab switches and red envelope changes.
        observerRxBus(RongYunExceptionEvent.class, event -> {
            exceptionCallback(event.getExceptCode());
        });

        observerRxBus(RongYunLoginSuccessEvent.class, event -> {
            if (tvRongCallback != null) {
                tvRongCallback.setVisibility(View.GONE);
            }
            getConversationList();
        });

        // Re-dispatches the ViewModel's current list without loading it again.
        observerRxBus(MessageListRefreshEvent.class, event -> {
            handleUIConversations(mConversationListViewModel.getConversations());
        });

        observerRxBus(ShareFriendEvent.class, event -> {
            ChatRoomShareOption shareOption = event.mChatRoomShareOption;
            ChatRoomShareSender.shareToPrivate(shareOption.getTargetUid(), shareOption);
        });

        observerRxBus(MessageSendErrorEvent.class, event -> {
            // After 500 ms, the message is fetched by uid, marked FAILED in local storage and
            // refreshed in the UI. A null message or an error is ignored.
            newHandler.postDelayed(() -> RongIMClient.getInstance().getMessageByUid(event.getEntity().getMessageId(), new RongIMClient.ResultCallback<Message>() {
                @Override
                public void onSuccess(Message message) {
                    if (message == null) {
                        return;
                    }
                    message.setSentStatus(Message.SentStatus.FAILED);
                    RongIMClient.getInstance().setMessageSentStatus(message, null);
                    IMCenter.getInstance().refreshMessage(message);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            }), 500);
        });

        // Debounces the unread snapshot as described on unReadRunnable, then reloads the first
        // page.
        observerRxBus(RongYunMessgaeUnreadStatusEvent.class, event -> {
            newHandler.removeCallbacks(unReadRunnable);
            newHandler.postDelayed(unReadRunnable, 500);
            getConversationList();
        });

        observerRxBus(MessageListAction.class, event -> doMenuAction(event.getType()));
        // Opens the first conversation in list order that has unread messages and is neither a
        // special id nor target "0", then marks it read. The loop stops after one match.
        observerRxBus(MessageNextUnRead.class, event -> {
            for (BaseUiConversation bcoversation : mAdapter.getData()) {
                Conversation conversation = bcoversation.mCore;
                if (conversation.getUnreadMessageCount() > 0 && !MessageTypeChecker.isSpecialId(conversation.getTargetId()) && !"0".equals(conversation.getTargetId())) {
                    MessageRouter.openConversation(conversation.getTargetId(), conversation.getConversationTitle());
                    RongYunManager.getInstance().markConversationRead(conversation);
                    break;
                }
            }
        });

        observerRxBus(MainSwitchEvent.class, event -> {
            // Acts only on index 3 while the showTipDialog flag is unset. With notifications off,
            // the flag is set first so the check does not repeat. For the two listed packages a
            // dialog appears, and the tip stays hidden if the user closed it before or the dialog
            // reports ignore. Other packages open settings directly. With notifications on, the
            // tip is hidden and the close flag is stored.
            if (event.getIndex() == 3 && !StaticStore.getBoolean("showTipDialog")) {
                boolean isIgnore = AppInfo.areNotificationsEnabled();
                if (!isIgnore) {
                    StaticStore.put("showTipDialog", true);
                    if (PackageUtils.getPackageName().equals("com.eltalin.jimo") || PackageUtils.getPackageName().equals("com.eltalin.jimoo")) {
                        NotifyPermissionDialog mDialog = BaseDialogFragment.showDialog(mActivity, NotifyPermissionDialog.class);
                        mDialog.setListener(isIgnore1 -> {
                            if (CacheStore.getInstance().getBoolean("close_notify_tip", Boolean.FALSE) || isIgnore1) {
                                layoutOpenNotify.setVisibility(View.GONE);
                            } else {
                                layoutOpenNotify.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        NotificationHelper.openNotificationSettings(getActivity());
                        layoutOpenNotify.setVisibility(View.GONE);
                    }
                } else {
                    layoutOpenNotify.setVisibility(View.GONE);
                    CacheStore.getInstance().putBoolean("close_notify_tip", Boolean.TRUE);
                }
            }
        });

        observerRxBus(TurnToUnReadEvent.class, event -> {
            // When the last visible position reaches the item count, the first such event only
            // sets isToBottom, and later ones restart the search at 0. The scan then finds the
            // next unread item and scrolls to i + 1 to skip the header. For example, with unread
            // items at data 2 and 5 and a start of 0, the first event scrolls to 3. The next event
            // scans from 3, finds 5 and scrolls to 6. Once the scroll settles, the scroll listener
            // overwrites the start with the actual first visible position.
            if (mLastVisiblePosition + 1 >= mAdapter.getItemCount()) {
                if (!isToBottom) {
                    isToBottom = true;
                } else {
                    mFirstVisiblePosition = 0;
                }
            }

            if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                return;
            }

            for (int i = mFirstVisiblePosition; i < mAdapter.getData().size(); i++) {
                BaseUiConversation bcoversation = mAdapter.getItem(i);
                Conversation conversation = bcoversation.mCore;
                if (conversation.getUnreadMessageCount() > 0) {
                    mList.smoothScrollToPosition(i + 1);
                    mFirstVisiblePosition = (i + 1);
                    break;
                }
            }
        });
        // Second tab-switch observer: for a logged-in user with gender value 1, opening the
        // messages menu tab refetches the entertainment entry unless a red envelope is showing.
        observerRxBus(MainSwitchEvent.class, event -> {
            if (UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
                if (event.getIndex() == MainMenuUtils.indexOfMenu("menuMsg") && !isRedEnvelope) {
                    getRecreationShow();
                }
            }
        });

        observerRxBus(SendRedEnvelopeEvent.class, event -> {
            // Any pending delayed refetch is cancelled first. Type 1 shows the event's data at
            // once and refetches from the server 5 seconds later. Type 2 refetches immediately.
            newHandler.removeCallbacks(getRecreationShowRunnable);
            if (event.getType() == 1) {
                initEntertainmentFriends(event.getEntertainmentFriends());
                newHandler.postDelayed(getRecreationShowRunnable, 5000);
            } else if (event.getType() == 2) {
                getRecreationShow();
            }
        });

    }

    //根据融云连接错误码显示提示
    private void exceptionCallback(int exceptCode) {
        // Stored so the notice's click handler can act on the same code. Every notice built here
        // is shown with the error icon.
        this.rongyunExceptCode = exceptCode;

        NoticeContent noticeContent = new NoticeContent();
        noticeContent.setShowNotice(true);
        noticeContent.setIconResId(R.mipmap.icon_message_error);
        if (exceptCode == -2) {
            noticeContent.setContent("连接中,请稍后...");
        } else if (exceptCode == -1) {
            noticeContent.setContent("未知错误");
        } else if (exceptCode == 31002) {
            noticeContent.setContent("AppKey错误");
        } else if (exceptCode == 31004) {
            noticeContent.setContent("账号登录已过期，请重新登录");
        } else if (exceptCode == 31005) {
            noticeContent.setContent("App 校验未通过");
        } else if (exceptCode == 31008) {
            noticeContent.setContent("当前应用已被封禁，请重新登录");
        } else if (exceptCode == 31009) {
            noticeContent.setContent("当前用户被封禁，请重新登录");
        } else if (exceptCode == 31020) {
            noticeContent.setContent("账号登录已过期，请重新登录");
        } else if (exceptCode == 33001) {
            noticeContent.setContent("聊天模块初始化异常，请结束进程重新登录");
        } else if (exceptCode == 34006) {
            noticeContent.setContent("连接超时，请点击重连>>>");
        } else {
            noticeContent.setContent("连接失败，请点击重连>>>");
        }
        updateNoticeContent(noticeContent);

    }

    private void initRequestFloatWindowView(View headerView) {
        // The setting link opens the overlay permission screen, and the close icon hides the tip
        // for this view only. With a display mode of zero or below, the tip shows exactly when
        // overlays are not allowed.
        llFloatTip = headerView.findViewById(R.id.ll_float_tip);
        headerView.findViewById(R.id.tv_float_setting).setOnClickListener(view -> openFlowWidowPermissionActivity());
        headerView.findViewById(R.id.iv_float_close).setOnClickListener(v -> llFloatTip.setVisibility(View.GONE));
        if (displayMode > 0) {
            llFloatTip.setVisibility(View.GONE);
        } else {
            if (!Settings.canDrawOverlays(mActivity)) {
                llFloatTip.setVisibility(View.VISIBLE);
            } else {
                llFloatTip.setVisibility(View.GONE);
            }
        }
    }

    private void openFlowWidowPermissionActivity() {
        // Opens the system overlay permission screen for this package through a "package:" URI.
        // The result comes back in onActivityResult under REQUEST_OPEN_FLOW_WINDOW.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
        startActivityForResult(intent, REQUEST_OPEN_FLOW_WINDOW);
    }

    private void handleUIConversations(final List<BaseUiConversation> uiConvers) {
        // ConversationListManager reorders the list off the main thread, and only the adapter
        // update is posted back to the main thread.
        TaskDispatcher.postNormal(() -> {
            List<BaseUiConversation> data = ConversationListManager.getInstance().dispatchConversations(uiConvers);
            TaskDispatcher.postMain(() -> mAdapter.setDataCollection(data));
        });
    }

    /**
     * Static accessors expose private state to code that holds a fragment reference. The scroll
     * listener in onViewCreated uses getListView and the two position setters.
     */
    public static ConversationListViewModel getConversationListViewModel(MessageListFragment msgFragment) {
        return msgFragment.mConversationListViewModel;
    }

    public static RecyclerView getListView(MessageListFragment msgFragment) {
        return msgFragment.mList;
    }

    public static List getBannerList(MessageListFragment msgFragment) {
        return msgFragment.bannerList;
    }

    public static MZBannerView getBannerView(MessageListFragment msgFragment) {
        return msgFragment.bannerView;
    }

    public static void setLastVisiblePosition(MessageListFragment msgFragment, int position) {
        msgFragment.mLastVisiblePosition = position;
    }

    public static void setFirstVisiblePosition(MessageListFragment msgFragment, int position) {
        msgFragment.mFirstVisiblePosition = position;
    }

    public static boolean isStartAnim(MessageListFragment msgFragment) {
        return msgFragment.startAnim;
    }

    /**
     * A true value lets the banner play when visible and populated. A false value pauses it.
     */
    public void updateAnim(boolean isStart) {
        this.startAnim = isStart;
        updateBannerState(!isStart);
    }
}
