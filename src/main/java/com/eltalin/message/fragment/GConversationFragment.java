/*
 * Runs a group conversation screen: a message list driven by the IM kit's MessageViewModel, plus a
 * custom input bar for text, voice, photos, GIFs, red packets and gifts. The constructor builds
 * all LiveData observers and the scroll listener up front, so onDestroyView can detach those same
 * instances. Conversation binding needs both a target id and a type: initConversation either binds
 * at once or stores them, and onViewCreated fills any still-missing value from the activity
 * intent, creates the view model and binds, which subscribes the observers. Page events go first
 * to the configured renderers and are handled here only if no renderer consumes them. Outgoing
 * content goes through MessageSender, BizLayer or EmojiSendRegistry, all addressed by mTargetId or
 * familyId.
 */
package com.eltalin.message.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.gift.GiftOpenInfo;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.richtext.entity.AlbumsResponse;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.rxbus.im.MentionMemberEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.UserCache;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.message.R;
import com.eltalin.message.widget.chatinput.ChatRoomChatInputView;
import com.eltalin.network.response.EmojiHttpResponse;

import app.greet.EmojiAdapter;

import app.richtext.TaggedTextSpan;

import input.CameraCallbackListener;
import input.CameraControllerListener;
import input.ChatSecretStatusListener;
import input.DownloadCallback;
import input.EmojiInputCallback;

import app.route.MineNavigator;

import utils.ImageTypeHelper;
import app.util.GameFileUtil;

import io.rong.common.RLog;
import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.conversation.messgelist.processor.IConversationUIRenderer;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageItemLongClickBean;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.event.Event;
import io.rong.imkit.event.uievent.PageDestroyEvent;
import io.rong.imkit.event.uievent.PageEvent;
import io.rong.imkit.event.uievent.ScrollEvent;
import io.rong.imkit.event.uievent.ScrollMentionEvent;
import io.rong.imkit.event.uievent.ScrollToEndEvent;
import io.rong.imkit.event.uievent.ShowLongClickDialogEvent;
import io.rong.imkit.event.uievent.ShowWarningDialogEvent;
import io.rong.imkit.event.uievent.SmoothScrollEvent;
import io.rong.imkit.event.uievent.ToastEvent;
import io.rong.imkit.manager.hqvoicemessage.HQVoiceMsgDownloadManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.picture.PictureSelector;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imkit.widget.refresh.SmartRefreshLayout;
import io.rong.imkit.widget.refresh.api.RefreshLayout;
import io.rong.imkit.widget.refresh.constant.RefreshState;
import io.rong.imkit.widget.refresh.listener.OnLoadMoreListener;
import io.rong.imkit.widget.refresh.listener.OnRefreshListener;
import io.rong.imkit.widget.refresh.wrapper.RongRefreshHeader;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import rx.Subscription;

import app.dialog5.SendRedPacketDialog;

import app.dialog.GiftUbiDialog;

import app.chat.input.ChatRoomInputRegistry;
import app.chat.input.EmojiSendRegistry;

import app.chat2.MessageSender;

import app.media.MediaItem;

import app.permission.PermissionRequester;

import emoji.EmojiDataManager;

/**
 * Acts as its own touch, refresh, load-more, click and message-item listener. Refresh and
 * load-more are registered on the refresh layout, the three unread bars use onClick, and the
 * adapter gets this instance as IViewProviderListener in onResolveAdapter.
 */
public class GConversationFragment extends Fragment implements View.OnTouchListener, OnRefreshListener, View.OnClickListener, OnLoadMoreListener, IViewProviderListener<UiMessage> {
    private final String TAG = GConversationFragment.class.getSimpleName();
    protected LinearLayoutManager mLinearLayoutManager;
    protected RecyclerView mList;
    protected SmartRefreshLayout mRefreshLayout;
    protected TextView mNewMessageNum;
    protected TextView mUnreadHistoryMessageNum;
    protected TextView mUnreadMentionMessageNum;
    /**
     * Created in onViewCreated, so it is null until then. onRefresh, onLoadMore, onBackPressed and
     * onDestroyView check for null. onPause, onStop, onResume, onClick and the observers assume it
     * already exists.
     */
    protected MessageViewModel mMessageViewModel;
    /**
     * Built in the constructor through onResolveAdapter, so header, footer and empty views can be
     * added before the view exists.
     */
    protected MessageListAdapter mAdapter;
    /**
     * Together with mTargetId and mBundle, this holds the conversation passed to initConversation
     * before the view exists. onViewCreated only replaces the values that are still null with
     * intent extras.
     */
    private Conversation.ConversationType mConversationType;
    private EmoticonsEditText aurora_et_chat_input;
    private RecyclerView rl_emoji;
    /**
     * Recipient of every text, voice and image message sent from this screen, and the group id
     * passed when recalling a message.
     */
    private String mTargetId;
    /**
     * Set only at the end of a successful onViewCreated. It decides whether initConversation binds
     * at once or just stores its arguments.
     */
    private boolean onViewCreated;
    private Bundle mBundle;
    /**
     * These observers are kept in fields so onDestroyView can remove the exact instances that
     * subscribeUi registered.
     */
    Observer<List<UiMessage>> mListObserver;
    Observer<Integer> mNewMessageUnreadObserver;
    Observer<Integer> mHistoryMessageUnreadObserver;
    Observer<Integer> mNewMentionMessageUnreadObserver;
    private ChatRoomChatInputView mInputView;
    private InputMethodManager mImm;
    /**** 软件盘布局*****/
    private Window mWindow;
    Observer<PageEvent> mPageObserver;
    private final RecyclerView.OnScrollListener mScrollListener;
    /**
     * Request code passed to PictureSelector.forResult and matched in onActivityResult to route
     * gallery results to onImageResult.
     */
    private final int REQUEST_IMAGE = 0x0011;
    private EmojiAdapter emojiAdapter;

    /**
     * Family (group) id. It gates the recall option in the long-click menu and goes to the member
     * picker, red packet dialog and gift request. It is null when the no-argument constructor is
     * used.
     */
    private String familyId;
    /**
     * Holds the RxBus subscriptions created in initViews. onDestroyView unsubscribes and clears
     * them so the handlers stop touching destroyed views.
     */
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    /**
     * Delegates with a null familyId. TextUtils.equals(null, x) is true only when x is null, so
     * the recall option can then appear only if UserCache.getFamilyId() is also null.
     */
    public GConversationFragment() {
        this(null);
    }

    public GConversationFragment(String familyId) {
        // An override of onResolveAdapter runs during construction, before the subclass's own
        // field initializers have run.
        this.mAdapter = onResolveAdapter();
        this.onViewCreated = false;
        this.mListObserver = new Observer<List<UiMessage>>() {
            public void onChanged(List<UiMessage> data) {
                refreshList(data);
            }
        };
        // Shows the new-message bar only when config enables it for the current conversation type.
        // Null or 0 makes it INVISIBLE, which keeps its layout space. Counts above 99 are capped:
        // 7 shows "7", 150 shows "99+".
        this.mNewMessageUnreadObserver = new Observer<Integer>() {
            public void onChanged(Integer num) {
                if (RongConfigCenter.conversationConfig().isShowNewMessageBar(mMessageViewModel.getCurConversationType())) {
                    if (num != null && num > 0) {
                        mNewMessageNum.setVisibility(View.VISIBLE);
                        mNewMessageNum.setText(num > 99 ? "99+" : String.valueOf(num));
                    } else {
                        mNewMessageNum.setVisibility(View.INVISIBLE);
                    }

                }
            }
        };
        // Same 99 cap as the new-message bar, inserted into the rc_unread_message format: 42 shows
        // 42, 300 shows "99+". The bar is GONE rather than INVISIBLE when the count is empty.
        this.mHistoryMessageUnreadObserver = new Observer<Integer>() {
            public void onChanged(Integer num) {
                if (RongConfigCenter.conversationConfig().isShowHistoryMessageBar(mMessageViewModel.getCurConversationType())) {
                    if (num != null && num > 0) {
                        mUnreadHistoryMessageNum.setVisibility(View.VISIBLE);
                        mUnreadHistoryMessageNum.setText(MessageFormat.format(getString(R.string.rc_unread_message), num > 99 ? "99+" : num));
                    } else {
                        mUnreadHistoryMessageNum.setVisibility(View.GONE);
                    }

                }
            }
        };
        // The mention count is not capped. 120 is formatted as "(120)" into rc_mention_messages. A
        // null or 0 count hides the bar with GONE.
        this.mNewMentionMessageUnreadObserver = new Observer<Integer>() {
            public void onChanged(Integer num) {
                if (RongConfigCenter.conversationConfig().isShowNewMentionMessageBar(mMessageViewModel.getCurConversationType())) {
                    if (num != null && num > 0) {
                        mUnreadMentionMessageNum.setVisibility(View.VISIBLE);
                        mUnreadMentionMessageNum.setText(getString(R.string.rc_mention_messages, "(" + num + ")"));
                    } else {
                        mUnreadMentionMessageNum.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Offers each page event to the configured renderers in order. The first one that returns
        // true consumes it and nothing below runs. Otherwise the event type picks one branch here.
        this.mPageObserver = new Observer<PageEvent>() {
            public void onChanged(PageEvent event) {
                Iterator rendererIterator = RongConfigCenter.conversationConfig().getViewProcessors().iterator();

                while(rendererIterator.hasNext()) {
                    IConversationUIRenderer uiRenderer = (IConversationUIRenderer)rendererIterator.next();
                    if (uiRenderer.handlePageEvent(event)) {
                        return;
                    }
                }

                if (event instanceof Event.RefreshEvent) {
                    Event.RefreshEvent refreshEvent = (Event.RefreshEvent)event;
                    // Only RefreshFinish and LoadFinish stop the header or footer animation. Other
                    // refresh states are ignored.
                    if (refreshEvent.state.equals(RefreshState.RefreshFinish)) {
                        mRefreshLayout.finishRefresh();
                    } else if (refreshEvent.state.equals(RefreshState.LoadFinish)) {
                        mRefreshLayout.finishLoadMore();
                    }
                } else if (event instanceof ToastEvent) {
                    String message = ((ToastEvent)event).getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(GConversationFragment.this.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else if (event instanceof ScrollToEndEvent) {
                    mList.scrollToPosition(mAdapter.getItemCount() - 1);
                } else if (event instanceof ScrollMentionEvent) {
                    // Re-runs the view model's scroll handling with zero deltas, so it recomputes
                    // visible-item state, such as the mention bar, without the list moving.
                    mMessageViewModel.onScrolled(mList, 0, 0, mAdapter.getHeadersCount(), mAdapter.getFootersCount());
                } else if (event instanceof ScrollEvent) {
                    // Event positions index the message data, so the header count is added to get
                    // the adapter position. With 1 header, position 4 becomes adapter position 5.
                    mList.scrollToPosition(mAdapter.getHeadersCount() + ((ScrollEvent)event).getPosition());
                } else if (event instanceof SmoothScrollEvent) {
                    // A smooth-scroll event uses the same non-animated jump and the same header
                    // offset as ScrollEvent.
                    mList.scrollToPosition(mAdapter.getHeadersCount() + ((SmoothScrollEvent)event).getPosition());
                } else if (event instanceof ShowLongClickDialogEvent) {
                    MessageItemLongClickBean bean = ((ShowLongClickDialogEvent)event).getBean();
                    final List<MessageItemLongClickAction> actions = bean.getMessageItemLongClickActions();
                    // Sorts actions by descending priority before building titles, so
                    // titles.get(i) and actions.get(i) always name the same action.
                    Collections.sort(actions, (o1, o2) -> o2.priority - o1.priority);
                    List<String> titles = new ArrayList();
                    Iterator actionIterator = actions.iterator();

                    while(actionIterator.hasNext()) {
                        MessageItemLongClickAction action = (MessageItemLongClickAction)actionIterator.next();
                        titles.add(action.getTitle(GConversationFragment.this.getContext()));
                    }

                    // Appends the recall title only if no existing action already has it, the
                    // screen's familyId equals the cached family id, and the cached competence is
                    // above 0. Because it is appended last, its index always equals
                    // actions.size().
                    if (!titles.contains("撤回消息")&&TextUtils.equals(familyId,UserCache.getFamilyId())&&UserCache.getFamilyCompetence()>0) {
                        titles.add("撤回消息");
                    }
                    OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(GConversationFragment.this.getContext(), titles.toArray(new String[titles.size()])).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                        public void onOptionsItemClicked(int which) {
                            // An index below actions.size() maps straight to a sorted action. The
                            // only higher index is the appended recall entry. With 3 actions,
                            // which = 3 triggers recallGroupMessage.
                            if (which < actions.size()) {
                                actions.get(which).listener.onMessageItemLongClick(GConversationFragment.this.getContext(), bean.getUiMessage());
                            } else {
                                // Recall is a server request identified by sender id, sent time,
                                // group id and message UId. Only success is handled, with a toast,
                                // and no local list update is made here.
                                BizLayer.getInstance().getMessageModule().recallGroupMessage(bean.getUiMessage().getSenderUserId(),bean.getUiMessage().getSentTime(),mTargetId, bean.getUiMessage().getUId(), new AresSubscriber() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        ToastUtil.showMessage("撤回成功");
                                    }
                                });
                            }

                        }
                    });
                    // The manager keeps the open dialog and its message only while the dialog is
                    // visible. The dismiss listener clears both, so a stale dialog or message is
                    // not kept after it closes.
                    MessageItemLongClickActionManager.getInstance().setLongClickDialog(dialog);
                    MessageItemLongClickActionManager.getInstance().setLongClickMessage(bean.getUiMessage().getMessage());
                    dialog.setOnDismissListener(dialogInterface -> {
                        MessageItemLongClickActionManager.getInstance().setLongClickDialog(null);
                        MessageItemLongClickActionManager.getInstance().setLongClickMessage(null);
                    });
                    dialog.show();
                } else if (event instanceof PageDestroyEvent) {
                    // Leaves the screen by popping the child back stack when it has entries,
                    // otherwise by finishing the host activity, if one is attached.
                    FragmentManager fragmentManager = GConversationFragment.this.getChildFragmentManager();
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    } else {
                        if (GConversationFragment.this.getActivity() != null) {
                            GConversationFragment.this.getActivity().finish();
                        }
                    }
                } else if (event instanceof ShowWarningDialogEvent) {
                    GConversationFragment.this.onWarningDialog(((ShowWarningDialogEvent)event).getMessage());
                }

            }
        };
        // Forwards every scroll delta with the header and footer counts so the view model can
        // convert adapter positions back to message indexes.
        this.mScrollListener = new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GConversationFragment.this.mMessageViewModel.onScrolled(recyclerView, dx, dy, GConversationFragment.this.mAdapter.getHeadersCount(), GConversationFragment.this.mAdapter.getFootersCount());
            }
        };
        this.familyId = familyId;
    }
    /**
     * Binding requires a non-null type and non-empty target. The channel id is always "". Only
     * after a successful bind are the LiveData observers subscribed. An invalid pair is just
     * logged, and the screen then gets no updates.
     */
    private void bindConversation(String targetId, Conversation.ConversationType conversationType, Bundle bundle) {
        if (conversationType != null && !TextUtils.isEmpty(targetId)) {
            ConversationIdentifier identifier = new ConversationIdentifier();
            identifier.setType(conversationType);
            identifier.setTargetId(targetId);
            identifier.setChannelId("");
            this.mMessageViewModel.bindConversation(identifier, bundle);
            this.subscribeUi();
        } else {
            RLog.e(this.TAG, "Invalid intent data !!! Must put targetId and conversation type to intent.");
        }

    }
    /**
     * Before onViewCreated there is no view model or view lifecycle owner, so the arguments are
     * stored and bound later. Afterwards it rebinds immediately.
     */
    public void initConversation(String targetId, Conversation.ConversationType type, Bundle bundle) {
        if (this.onViewCreated) {
            this.bindConversation(targetId, type, bundle);
        } else {
            this.mTargetId = targetId;
            this.mConversationType = type;
            this.mBundle = bundle;
        }

    }
    /**
     * Cleanup order: RxBus subscriptions first, then renderers, the scroll listener and the view
     * model observers. The page and list observers were added with observeForever and outlive the
     * view unless removed here. The others stop with the view lifecycle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (Subscription subscription : mSubscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mSubscriptions.clear();
        for (IConversationUIRenderer uiRenderer : RongConfigCenter.conversationConfig().getViewProcessors()) {
            uiRenderer.onDestroy();
        }
        // mList is dereferenced without a null check here, unlike in onCreateView.
        this.mList.removeOnScrollListener(this.mScrollListener);
        if (this.mMessageViewModel != null) {
            this.mMessageViewModel.getPageEventLiveData().removeObserver(this.mPageObserver);
            this.mMessageViewModel.getUiMessageLiveData().removeObserver(this.mListObserver);
            this.mMessageViewModel.getNewMentionMessageUnreadLiveData().removeObserver(this.mNewMentionMessageUnreadObserver);
            // Ends the view model's work for this conversation once the view is gone. Calls made
            // later through the field, such as onPause or onStop, reach that same view model.
            this.mMessageViewModel.onDestroy();
        }
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gc_conversation_fragment, container, false);
        this.mList = rootView.findViewById(R.id.gc_message_list);
        this.mRefreshLayout = rootView.findViewById(R.id.rc_refresh);
        this.mNewMessageNum = rootView.findViewById(R.id.rc_new_message_number);
        this.mUnreadHistoryMessageNum = rootView.findViewById(R.id.rc_unread_message_count);
        this.mUnreadMentionMessageNum = rootView.findViewById(R.id.rc_mention_message_count);
        this.mNewMessageNum.setOnClickListener(this);
        this.mUnreadHistoryMessageNum.setOnClickListener(this);
        this.mUnreadMentionMessageNum.setOnClickListener(this);
        this.mLinearLayoutManager = new LinearLayoutManager(this.getContext());
        // Stacks items from the end, so a short conversation sits above the input bar instead of
        // at the top.
        this.mLinearLayoutManager.setStackFromEnd(true);
        if (this.mList != null) {
            this.mList.setLayoutManager(this.mLinearLayoutManager);
        }
        // Any touch on the list area collapses the input menu. Returning false lets the refresh
        // layout and list still handle the touch.
        mRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeExpand();
                return false;
            }
        });
        // A tap on a message row only collapses the input menu. Long clicks return false so they
        // are not consumed here; message long-click menus come from onViewLongClick through the
        // view model instead.
        this.mAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                return false;
            }

            public void onItemClick(View view, ViewHolder holder, int position) {
                closeExpand();
            }
        });
        if (this.mList != null) {
            this.mList.setAdapter(this.mAdapter);
            this.mList.addOnScrollListener(this.mScrollListener);
            // A null item animator means data swaps from setDataCollection redraw at once without
            // change animations.
            this.mList.setItemAnimator(null);
            // The detector closes the menu as soon as a scroll gesture starts. The listener only
            // overrides onScroll and returns the superclass result, so it observes gestures rather
            // than claiming them.
            GestureDetector detector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    closeExpand();
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            });
            this.mList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    return detector.onTouchEvent(e);
                }

                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                }

                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });
        }
        // The same header class serves as the footer. Pull-down calls onRefresh and pull-up calls
        // onLoadMore, and both delegate to the view model.
        this.mRefreshLayout.setNestedScrollingEnabled(false);
        this.mRefreshLayout.setRefreshHeader(new RongRefreshHeader(this.getContext()));
        this.mRefreshLayout.setRefreshFooter(new RongRefreshHeader(this.getContext()));
        this.mRefreshLayout.setEnableRefresh(true);
        this.mRefreshLayout.setOnRefreshListener(this);
        this.mRefreshLayout.setOnLoadMoreListener(this);

        this.initViews(rootView);

        return rootView;
    }
    /**
     * Scrolls smoothly to the last adapter position, the newest row of the list.
     */
    private void scrollToBottom() {
        // Math.max keeps the target at 0 when the adapter is empty instead of -1. With 12 items,
        // it scrolls to position 11.
        this.mList.smoothScrollToPosition(Math.max(0, this.mAdapter.getItemCount() - 1));
    }

    /**
     * mInputView is null until initViews runs, so touch callbacks that fire earlier do nothing.
     */
    private void closeExpand(){
        if(mInputView != null) mInputView.hideMenu();
    }

    /**
     * Connects the chat input view to this fragment and its activity. It sets up the GIF
     * suggestion strip under the text field, the voice recorder, menu callbacks and the mention
     * subscription. It needs an attached activity, because getActivity() is dereferenced directly.
     */
    private void initViews(View view) {
        this.mInputView = view.findViewById(R.id.chat_input);
        this.mInputView.setActivity(getActivity());
        // Publishes the new input view to ChatRoomInputRegistry before other setup, so listeners
        // of that registry see the instance used by this screen.
        ChatRoomInputRegistry.getInstance().notifyInputView(this.mInputView);
        this.mInputView.setFragment(this);
        this.mWindow = getActivity().getWindow();
        // Numeric soft-input mode flags. onTouch later replaces them with named flags when it
        // hides the keyboard.
        this.mWindow.setSoftInputMode(19);
        this.mImm = (InputMethodManager)getActivity().getSystemService("input_method");
        this.aurora_et_chat_input = this.mInputView.findViewById(R.id.aurora_et_chat_input_1);
        this.aurora_et_chat_input.init();
        this.rl_emoji = view.findViewById(R.id.rl_emoji);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        this.rl_emoji.setLayoutManager(layoutManager);
        this.emojiAdapter = new EmojiAdapter(0);
        this.rl_emoji.setAdapter(this.emojiAdapter);
        // Tapping a suggestion sends it as a GIF through sendGif, which also clears the text
        // field.
        this.emojiAdapter.setOnItemClickListener((quickAdapter, view1, position) -> {
            sendGif(emojiAdapter.getItem(position));
        });
        this.aurora_et_chat_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text triggers a server search whose results fill the horizontal
                // suggestion strip. Clearing the text hides the strip.
                if (TextUtils.isEmpty(editable.toString())){
                    GConversationFragment.this.rl_emoji.setVisibility(View.GONE);
                }else {
                    final String query = editable.toString();
                    BizLayer.getInstance().getMessageModule().search(query, 0, 0, 10, new AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>>() {
                        @Override
                        public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> response) {
                            // Drops results for text that is no longer in the field. If "ha" is
                            // sent and then "hap" is typed, a late reply for "ha" is ignored, so
                            // the strip only shows matches for the current text.
                            if (!TextUtils.equals(query, GConversationFragment.this.aurora_et_chat_input.getText().toString())) {
                                return;
                            }
                            List<EmojiResponse> emojiResponses = response.data;
                            if (emojiResponses != null && emojiResponses.size() != 0){
                                GConversationFragment.this.emojiAdapter.setList(emojiResponses);
                                GConversationFragment.this.rl_emoji.setVisibility(View.VISIBLE);
                            }else {
                                GConversationFragment.this.rl_emoji.setVisibility(View.GONE);
                            }
                        }
                    });
                    // A trailing "@" opens the family member picker. The chosen member comes back
                    // as a MentionMemberEvent, handled at the end of initViews.
                    if (editable.toString().endsWith("@")){
                        MineNavigator.openFamilyMembersFull(familyId,false,true);
                    }
                }
            }
        });


        this.mInputView.setRecordVoiceListener(new DownloadCallback() {
            // Before recording starts, this asks for the microphone, ensures a "voice" folder
            // exists under the app cache, and names the file from the current time in the pattern
            // yyyy-MM-dd-HHmmss.
            public void onDownloadStart() {
                GConversationFragment.this.initAudio();
                String root = GConversationFragment.this.getActivity().getCacheDir().getPath() + "/voice";

                File fileRoot = new File(root);
                if (!fileRoot.exists()) {
                    fileRoot.mkdirs();
                }

                mInputView.setRecordParams(fileRoot.getPath(), DateFormat.format("yyyy-MM-dd-HHmmss", Calendar.getInstance(Locale.CHINA)) + "");
            }


            @Override
            public void onDownloadProgress(File file, int duration) {
                // Recordings shorter than 2 are rejected with a toast and not sent. A duration of
                // 1 is dropped, while 2 is sent.
                if (duration < 2) {
                    ToastUtil.showMessage("说话时间过短");
                    return;
                }
                // All send callbacks are empty, so progress and failure get no feedback on this
                // screen.
                MessageSender.getInstance().sendVoiceMessage(mTargetId, file, duration, new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onProgress(Message message, int i) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }

                    @Override
                    public void onCanceled(Message message) {

                    }

                    @Override
                    public void onAttached(Message message) {

                    }
                });
            }

            public void onDownloadCancel() {
            }

            public void onDownloadError() {
            }

            public void onDownloadFinish() {
            }
        });
        menuTouchListener();

        // Handles a member picked after typing "@". It deletes the last character (the "@" that
        // opened the picker) and inserts a tagged span holding the member's uid and "@nickname".
        // It assumes the field is not empty, since delete(n-1, n) with n = 0 is out of range.
        Subscription subscription = RxBus.getDefault().observerRxBus(MentionMemberEvent.class, event -> {
            Editable editable = aurora_et_chat_input.getText();
            int n = editable.length();
            aurora_et_chat_input.setText(editable.delete(n-1, n));
            aurora_et_chat_input.addSpan(new TaggedTextSpan(event.getMember().getUid(), event.getMember().getNickName(), "@" + event.getMember().getNickName(), 1));
        });
        // Kept so onDestroyView can unsubscribe this handler with the view.
        this.mSubscriptions.add(subscription);
    }

    /**
     * Wires the input bar's callbacks. The callback names do not match what they do here: several
     * open dialogs, request permissions or send content instead of reporting state.
     */
    private void menuTouchListener(){

        this.mInputView.setOnChatSecretStatuListener(new ChatSecretStatusListener() {

        });
        this.mInputView.setCameraControllerListener(new CameraControllerListener() {
            @Override
            public void onSelectPhoto() {
                GConversationFragment.this.selectPhoto();
            }
        });
        this.mInputView.setMenuClickListener(new EmojiInputCallback() {
            @Override
            public boolean isVoiceEnabled() {
                // Returns false and shows a toast when the emoji list is empty. Otherwise it
                // returns true.
                if(EmojiDataManager.getInstance().getEmojiList().isEmpty()) {
                    ToastUtil.showMessage("获取表情列表出错，请检查网络");
                    return false;
                }
                return true;
            }

            @Override
            public boolean isAudioEnabled() {
                return true; }

            @Override
            public boolean isKeyboardShown() {
                // Opens the group gift dialog with no preset gift info and reports true.
                showGiftDialogFor(GConversationFragment.this,null);
                return true;

            }

            @Override
            public boolean isMenuShown() {

                return false;
            }

            @Override
            public void clearInput() {

            }

            @Override
            public boolean sendText(CharSequence c, boolean isAtText) {
                // Empty text returns false and sends nothing. Otherwise the text is sent with the
                // span list read from the input field, so "@" mentions keep their member uids.
                String content = c.toString();
                int contentLength = content.length();
                if (contentLength == 0) {
                    return false;
                } else {
                    sendTextWithSpans(GConversationFragment.this,content, getChatInput(GConversationFragment.this).getSpanTextList());
                    return true;
                }
            }

            @Override
            public void setMentionList(List<MediaItem> mentionList) {

            }

            @Override
            public boolean isInputEmpty() {
                return false;
            }
            @Override
            public boolean isAtSupported() {

                // Requests read and write storage and opens the photo picker if granted. It always
                // returns false.
                String[] permissions
                        = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionRequester.getInstance().requestPermissionsArray(getActivity(), permissions, "相册图片收发", new PermissionRequester.PermissionCallback() {
                    @Override
                    public void open(List<String> permission) {
                        selectPhoto();

                    }

                    @Override
                    public void notOpen(List<String> permission, String message) {
                    }
                });

                return false;
            }

            @Override
            public boolean isAtEnabled() {

                return true;
            }

            @Override
            public boolean isStickerEnabled() {
                // Opens the red packet dialog with this screen's familyId in its arguments.
                Bundle bundle = new Bundle();
                bundle.putString("familyId",familyId);
                BaseDialogFragment.showDialog(getActivity(),SendRedPacketDialog.class,bundle);
                return true;
            }

            @Override
            public boolean isTopicEnabled() {
                // Requests only the microphone permission. The grant and denial callbacks are
                // empty, and it always returns true.
                String[] permissions
                        = new String[] { Manifest.permission.RECORD_AUDIO};
                PermissionRequester.getInstance().requestPermissionsArray(getActivity(), permissions, "语音收发", new PermissionRequester.PermissionCallback() {
                    @Override
                    public void open(List<String> permission) {

                    }

                    @Override
                    public void notOpen(List<String> permission, String message) {
                    }
                });
                return true;
            }


            @Override
            public boolean isEmojiPanelShown() {
                // Same flow as isAtSupported: storage permissions first, then the photo picker if
                // granted, and it returns false.
                String[] permissions
                        = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionRequester.getInstance().requestPermissionsArray(getActivity(), permissions, "相册图片收发", new PermissionRequester.PermissionCallback() {
                    @Override
                    public void open(List<String> permission) {
                        selectPhoto();

                    }

                    @Override
                    public void notOpen(List<String> permission, String message) {
                    }
                });

                return false;
            }

            @Override
            public void insertEmoji(EmojiData e) {
                // A picked emoji is not inserted as text but sent at once as a GIF through
                // sendBigEmoji.
                sendBigEmoji(e);
            }

            @Override
            public boolean isLocked() {
                return false;
            }

            @Override
            public boolean isGifEnabled() {
                return false;
            }

            @Override
            public boolean isRedPacketEnabled() {
                // Asks for the microphone through initAudio and returns true.
                initAudio();
                return true;
            }
            @Override
            public boolean isRecording() {
                return false;
            }
        });
        this.mInputView.setOnCameraCallbackListener(new CameraCallbackListener() {

        });

        // Both the album and the camera buttons open the same gallery picker through selectPhoto.
        this.mInputView.getSelectAlbumBtn().setOnClickListener(view -> selectPhoto());
        this.mInputView.getSelectCameraBtn().setOnClickListener(view -> selectPhoto());

    }

    /**
     * RecyclerView rejects adapter changes while it is computing layout. In that case the update
     * is posted and retried, with the same check, after the current pass.
     */
    private void refreshList(List<UiMessage> data) {
        if (this.mList.isComputingLayout()) {
            this.mList.post(new Runnable() {
                public void run() {
                    GConversationFragment.this.refreshList(data);
                }
            });
        } else {
            this.mAdapter.setDataCollection(data);
        }

    }

    /**
     * ACTION_UP performs a click for accessibility. ACTION_DOWN either keeps focus on the input
     * field or hides the menus and keyboard. The result is false on every path, so the view's own
     * handling still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                view.performClick();
                break;
            case MotionEvent.ACTION_DOWN:
                // Touching the input field scrolls to the newest message. If the menu is open
                // while the soft keyboard is not, both are hidden so the keyboard can take the
                // menu's place.
                if(view.getId() == mInputView.getInputView().getId()) {
                    scrollToBottom();
                    if (mInputView.getMenuState() == View.VISIBLE) {
                        if (!mInputView.getSoftInputState()) {
                            mInputView.hideKeyboardAndMenu();
                        }
                    }
                    return false;
                }
                if (mInputView.getMenuState() == View.VISIBLE) {
                    mInputView.hideMenu();
                }

                // The "more" panel is closed through the same hideMenu call as the main menu.
                if (mInputView.getMoreState() == View.VISIBLE) {
                    mInputView.hideMenu();
                }
                try {
                    //隐藏软件盘
                    View v = getActivity().getCurrentFocus();
                    // The keyboard is hidden only when a focused view exists. Its mode flags, the
                    // touched view's focus and the input view's soft-input state are reset
                    // together, so they stay in agreement.
                    if (mImm != null) {
                        if (v != null) {
                            mImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            view.clearFocus();
                            mInputView.setSoftInputState(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

        return false;
    }


    public void onPause() {
        super.onPause();
        // Assumes onViewCreated created the view model, because it is not null-checked here.
        this.mMessageViewModel.onPause();
    }

    /**
     * Shows a modal warning that cannot be cancelled by back or an outside touch. Its OK button
     * leaves the screen the same way PageDestroyEvent does.
     */
    public void onWarningDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setCancelable(false);
        final AlertDialog alterDialog = builder.create();
        alterDialog.show();
        Window window = alterDialog.getWindow();
        if (window != null) {
            // The custom layout is set on the window after show(), because showing is when
            // AlertDialog installs its own layout, which would otherwise replace this one.
            window.setContentView(R.layout.rc_cs_alert_warning);
            TextView msg = window.findViewById(R.id.rc_cs_msg);
            msg.setText(message);
            window.findViewById(R.id.rc_btn_ok).setOnClickListener(v -> {
                alterDialog.dismiss();
                FragmentManager fragmentManager = GConversationFragment.this.getChildFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    if (GConversationFragment.this.getActivity() != null) {
                        GConversationFragment.this.getActivity().finish();
                    }
                }

            });
        }
    }



    /**
     * Refresh and load-more can fire before the view model exists, so both are skipped while it is
     * null.
     */
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (this.mMessageViewModel != null) {
            this.mMessageViewModel.onRefresh();
        }
    }

    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (this.mMessageViewModel != null) {
            this.mMessageViewModel.onLoadMore();
        }
    }

    /**
     * Override point for a different adapter. It runs from the constructor, so it cannot use views
     * or the view model.
     */
    public MessageListAdapter onResolveAdapter() {
        return new MessageListAdapter(this);
    }

    public void addFooterView(View view) {
        this.mAdapter.addFootView(view);
    }

    public void addHeaderView(View view) {
        this.mAdapter.addHeaderView(view);
    }

    public void setEmptyView(View view) {
        this.mAdapter.setEmptyView(view);
    }

    public void setEmptyView(@LayoutRes int resId) {
        this.mAdapter.setEmptyView(resId);
    }

    /**
     * Needs an attached activity with an intent, otherwise it only logs. super.onViewCreated, the
     * view model and binding are then all skipped, and onViewCreated stays false.
     */
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (this.getActivity() != null && this.getActivity().getIntent() != null) {
            super.onViewCreated(view, savedInstanceState);
            Intent intent = this.getActivity().getIntent();
            // Values passed earlier through initConversation win. Intent extras only fill fields
            // that are still null.
            if (this.mTargetId == null) {
                this.mTargetId = intent.getStringExtra("targetId");
            }

            if (this.mConversationType == null) {
                String conversationType = intent.getStringExtra("ConversationType");
                if (conversationType != null) {
                    // The extra is matched case-insensitively against enum names: "group" becomes
                    // GROUP. A name that matches no type makes Enum.valueOf throw
                    // IllegalArgumentException.
                    this.mConversationType = Conversation.ConversationType.valueOf(conversationType.toUpperCase(Locale.US));
                }
            }

            if (this.mBundle == null) {
                this.mBundle = intent.getExtras();
            }

            // Scoped to this fragment, so the view model survives configuration changes and is
            // shared by anything that asks this same owner.
            this.mMessageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
            this.bindConversation(this.mTargetId, this.mConversationType, this.mBundle);
            // When read or write storage is missing, only write storage is requested, with code
            // 1000. onRequestPermissionsResult resumes high-quality voice downloads if it is
            // granted.
            if (!PermissionCheckUtil.checkPermissions(this.getContext(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                PermissionCheckUtil.requestPermissions(this.getActivity(), permissions, 1000);
            }

            // Set only after binding, so a later initConversation call rebinds at once instead of
            // storing values that would be ignored.
            this.onViewCreated = true;
        } else {
            RLog.e(this.TAG, "Must put targetId and conversation type to intent when start conversation.");
        }

    }

    /**
     * Only the first grant result is checked. Code 1000 resumes the voice download service or
     * shows the failure alert. Code 100 shows the alert only when denied.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HQVoiceMsgDownloadManager.getInstance().resumeDownloadService();
            } else {
                PermissionCheckUtil.showRequestPermissionFailedAlter(this.getContext(), permissions, grantResults);
            }
        } else if (requestCode == 100 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(this.getContext(), permissions, grantResults);
        }
    }

    public void onResume() {
        super.onResume();
        if (this.getView() != null) {
            this.mMessageViewModel.onResume();
            // The back key is handled on ACTION_UP only. ACTION_DOWN returns false, so a single
            // press is not handled twice.
            this.getView().setOnKeyListener((view, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    return this.onBackPressed();
                } else {
                    return false;
                }
            });
        }

    }

    public void onStop() {
        super.onStop();
        this.mMessageViewModel.onStop();
    }

    /**
     * Every renderer is asked, without stopping at the first one that intercepts, so each can
     * close its own UI. The view model is asked last, and the result is true if any of them
     * intercepted.
     */
    public boolean onBackPressed() {
        boolean isIntercepted = false;
        Iterator rendererIterator = RongConfigCenter.conversationConfig().getViewProcessors().iterator();

        while(rendererIterator.hasNext()) {
            IConversationUIRenderer uiRenderer = (IConversationUIRenderer)rendererIterator.next();
            if (uiRenderer.onBackPressed()) {
                isIntercepted = true;
            }
        }

        return this.mMessageViewModel != null && this.mMessageViewModel.onBackPressed() ? true : isIntercepted;
    }

    /**
     * Each unread bar hands its click to the matching view model action, which decides where to
     * scroll.
     */
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.rc_new_message_number) {
            this.mMessageViewModel.newMessageBarClick();
        } else if (id == R.id.rc_unread_message_count) {
            this.mMessageViewModel.unreadBarClick();
        } else if (id == R.id.rc_mention_message_count) {
            this.mMessageViewModel.newMentionMessageBarClick();
        }
    }


    /**
     * Message item clicks from the adapter go straight to the view model.
     */
    public void onViewClick(int position, UiMessage data) {
        this.mMessageViewModel.onViewClick(position, data);
    }

    public boolean onViewLongClick(int position, UiMessage data) {
        return this.mMessageViewModel.onViewLongClick(position, data);
    }

    /**
     * Must run with a view present, because three observers are bound to getViewLifecycleOwner.
     * The page and list observers use observeForever and stay active until onDestroyView removes
     * them.
     */
    private void subscribeUi() {
        this.mMessageViewModel.getPageEventLiveData().observeForever(this.mPageObserver);
        this.mMessageViewModel.getUiMessageLiveData().observeForever(this.mListObserver);
        this.mMessageViewModel.getNewMessageUnreadLiveData().observe(this.getViewLifecycleOwner(), this.mNewMessageUnreadObserver);
        this.mMessageViewModel.getHistoryMessageUnreadLiveData().observe(this.getViewLifecycleOwner(), this.mHistoryMessageUnreadObserver);
        this.mMessageViewModel.getNewMentionMessageUnreadLiveData().observe(this.getViewLifecycleOwner(), this.mNewMentionMessageUnreadObserver);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only gallery results with RESULT_OK are handled. A cancelled pick sends nothing.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                onImageResult(data);
            }
        }
    }

    /**
     * On Android 13 and later it checks the media-image, media-video and camera permissions,
     * otherwise external storage and camera. Only the missing ones are requested. The picker opens
     * when all are already granted, or from the open callback after the request.
     */
    public void selectPhoto( ) {
        String[] permissions;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }
        List<String> deniedPermission = new ArrayList<>();
        for(String permission:permissions){
            if (PermissionChecker.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermission.add(permission);
            }
        }
        if(deniedPermission.isEmpty()) {
            // Allows up to 9 items in a 3-column grid, GIFs included. Videos appear only when
            // config enables them, and their length is limited by the IM client's video limit.
            PictureSelector.create(getActivity())
                    .openGallery(RongConfigCenter.conversationConfig().rc_media_selector_contain_video ?
                            PictureMimeType.ofAll() : PictureMimeType.ofImage())
                    .loadImageEngine(RongConfigCenter.featureConfig().getKitImageEngine())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置竖屏或横屏
                    .videoDurationLimit(RongIMClient.getInstance().getVideoLimitTime())
                    .maxSelectNum(9)
                    .imageSpanCount(3)
                    .isGif(true)
                    .forResult(REQUEST_IMAGE);
        }else {
            PermissionRequester.getInstance().requestPermissionsFromActivity(getActivity(), deniedPermission, "相册图片收发,相机拍照发送", new PermissionRequester.PermissionCallback() {
                @Override
                public void open(List<String> permission) {

                    PictureSelector.create(getActivity())
                            .openGallery(RongConfigCenter.conversationConfig().rc_media_selector_contain_video ?
                                    PictureMimeType.ofAll() : PictureMimeType.ofImage())
                            .loadImageEngine(RongConfigCenter.featureConfig().getKitImageEngine())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//设置竖屏或横屏
                            .videoDurationLimit(RongIMClient.getInstance().getVideoLimitTime())
                            .maxSelectNum(9)
                            .imageSpanCount(3)
                            .isGif(true)
                            .forResult(REQUEST_IMAGE);
                }

                @Override
                public void notOpen(List<String> permission, String message) {
                }
            });


        }

    }

    /**
     * The first item's "original" flag applies to the whole batch. Only items whose MIME type
     * starts with "image" are sent, one message each, so picked videos are not sent here.
     */
    public void onImageResult(Intent data) {
        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
        if(localMedia!=null&&localMedia.size()>0) {
            boolean isOriginal = localMedia.get(0).isOriginal();
            for (LocalMedia lm : localMedia) {
                String type = lm.getMimeType();
                if (type.startsWith("image")) {
                    MessageSender.getInstance().sendImageMessage(mTargetId, lm, isOriginal, new IRongCallback.ISendMediaMessageCallback() {

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onProgress(Message message, int i) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }

                        @Override
                        public void onCanceled(Message message) {

                        }

                        @Override
                        public void onAttached(Message message) {

                        }
                    });
                }
            }
        }
    }
    /**
     * Requests the microphone. On denial it clicks the voice menu item of the input view.
     */
    public void initAudio(){
        String[] permissions
                = new String[] { Manifest.permission.RECORD_AUDIO};
        PermissionRequester.getInstance().requestPermissionsArray(getActivity(), permissions, "语音收发", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> permission) {

            }

            @Override
            public void notOpen(List<String> permission, String message) {
                getChatInputView(GConversationFragment.this).findViewById(R.id.aurora_framelayout_menuitem_voice).performClick();
            }
        });
    }
    /**
     * Loads an album's GIFs into the suggestion strip. An empty result hides the strip.
     */
    public void SelectGif(AlbumsResponse  albumsResponse){
        BizLayer.getInstance().getMessageModule().album(albumsResponse.getAid(), 0, 10, new AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>>() {
            @Override
            public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> response) {
                List<EmojiResponse> emojiResponses = response.data;
                if (emojiResponses != null && emojiResponses.size() != 0){
                    GConversationFragment.this.emojiAdapter.setList(emojiResponses);
                    GConversationFragment.this.rl_emoji.setVisibility(View.VISIBLE);
                }else {
                    GConversationFragment.this.rl_emoji.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Asks for storage, downloads the GIF at full size through Glide, and then, on a new thread,
     * works out its type, caches it under its MD5 name and hands it to EmojiSendRegistry with the
     * sender's profile fields. On download, the strip is hidden and the input cleared at once on
     * the main thread, without waiting for the cache thread.
     */
    private void sendGif(EmojiResponse  emojiResponse) {

        String[] permissions
                = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE };

        PermissionRequester.getInstance().requestPermissionsArray(getActivity(), permissions, "图片发送", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> permission) {
                Glide.with(GConversationFragment.this.getActivity())
                        .downloadOnly().load(emojiResponse.getThumb().getGif())
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(new CustomTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull final File resource, @Nullable Transition<? super File> transition) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String ext = ImageTypeHelper.with(getActivity())
                                                .getImageType(resource);
                                        // When the image type cannot be detected, the file is
                                        // treated as "png".
                                        if (TextUtils.isEmpty(ext)) {
                                            ext = "png";
                                        }

                                        // The cache key is the MD5 plus the lowercased extension:
                                        // MD5 "abc" with type "GIF" gives "abc.gif". An existing
                                        // cached copy is reused instead of copied again.
                                        String cachePath = GameFileUtil.findCachedPath(emojiResponse.getMd5() + "." + ext.toLowerCase());

                                        if (TextUtils.isEmpty(cachePath)) {
                                            cachePath = GameFileUtil.copyToCache(getActivity(), resource, emojiResponse.getMd5() + "." + ext.toLowerCase());
                                        }
                                        if (!cachePath.startsWith("file://")) {
                                            cachePath = "file://" + cachePath;
                                        }

                                        try {
                                            // fastjson's getIntValue returns 0 for a missing key,
                                            // so absent profile fields are sent as 0.
                                            emojiResponse.setAge(MessageSender.getInstance().getExtraJson().getIntValue("age"));
                                            emojiResponse.setGender(MessageSender.getInstance().getExtraJson().getIntValue("gender"));
                                            emojiResponse.setCharmGrade(MessageSender.getInstance().getExtraJson().getIntValue("charmGrade"));
                                            emojiResponse.setRichGrade(MessageSender.getInstance().getExtraJson().getIntValue("richGrade"));
                                            emojiResponse.setCompetence(MessageSender.getInstance().getExtraJson().getIntValue("competence"));
                                            EmojiSendRegistry.getInstance().notifyGifSent(cachePath, false, false, emojiResponse);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                                // Runs right after starting the thread, before the file is cached
                                // or sent.
                                GConversationFragment.this.rl_emoji.setVisibility(View.GONE);
                                getChatInput(GConversationFragment.this).setText("");
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                // A cleared or failed load also hides the suggestion strip, so it
                                // does not stay on screen after a send that never happened.
                                GConversationFragment.this.rl_emoji.setVisibility(View.GONE);

                            }
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                GConversationFragment.this.rl_emoji.setVisibility(View.GONE);
                            }
                        });
            }

            @Override
            public void notOpen(List<String> permission, String message) {
            }
        });
    }

    /**
     * Turns a local emoji into a GIF request. The icon becomes the GIF source and the file name
     * without its extension becomes the MD5 key: "smile.gif" gives "smile". The file name must
     * contain a dot.
     */
    public  void sendBigEmoji(EmojiData e){
        EmojiResponse emojiResponse = new EmojiResponse();
        EmojiResponse.Origin origin = new EmojiResponse.Origin();
        origin.setGif(e.getIcon());
        String filename = e.getFileName();
        emojiResponse.setMd5(filename.substring(0,filename.lastIndexOf(".")));
        emojiResponse.setThumb(origin);
        emojiResponse.setIsServer("1");
        sendGif(emojiResponse);
    }
    /**
     * Type 5 loads an album into the suggestion strip and type 6 sends the event's GIF. Any other
     * type is ignored.
     */
    public void sendEmoji(SelectGifEvent event){
        if (event.getType() == 5){
            BizLayer.getInstance().getMessageModule().album(event.getAlbums().getAid(), 0, 10, new AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>>() {
                @Override
                public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> response) {
                    List<EmojiResponse> emojiResponses = response.data;
                    if (emojiResponses != null && emojiResponses.size() != 0){
                        GConversationFragment.this.emojiAdapter.setList(emojiResponses);
                        GConversationFragment.this.rl_emoji.setVisibility(View.VISIBLE);
                    }else {
                        GConversationFragment.this.rl_emoji.setVisibility(View.GONE);
                    }
                }
            });

        }else if (event.getType() == 6) {
            sendGif(event.getEmoji());
        }

    }


    /**
     * Sends to the current target with the mention spans. All callbacks are empty, so errors get
     * no feedback here.
     */
    private void sendTextMessage(String content, List<TaggedTextSpan> spanTextList) {
        MessageSender.getInstance().sendTextMessage(content,mTargetId, spanTextList,new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Static accessors let other classes reach this fragment's private views and ids without
     * widening their visibility. They return null before initViews or initConversation has set the
     * value.
     */
    public static EmoticonsEditText getChatInput(GConversationFragment fragment){
        return fragment.aurora_et_chat_input;
    }

    public static EmojiAdapter getEmojiAdapter(GConversationFragment fragment) {
        return fragment.emojiAdapter;
    }

    public static String getFamilyId(GConversationFragment fragment) {
        return fragment.familyId;
    }

    public static ChatRoomChatInputView getChatInputView(GConversationFragment fragment){
        return  fragment.mInputView;
    }

    public static String getTargetId(GConversationFragment fragment){
        return fragment.mTargetId;
    }

    public static RecyclerView getEmojiRecyclerView(GConversationFragment fragment){
        return fragment.rl_emoji;
    }


    public static void closeExpandPanel(GConversationFragment fragment){
        fragment.closeExpand();

    }

    public static void refreshMessageList(GConversationFragment fragment,List<UiMessage> data){
        fragment.refreshList(data);
    }

    /**
     * Static entry point used by the input callback's sendText to reach the private
     * sendTextMessage.
     */
    public static void sendTextWithSpans(GConversationFragment fragment,String content, List<TaggedTextSpan> spanList){
        fragment.sendTextMessage(content,spanList);
    }



    /**
     * Opens the gift dialog for the group scenario with the family id and optional gift info. When
     * the user sends, recipient uids are joined and a multi-send request is built whose roomId is
     * the family id.
     */
    private void showGiftDialog(GiftOpenInfo info){
        Bundle bundle = new Bundle();
        bundle.putString("intent_scenario","group");
        bundle.putString("familyId",familyId);
        bundle.putSerializable("intent_gift_title",info);
        GiftUbiDialog dialog = BaseDialogFragment.showDialog(getActivity(), GiftUbiDialog.class, bundle);
        dialog.setSendListener(giftInfo -> {
            StringBuffer uidBuffer = new StringBuffer();
            for(String uid:giftInfo.getList()){
                // A comma goes before every uid except the first: ["12","34","56"] becomes
                // "12,34,56". An empty list gives "".
                if(!TextUtils.isEmpty(uidBuffer)) uidBuffer.append(",");
                uidBuffer.append(uid);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("giftId",giftInfo.getGiftId());
            jsonObject.put("giftNum",giftInfo.getGiftNum());
            jsonObject.put("isWareHouse",giftInfo.getIsWareHouse());
            jsonObject.put("roomId",familyId);
            jsonObject.put("tabId",giftInfo.getTabId());
            jsonObject.put("uidList",uidBuffer.toString());
            jsonObject.put("wareHouseId",giftInfo.getWareHouseId());
            // Success is ignored and no failure handler is given, so a completed send gets no
            // feedback on this screen.
            BizLayer.getInstance().getMessageModule().sendMultiple(jsonObject, new AresSubscriber() {
                @Override
                public void onSuccess(Object response) {

                }
            });
        });
    }
    public static void showGiftDialogFor(GConversationFragment fragment, GiftOpenInfo info){
        fragment.showGiftDialog(info);
    }



}
