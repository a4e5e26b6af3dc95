/*
 * Shows one chat conversation and its input bar. It binds a MessageViewModel to a conversation
 * identifier, which comes either from the host activity's intent or from initConversation. It then
 * watches the view model's message list and page events and renders them through a
 * MessageListAdapter inside a pull-to-refresh layout. Around the list it drives the ChatInputView:
 * typed text triggers an emoji search whose results replace the shortcut row, and tapping a
 * shortcut or an emoji sends text or a GIF. The draft is restored when the view is built and saved
 * when it is destroyed. Views and bus subscriptions are set up in onCreateView, binding happens in
 * onViewCreated, and onDestroyView releases observers and subscriptions.
 */
package com.eltalin.message.fragment;

import android.Manifest;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import com.bumptech.glide.Glide;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.message.MessageHeaderCard;
import com.eltalin.base.network.entity.message.SubjectBankBean;
import com.eltalin.base.richtext.entity.AlbumsResponse;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.ShowShortcutsEvent;
import com.eltalin.base.rxbus.main.ShowSoftKeyboardEvent;
import com.eltalin.base.talksubject.TopicFragment;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;
import com.eltalin.message.activity.ConversationActivity;
import com.eltalin.message.custom.BenefitHelper;
import com.eltalin.message.custom.RXProfileCardContent;
import com.eltalin.message.custom.RXStarlightGiftContent;
import com.eltalin.message.widget.chatinput.ChatInputView;
import com.eltalin.network.response.EmojiHttpResponse;
import com.eltalin.network.response.HttpResponse;

import app.greet.EmojiAdapter;
import app.route.UserNavigator;
import app.chat.input.ChatInputListenerRegistry;
import app.chat.input.EmojiSendRegistry;
import app.message.list.PersonalDynamicAdapter;
import app.message.list.ShortcutsAdapter;
import chatevent.OpenGiftDialogEvent;
import chatevent.OpenQuickMessageEvent;
import app.permission.PermissionRequester;
import app.util.DisplayUtils;
import app.util.GameFileUtil;
import utils.GenderUtils;
import utils.ImageTypeHelper;
import app.util.KeyboardUtils;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util4.BackgroundSettings;

import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.conversation.messgelist.processor.IConversationUIRenderer;
import io.rong.imkit.conversation.messgelist.status.MessageProcessor;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageItemLongClickBean;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.event.Event;
import io.rong.imkit.event.uievent.PageDestroyEvent;
import io.rong.imkit.event.uievent.PageEvent;
import io.rong.imkit.event.uievent.ScrollEvent;
import io.rong.imkit.event.uievent.ScrollMentionEvent;
import io.rong.imkit.event.uievent.ScrollToEndEvent;
import io.rong.imkit.event.uievent.ShowLoadMessageDialogEvent;
import io.rong.imkit.event.uievent.ShowLongClickDialogEvent;
import io.rong.imkit.event.uievent.ShowWarningDialogEvent;
import io.rong.imkit.event.uievent.SmoothScrollEvent;
import io.rong.imkit.event.uievent.ToastEvent;
import io.rong.imkit.feature.location.LocationUiRender;
import io.rong.imkit.manager.MessageProviderPermissionHandler;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.manager.SendMediaManager;
import io.rong.imkit.manager.hqvoicemessage.HQVoiceMsgDownloadManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.picture.PictureSelector;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.picture.tools.ToastUtils;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.RongViewUtils;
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
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscription;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Acts as the adapter's view-provider listener because the constructor hands this instance to the
 * MessageListAdapter. Taps on message bubbles therefore come back through onViewClick and
 * onViewLongClick. The refresh layout's pull gestures arrive through onRefresh and onLoadMore.
 */
public class MessageFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, IViewProviderListener<UiMessage>, OnRefreshListener, OnLoadMoreListener {

    /**
     * A result carrying this request code is handed to the view model's forwardMessage whatever
     * its result code, as long as the view model exists.
     */
    public static final int REQUEST_CODE_FORWARD = 104;

    /**
     * A result carrying this code finishes the host activity, whatever its result code or data.
     */
    private static final int REQUEST_CS_LEAVEL_MESSAGE = 102;
    private final String TAG = MessageFragment.class.getSimpleName();
    /**
     * Created in the constructor through onResolveAdapter, so it exists before any view does. The
     * public helpers such as addHeaderView and setEmptyView can therefore reach it at any time.
     */
    protected MessageListAdapter mAdapter;
    protected TextView mNewMessageNum;
    protected TextView mUnreadHistoryMessageNum;
    protected TextView mUnreadMentionMessageNum;
    protected RecyclerView mList;
    /**
     * Stays null until onViewCreated gets past its checks. onLoadMore, onRefresh, onPause and
     * onStop check for null first, but onClick, onViewClick and onViewLongClick use it directly.
     */
    protected MessageViewModel mMessageViewModel;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * When true, the scroll listener applies the latest message list once scrolling comes to rest,
     * then clears the flag, so the list refreshes at most once per stop.
     */
    protected boolean onScrollStopRefreshList = false;
    private ImageView mImageViewBackGround;
    private RecyclerView rl_emoji;
    private RecyclerView rl_shortcuts;
    private ShortcutsAdapter shortcutsAdapter;
    private EmojiAdapter emojiAdapter;
    private Controller expressController;
    private Controller moreController;
    /**
     * Set either by initConversation before the view exists or by initIntentExtra, and passed to
     * bindConversation from onViewCreated.
     */
    private ConversationIdentifier conversationIdentifier;
    private ChatInputView mInputView;
    private InputMethodManager mImm;
    /**
     * Holds the draft that was loaded when the view was built. destroyExtension compares the final
     * input text with it to decide whether stored draft data needs changing.
     */
    private String mDraft;
    /**
     * Passed to the view model as its saved state when binding. It is filled from
     * initConversation, or else from the intent's extras in initIntentExtra.
     */
    private Bundle mBundle;
    private Window mWindow;
    private LinearLayout mNotificationContainer;
    private int oHeight;
    private boolean onViewCreated = false;
    private boolean isDataLoading = true;
    private SmartRefreshLayout mRefreshLayout;
    private boolean isDataEnd;
    private int currentVisiblePosition = -1;
    private boolean isScrolledByUser = false;
    private RelativeLayout layoutMessagePersonalInfo;
    private ImageView ivPersonalAvatar;
    private TextView tvPersonalNickname;
    private GenderAgeView viewPersonalGenderAge;
    private TextView tvPersonalSignature;
    private TextView tvPersonalFollow;
    private ViewGroup layoutPersonalDynamic;
    private PersonalDynamicAdapter personalDynamicAdapter;
    /**
     * Assigned only by updatePersonalInfoHeader, so it stays null in group chats and until the
     * personal header card arrives. requestFollow reads it to choose the follow status it sends.
     */
    private MessageHeaderCard headerCard;
    /**
     * Set when one scroll callback moves the list more than 50 px toward its end. It is cleared
     * after the next idle state has asked the activity to collapse its info display.
     */
    private boolean isContractUserInfoPanel;
    /**
     * Registered with observeForever in subscribeUi, so no lifecycle removes it. onDestroyView
     * detaches it explicitly.
     */
    Observer<List<UiMessage>> mListObserver =
            new Observer<List<UiMessage>>() {
                @Override
                public void onChanged(List<UiMessage> list) {
                    refreshList(list);
                }
            };
    // 未读新消息提示
    Observer<Integer> mNewMessageUnreadObserver =
            new Observer<Integer>() {
                // Does nothing at all when the configuration disables the new-message bar for this
                // conversation type, so the bar keeps whatever state it had.
                @Override
                public void onChanged(Integer unreadCount) {
                    if (RongConfigCenter.conversationConfig()
                            .isShowNewMessageBar(mMessageViewModel.getCurConversationType())) {
                        if (unreadCount == null || unreadCount <= 0) {
                            mNewMessageNum.setVisibility(View.INVISIBLE);
                        } else {
                            mNewMessageNum.setVisibility(View.VISIBLE);
                            // Counts above 99 are capped in the text. For example, 150 unread
                            // shows as 99+, while 42 shows as 42. A null or non-positive count
                            // hides the bar at the check above.
                            mNewMessageNum.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
                        }
                    }
                }
            };
    // 未读消息提示
    Observer<Integer> mHistoryMessageUnreadObserver =
            new Observer<Integer>() {
                @Override
                public void onChanged(Integer unreadCount) {
                }
            };
    // 未读@消息提示
    Observer<Integer> mNewMentionMessageUnreadObserver =
            new Observer<Integer>() {
                @Override
                public void onChanged(Integer unreadCount) {
                }
            };
    /**
     * Also registered with observeForever. Each configured UI renderer sees the event first, and
     * the first renderer that returns true consumes it. The branches below therefore handle only
     * events that no renderer claimed.
     */
    Observer<PageEvent> mPageObserver =
            new Observer<PageEvent>() {
                @Override
                public void onChanged(PageEvent pageEvent) {
                    for (IConversationUIRenderer uiRender: RongConfigCenter.conversationConfig().getViewProcessors()) {
                        if (uiRender.handlePageEvent(pageEvent)) {
                            return;
                        }
                    }
                    // Ends only the spinner that matches the state: RefreshFinish stops the
                    // pull-down header and LoadFinish stops the pull-up footer. Any other refresh
                    // state is ignored.
                    if (pageEvent instanceof Event.RefreshEvent) {
                        Event.RefreshEvent refreshEvent = ((Event.RefreshEvent) pageEvent);
                        if (refreshEvent.state.equals(RefreshState.RefreshFinish)) {
                            mRefreshLayout.finishRefresh();
                        } else if (refreshEvent.state.equals(RefreshState.LoadFinish)) {
                            mRefreshLayout.finishLoadMore();
                        }
                    } else if (pageEvent instanceof ToastEvent) {
                        String message = ((ToastEvent) pageEvent).getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    } else if (pageEvent instanceof ScrollToEndEvent) {
                        // The target is the adapter's last position, which counts header and
                        // footer views as well as messages.
                        mList.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else if (pageEvent instanceof ScrollMentionEvent) {
                        // A scroll of zero distance is reported so the view model can re-evaluate
                        // which items are visible, with the header and footer counts used to map
                        // positions.
                        mMessageViewModel.onScrolled(mList, 0, 0, mAdapter.getHeadersCount(), mAdapter.getFootersCount());
                    } else if (pageEvent instanceof ScrollEvent) {
                        if (mList.getLayoutManager() instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) mList.getLayoutManager()).scrollToPositionWithOffset(mAdapter.getHeadersCount() + ((ScrollEvent) pageEvent).getPosition(), 0);
                        }
                    } else if (pageEvent instanceof SmoothScrollEvent) {
                        if (mList.getLayoutManager() instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) mList.getLayoutManager()).scrollToPositionWithOffset(mAdapter.getHeadersCount() + ((SmoothScrollEvent) pageEvent).getPosition(), 0);
                        }
                    } else if (pageEvent instanceof ShowLongClickDialogEvent) {
                        final MessageItemLongClickBean bean = ((ShowLongClickDialogEvent) pageEvent).getBean();
                        List<MessageItemLongClickAction> actions = bean.getMessageItemLongClickActions();
                        // Sorts the bean's own list in place so that higher priority comes first.
                        // For example, priorities 1, 5 and 3 become 5, 3, 1.
                        Collections.sort(actions, new Comparator<MessageItemLongClickAction>() {
                            @Override
                            public int compare(MessageItemLongClickAction o1, MessageItemLongClickAction o2) {
                                return o2.priority - o1.priority;
                            }
                        });
                        // Dialog rows are built from this sorted list in the same order. The index
                        // the dialog reports therefore picks the matching action here.
                        final List<MessageItemLongClickAction> finalActions = actions;

                        List<String> dialogItemStringList = new ArrayList();
                        for (MessageItemLongClickAction action : actions) {
                            dialogItemStringList.add(action.getTitle(getContext()));
                        }

                        OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(getContext(), dialogItemStringList.toArray(new String[dialogItemStringList.size()])).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                finalActions.get(which).listener.onMessageItemLongClick(getContext(), bean.getUiMessage());
                            }
                        });
                        // The action manager holds the open dialog and its message only while the
                        // dialog is showing, and the dismiss listener clears both again.
                        MessageItemLongClickActionManager.getInstance().setLongClickDialog(dialog);
                        MessageItemLongClickActionManager.getInstance().setLongClickMessage(bean.getUiMessage().getMessage());
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                MessageItemLongClickActionManager.getInstance().setLongClickDialog(null);
                                MessageItemLongClickActionManager.getInstance().setLongClickMessage(null);
                            }
                        });
                        dialog.show();
                    } else if (pageEvent instanceof PageDestroyEvent) {
                        // If the child back stack has entries, one is popped; otherwise the host
                        // activity is finished. onWarningDialog's OK button follows the same rule.
                        FragmentManager fragmentManager = getChildFragmentManager();
                        if (fragmentManager.getBackStackEntryCount() > 0) {
                            fragmentManager.popBackStack();
                        } else {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    } else if (pageEvent instanceof ShowWarningDialogEvent) {
                        onWarningDialog(((ShowWarningDialogEvent) pageEvent).getMessage());
                    } else if (pageEvent instanceof ShowLoadMessageDialogEvent) {
                        showLoadMessageDialog(((ShowLoadMessageDialogEvent) pageEvent).getCallback(), ((ShowLoadMessageDialogEvent) pageEvent).getList());
                    }
                }
            };
    /**
     * Lets scrollToPosition skip its first call.
     */
    private boolean isFirstScroll = true;
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Applies a deferred refresh with the view model's current list value rather than a
            // list captured earlier, so the newest data wins.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && onScrollStopRefreshList) {
                onScrollStopRefreshList = false;
                RLog.d(TAG, "onScrollStateChanged refresh List");
                refreshList(mMessageViewModel.getUiMessageLiveData().getValue());
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isContractUserInfoPanel) {
                // Assumes the host is a ConversationActivity; any other host makes this cast throw
                // a ClassCastException.
                ConversationActivity activity = (ConversationActivity) getActivity();
                if (activity != null) {
                    activity.changeInfoDisplay(false);
                    // The flag is cleared only after the activity has been told. With no activity
                    // attached, the collapse is tried again at the next idle state.
                    isContractUserInfoPanel = false;
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Every scroll delta goes to the view model together with the header and footer
            // counts, so it can work out unread and mention positions.
            mMessageViewModel.onScrolled(recyclerView, dx, dy, mAdapter.getHeadersCount(), mAdapter.getFootersCount());
            // A positive dy means the list moved toward its end. Any single step larger than 50 px
            // arms the info-panel collapse for the next idle state.
            if (dy > 50) {
                isContractUserInfoPanel = true;
            }
        }
    };
    /**
     * Has the same value that selectPhoto passes to forResult, so gallery results reach
     * onImageResult, but only when the result code is RESULT_OK.
     */
    private final int REQUEST_IMAGE = 0x11;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    /**
     * Becomes true once bindConversation has bound the view model and false again in
     * onDestroyView. onRefresh and onLoadMore ignore gestures while it is false.
     */
    private boolean bindToConversation = false;
    private List<Subscription> mSubscriptions = new ArrayList<>();
    private EmoticonsEditText aurora_et_chat_input;
    /**
     * Empty until setOtherPartyBenefitInfo is called. Every outgoing text message passes it to
     * BenefitHelper along with the extra map.
     */
    private String addOtherPartyBenefit = "";
    /**
     * insertConversation turns this off so that appended text does not start emoji searches, and
     * insertConversationOver turns it back on. Both run through posts to the same input view, so
     * they happen in call order.
     */
    private boolean isSearchEmoji = true;

    /**
     * The adapter needs this fragment as its listener, which is why it is built here rather than
     * in onCreateView.
     */
    public MessageFragment() {
        mAdapter = onResolveAdapter();
    }

    /**
     * Inflates a header view and fills its stub according to the card type. Type 2 gets the
     * two-avatar card, and every other type gets the personal-info card with its follow button and
     * recent-dynamics row. A null card adds nothing.
     */
    private void addMessageListHeader(MessageHeaderCard card) {
        if (card == null) {
            return;
        }
        // Inflated against mList without attaching, so the list supplies the right layout params.
        // The adapter attaches the view itself when it is added as a header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_message_list_header, mList, false);
        ViewStub headerCardStub = view.findViewById(R.id.view_stub_header_card);
        if (card.getCardType() == 2) {
            headerCardStub.setLayoutResource(R.layout.layout_message_list_love_thunder_card);
            View loveThunderView = headerCardStub.inflate();
            initLoveThunderView(loveThunderView, card);
        } else {
            headerCardStub.setLayoutResource(R.layout.layout_message_list_personal_info);
            // ViewStub.inflate returns the root of the inflated layout, and the cast assumes that
            // root is a RelativeLayout.
            layoutMessagePersonalInfo = (RelativeLayout) headerCardStub.inflate();
            layoutMessagePersonalInfo.setOnClickListener(v -> UserNavigator.openPersonalDetail(mTargetId));
            // The stub content is now part of the header view, so the inner views are looked up
            // through it.
            ivPersonalAvatar = view.findViewById(R.id.iv_personal_avatar);
            tvPersonalNickname = view.findViewById(R.id.tv_personal_nickname);
            viewPersonalGenderAge = view.findViewById(R.id.view_personal_gender_age);
            tvPersonalSignature = view.findViewById(R.id.tv_personal_signature);
            tvPersonalFollow = view.findViewById(R.id.tv_personal_follow);
            // A tap only sends a request while the card says the user is not followed. Once
            // followed, the button does nothing.
            tvPersonalFollow.setOnClickListener(v -> {
                if (!card.isFollow()) {
                    requestFollow();
                }
            });
            layoutPersonalDynamic = view.findViewById(R.id.layout_personal_dynamic);
            RecyclerView dynamicListView = view.findViewById(R.id.rv_personal_dynamic);
            // Dynamics scroll horizontally, and tapping any item opens the same personal detail
            // page that the whole card opens.
            dynamicListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            personalDynamicAdapter = new PersonalDynamicAdapter();
            dynamicListView.setAdapter(personalDynamicAdapter);
            personalDynamicAdapter.setOnItemClickListener((quickAdapter, v, position) -> {
                UserNavigator.openPersonalDetail(mTargetId);
            });

            // Must run after the view fields above are assigned, because it writes into all of
            // them.
            updatePersonalInfoHeader(card);
        }
        // The header becomes adapter position 0. notifyItemInserted(0) makes the list show it
        // without rebinding every message row.
        this.addHeaderView(view);
        mAdapter.notifyItemInserted(0);
    }

    /**
     * Binds only when the identifier has both a type and a non-empty target id; otherwise it logs
     * and leaves bindToConversation false. subscribeUi needs the view lifecycle owner, so this
     * must only run once the fragment has a view.
     */
    private void bindConversation(ConversationIdentifier conversationIdentifier, boolean isFragmentCreateView, Bundle savedInstanceState) {
        if (conversationIdentifier.getType() == null || TextUtils.isEmpty(conversationIdentifier.getTargetId())) {
            RLog.e(TAG, "Invalid intent data !!! Must put targetId and conversation type to intent.");
            return;
        }
        mMessageViewModel.bindConversation(conversationIdentifier, savedInstanceState);
        subscribeUi();
        bindToConversation = true;

    }

    /**
     * Collapses the input bar's menu panels when the input view exists. Scrolls, touches on the
     * refresh layout and item taps call it.
     */
    private void closeExpand() {
        if (mInputView != null) {
            mInputView.dismissMenuLayout();
        }
    }

    /**
     * The draft store is touched only when the final text differs from the draft loaded at start.
     * If the loaded draft was "hi" and the text is now empty, the draft is cleared. If nothing was
     * loaded and the text is "ok", the text is saved. If both are "hi", nothing happens.
     */
    private void destroyExtension() {
        String draft = mInputView.getInputEditText().getText().toString();
        if (TextUtils.isEmpty(draft) && !TextUtils.isEmpty(mDraft) || !TextUtils.isEmpty(draft) && TextUtils.isEmpty(mDraft) || (!TextUtils.isEmpty(draft) && !TextUtils.isEmpty(mDraft) && !draft.equals(mDraft))) {
            if (TextUtils.isEmpty(draft)) {
                IMCenter.getInstance().clearTextMessageDraft(mConversationType, mTargetId, null);
            } else {
                IMCenter.getInstance().saveTextMessageDraft(mConversationType, mTargetId, draft, null);
            }
        }
    }

    /**
     * Fills the input with a non-empty stored draft, places the caret at the end and focuses the
     * field. It also records the draft in mDraft for the comparison in destroyExtension. Errors
     * and exceptions leave the input empty.
     */
    private void getTextMessageDraft() {
        try {
            RongIMClient.getInstance().getTextMessageDraft(mConversationType, mTargetId, new RongIMClient.ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        mDraft = s;
                        EmoticonsEditText etChat = mInputView.getInputEditText();
                        etChat.setText(s);
                        etChat.setSelection(etChat.length());
                        etChat.requestFocus();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows a one-page overlay under its own label with a show count of 1, highlighting the given
     * view as a circle. Tapping the highlight removes the overlay and then performs the real
     * view's click, so the tap is not lost.
     */
    private void guideMenuExpression(View view) {
        if (view == null) {
            return;
        }
        try {
            HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expressController.remove();
                    view.performClick();
                }
            }).build();
            expressController = NewbieGuide.with(getActivity())
                    .setLabel("guide_expression")
                    .setShowCounts(1)
                    .addGuidePage(GuidePage.newInstance().addHighLight(view, HighLight.Shape.CIRCLE, 0, 10, options)
                            .setLayoutRes(R.layout.view_guide_message_express_button))
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * Same one-page overlay for the input bar's plus button, under a different label. Tapping the
     * highlight only removes the overlay and does not forward the click. onStart posts this call
     * so that the button is laid out first.
     */
    private void guideMenuMore(View view) {
        if (view == null) {
            return;
        }
        try {
            HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreController.remove();
                }
            }).build();
            moreController = NewbieGuide.with(getActivity())
                    .setLabel("guide_talk_subject")
                    .setShowCounts(1)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {
                        }
                    })
                    .addGuidePage(GuidePage.newInstance().addHighLight(view, HighLight.Shape.CIRCLE, 0, 10, options)
                            .setLayoutRes(R.layout.view_guide_message_more_button))
                    .show();
        } catch (Exception e) {
        }

    }

    /**
     * Relies on initViews having already created rl_emoji, rl_shortcuts and both adapters, because
     * the listeners set up here use them at once. The registry is given the input view so that
     * other components can reach it.
     */
    private void initCustom(View view) {
        mWindow = getActivity().getWindow();
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputView = view.findViewById(R.id.chat_input);
        mInputView.setActivity(getActivity());
        ChatInputListenerRegistry.getInstance().notifyInputView(mInputView);

        aurora_et_chat_input = mInputView.findViewById(R.id.aurora_et_chat_input_1);
        aurora_et_chat_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text always brings back the shortcut row and hides the emoji row, whatever
                // a search might return later.
                String s = editable.toString();
                if (TextUtils.isEmpty(s)) {
                    rl_emoji.setVisibility(View.GONE);
                    rl_shortcuts.setVisibility(View.VISIBLE);
                } else {
                    if (isSearchEmoji) {
                        // While searching is enabled, every text change sends an emoji search for
                        // the whole current text.
                        BizLayer.getInstance().getMessageModule().search(s, 0, 0, 10, new AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>>() {
                            @Override
                            public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> listHttpResponse) {
                                // Drops answers to older queries. If a search for "ha" returns
                                // after the text has become "hah", it is ignored, and only the
                                // "hah" answer can change the rows.
                                if (!TextUtils.equals(s, aurora_et_chat_input.getText())) {
                                    return;
                                }
                                List<EmojiResponse> list = listHttpResponse.data;
                                // An empty or missing result falls back to the shortcut row. A
                                // non-empty result replaces the emoji list and hides the
                                // shortcuts.
                                if (list == null || list.size() == 0) {
                                    rl_emoji.setVisibility(View.GONE);
                                    rl_shortcuts.setVisibility(View.VISIBLE);
                                    return;
                                }
                                emojiAdapter.setList(list);
                                rl_emoji.setVisibility(View.VISIBLE);
                                rl_shortcuts.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });

        // Every RxBus subscription goes into mSubscriptions so onDestroyView can unsubscribe it.
        // They live until onDestroyView. insertConversationOver posts this event after
        // focusing the input, and the keyboard opens 300 ms later.
        Subscription subSoftInput = RxBus.getDefault().observerRxBus(ShowSoftKeyboardEvent.class, event -> {
            aurora_et_chat_input.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboardWithFlags(aurora_et_chat_input, 0);
                }
            }, 300);
        });
        mSubscriptions.add(subSoftInput);

        Subscription subscription = RxBus.getDefault().observerRxBus(ShowShortcutsEvent.class, event -> {
            // Replaces the whole shortcut list with the quick words carried by the event.
            shortcutsAdapter.setList(event.getQuickWords());
        });
        mSubscriptions.add(subscription);

        Subscription subscription1 = RxBus.getDefault().observerRxBus(SelectGifEvent.class, event -> {
            // Type 1 loads an album and shows it in the emoji row, the same way onSelectGif does.
            // Type 2 sends the chosen emoji straight away. Any other type is ignored.
            if (event.getType() == 1) {
                BizLayer.getInstance().getMessageModule().album(event.getAlbums().getAid(), 0, 10, new AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>>() {
                    @Override
                    public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> listHttpResponse) {
                        List<EmojiResponse> list = listHttpResponse.data;
                        if (list == null || list.size() == 0) {
                            rl_emoji.setVisibility(View.GONE);
                            rl_shortcuts.setVisibility(View.VISIBLE);
                            return;
                        }
                        emojiAdapter.setList(list);
                        rl_emoji.setVisibility(View.VISIBLE);
                        rl_shortcuts.setVisibility(View.GONE);
                    }
                });
            } else if (event.getType() == 2) {
                sendGif(event.getEmoji());
            }
        });
        mSubscriptions.add(subscription1);
        shortcutsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a shortcut sends its text as a message immediately, through the plain
                // overload with no view, server flag or callback.
                String content = shortcutsAdapter.getItem(position);
                onSendToggleClick(null, content);
            }

        });
        emojiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping an emoji result sends it as a GIF through the same path as a type 2 bus
                // event.
                EmojiResponse emoji = emojiAdapter.getItem(position);
                sendGif(emoji);
            }
        });
    }

    /**
     * The parcelable identifier extra takes priority when present. Otherwise an identifier already
     * set by initConversation is kept. Failing both, one is built from the ConversationType and
     * targetId string extras.
     */
    private void initIntentExtra() {
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("ConversationIdentifier")) {
            ConversationIdentifier conversationIdentifier = intent.getParcelableExtra("ConversationIdentifier");
            if (conversationIdentifier != null) {
                this.conversationIdentifier = conversationIdentifier;
            }
        }
        if (this.conversationIdentifier == null) {
            String type = intent.getStringExtra("ConversationType");
            // An empty type becomes NONE. Otherwise the text is upper-cased with Locale.US so
            // that, for example, "private" maps to PRIVATE on every device locale. Text that names
            // no enum constant makes valueOf throw.
            conversationIdentifier = ConversationIdentifier.obtain(TextUtils.isEmpty(type) ? Conversation.ConversationType.NONE : Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US)), intent.getStringExtra("targetId"), "");
        }
        mTargetId = conversationIdentifier.getTargetId();
        mConversationType = conversationIdentifier.getType();
        // Bundle values from initConversation are kept; the intent extras are used only when none
        // were given.
        if (this.mBundle == null) {
            this.mBundle = intent.getExtras();
        }
    }

    /**
     * Loads both avatars as 80 dp thumbnails. The two buttons only post bus events, so whichever
     * component handles OpenQuickMessageEvent or OpenGiftDialogEvent opens the actual dialog.
     */
    private void initLoveThunderView(View loveThunderView, MessageHeaderCard card) {
        ImageView ivSelfAvatar = loveThunderView.findViewById(R.id.iv_love_thunder_card_self_avatar);
        ImageLoadUtil.loadThumbnailUrl(getContext(), card.getThisSideAvatar(), ivSelfAvatar, DisplayUtils.dpToPx(80));

        ImageView ivTargetAvatar = loveThunderView.findViewById(R.id.iv_love_thunder_card_target_avatar);
        ImageLoadUtil.loadThumbnailUrl(getContext(), card.getOtherSideAvatar(), ivTargetAvatar, DisplayUtils.dpToPx(80));

        View tvFirstHi = loveThunderView.findViewById(R.id.tv_love_thunder_card_hi);
        tvFirstHi.setOnClickListener(v -> {
            RxBus.getDefault().post(new OpenQuickMessageEvent());
        });
        View tvGift = loveThunderView.findViewById(R.id.tv_love_thunder_card_gift);
        tvGift.setOnClickListener(v -> {
            RxBus.getDefault().post(new OpenGiftDialogEvent());
        });
    }

    /**
     * Order matters here: the emoji and shortcut lists and their adapters must exist before
     * initCustom registers listeners that use them. The draft and the quick messages are then
     * fetched asynchronously.
     */
    private void initViews(View rootView) {
        mImageViewBackGround = rootView.findViewById(R.id.chat_background_image);
        rl_emoji = rootView.findViewById(R.id.rl_emoji);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rl_emoji.setLayoutManager(linearLayoutManager);
        emojiAdapter = new EmojiAdapter(0);
        rl_emoji.setAdapter(emojiAdapter);
        rl_shortcuts = rootView.findViewById(R.id.rl_shortcuts);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rl_shortcuts.setLayoutManager(linearLayoutManager1);
        shortcutsAdapter = new ShortcutsAdapter();
        rl_shortcuts.setAdapter(shortcutsAdapter);

        initCustom(rootView);
        getTextMessageDraft();
        myQuickMessage();
    }

    /**
     * Sends status 0 when the card says followed and 1 otherwise. Since the header button only
     * calls this while unfollowed, that path sends 1. On success the local card's flag is flipped
     * and the button redrawn, so the UI follows the server without reloading the card.
     */
    private void requestFollow() {
        FollowUserStatusRequest request = new FollowUserStatusRequest();
        List<String> uidRelsList = new ArrayList<>();
        uidRelsList.add(mTargetId);
        request.setUidRels(uidRelsList);
        request.setStatus(headerCard.isFollow() ? 0 : 1);
        BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(request, new AresSubscriber<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                ToastUtil.showMessage("关注成功");
                headerCard.setFollow(!headerCard.isFollow());
                updateFollowStatus();
            }
        });
    }

    /**
     * Called only for private conversations from onViewCreated. The returned card becomes the
     * list's first header.
     */
    private void requestHeaderCard() {
        BizLayer.getInstance().getMessageModule().getMessageHeaderCard(mTargetId, new AresSubscriber<MessageHeaderCard>() {
            @Override
            public void onSuccess(MessageHeaderCard messageHeaderCard) {
                addMessageListHeader(messageHeaderCard);
            }
        });
    }

    /**
     * The Math.max keeps the target at 0 for an empty adapter instead of -1.
     */
    private void scrollToBottom() {
        mList.smoothScrollToPosition(Math.max(0, mAdapter.getItemCount() - 1));
    }

    /**
     * Needs storage permissions first; if they are refused, nothing is sent. Once they are
     * granted, the GIF is downloaded to a file, given a cache name, and handed to
     * EmojiSendRegistry on a background thread.
     */
    private void sendGif(EmojiResponse response) {
        String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        PermissionRequester.getInstance().requestPermissionsArray(getActivity(), PERMISSIONS, "图片发送", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> rationalePermissions) {
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL value, so the file is fetched
                // at its original size without resizing.
                Glide.with(getActivity()).downloadOnly().load(response.getThumb().getGif()).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(new com.bumptech.glide.request.target.CustomTarget<File>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        rl_emoji.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Type detection and file copying read from disk, so they run on a
                                // new thread rather than in Glide's main-thread callback. If the
                                // type is unknown, png is assumed.
                                String type = ImageTypeHelper.with(getActivity()).getImageType(resource);
                                if (TextUtils.isEmpty(type)) {
                                    type = "png";
                                }
                                // The cache name is the md5 plus the lower-cased type. For
                                // example, md5 "ab12" with type "GIF" gives "ab12.gif". A file
                                // already cached under that name is reused; otherwise the download
                                // is copied in.
                                String filePath = GameFileUtil.getCachedPath(response.getMd5() + "." + type.toLowerCase());
                                if (TextUtils.isEmpty(filePath)) {
                                    filePath = GameFileUtil.saveFileToCache(getActivity(), resource, response.getMd5() + "." + type.toLowerCase());
                                }
                                if (filePath != null && !filePath.startsWith("file://")) {
                                    filePath = "file://" + filePath;
                                }
                                try {
                                    EmojiSendRegistry.getInstance().notifyGifSent(filePath, false, false, response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        // Runs on the main thread right away, before the background thread
                        // finishes. Clearing the text makes the text watcher show the shortcut row
                        // again.
                        rl_emoji.setVisibility(View.GONE);
                        aurora_et_chat_input.setText("");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        rl_emoji.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void notOpen(List<String> rejectPermissions, String rejectResult) {
            }
        });
    }

    /**
     * Confirming passes the pending messages to the callback with true. Cancelling hands the same
     * list to onErrorAsk. With a null callback, either button just closes the dialog.
     */
    private void showLoadMessageDialog(MessageProcessor.GetMessageCallback callback, List<Message> list) {
        new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage("是否加载更多消息").setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onSuccess(list, true);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onErrorAsk(list);
                }
            }
        }).show();
    }

    /**
     * The page-event and message-list observers outlive the view lifecycle and are removed by hand
     * in onDestroyView. The three unread counters are bound to the view lifecycle owner, which
     * throws if there is no view yet.
     */
    private void subscribeUi() {
        mMessageViewModel.getPageEventLiveData().observeForever(mPageObserver);
        mMessageViewModel.getUiMessageLiveData().observeForever(mListObserver);
        mMessageViewModel.getNewMessageUnreadLiveData().observe(getViewLifecycleOwner(), mNewMessageUnreadObserver);
        mMessageViewModel.getHistoryMessageUnreadLiveData().observe(getViewLifecycleOwner(), mHistoryMessageUnreadObserver);
        mMessageViewModel.getNewMentionMessageUnreadLiveData().observe(getViewLifecycleOwner(), mNewMentionMessageUnreadObserver);
    }

    /**
     * 更新关注状态
     */
    private void updateFollowStatus() {
        // Remains a no-op until a personal header card has been loaded.
        if (headerCard == null) {
            return;
        }
        if (headerCard.isFollow()) {
            tvPersonalFollow.setText(R.string.message_list_header_personal_followed);
            tvPersonalFollow.setBackgroundResource(R.drawable.bg_message_personal_followed);
        } else {
            tvPersonalFollow.setText(R.string.message_list_header_personal_follow);
            tvPersonalFollow.setBackgroundResource(R.drawable.round_default_bg);
        }
    }

    /**
     * Stores the card for later follow requests and fills the personal header. An empty bio shows
     * the default signature. At most the first three dynamics are listed, so five items show items
     * 0 to 2, and a null or empty list hides the row.
     */
    private void updatePersonalInfoHeader(MessageHeaderCard personalInfo) {
        headerCard = personalInfo;
        layoutMessagePersonalInfo.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadThumbnailUrl(getContext(), personalInfo.getOtherSideAvatar(), ivPersonalAvatar, DisplayUtils.dpToPx(54));
        tvPersonalNickname.setText(personalInfo.getOtherSideNickName());
        viewPersonalGenderAge.setGenderAndAge(GenderUtils.toGenderFlag(personalInfo.getOtherSideGender()), personalInfo.getOtherSideAge());
        if (TextUtils.isEmpty(personalInfo.getOtherSideBio())) {
            tvPersonalSignature.setText(getString(R.string.message_list_header_personal_signature_default));
        } else {
            tvPersonalSignature.setText(personalInfo.getOtherSideBio());
        }

        updateFollowStatus();

        if (personalInfo.getDynamicVoList() == null || personalInfo.getDynamicVoList().size() == 0) {
            layoutPersonalDynamic.setVisibility(View.GONE);
        } else {
            layoutPersonalDynamic.setVisibility(View.VISIBLE);
            personalDynamicAdapter.setList(personalInfo.getDynamicVoList().size() > 3 ? personalInfo.getDynamicVoList().subList(0, 3) : personalInfo.getDynamicVoList());
        }
    }

    /**
     * Footer views come after all messages, and ScrollToEndEvent targets the last of them.
     */
    public void addFooterView(View view) {
        mAdapter.addFootView(view);
    }

    /**
     * Every header shifts message positions by one, which the ScrollEvent handlers add back
     * through getHeadersCount.
     */
    public void addHeaderView(View view) {
        mAdapter.addHeaderView(view);
    }

    /**
     * Returns the adapter position of the first fully visible item and its top edge in pixels.
     * Both are -1 before onCreateView creates the layout manager, and the top is -1 when no view
     * is found for that position.
     */
    public int[] findMsgListFirstVisibleViewIndex() {
        int index = -1;
        int top = -1;
        if (mLinearLayoutManager != null) {
            int firstVisibleItem = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            View v = mLinearLayoutManager.findViewByPosition(firstVisibleItem);
            index = firstVisibleItem;
            top = v == null ? -1 : v.getTop();
        }
        return new int[]{index, top};
    }

    public LinearLayout getNotificationContainer() {
        return mNotificationContainer;
    }

    public String getTargetId() {
        return mTargetId;
    }

    /**
     * Removes only the child whose id matches the given view's id, and hides the container once
     * its last child is gone. A view whose id is not found leaves everything as it is.
     */
    public void hideNotificationView(View view) {
        if (view != null) {
            View oldView = mNotificationContainer.findViewById(view.getId());
            if (oldView != null) {
                mNotificationContainer.removeView(oldView);
                if (mNotificationContainer.getChildCount() == 0) {
                    mNotificationContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Before the view exists, the values are only stored and onViewCreated binds them. Afterwards,
     * binding happens straight away and the bundle serves as saved state.
     */
    public void initConversation(String mTargetId, Conversation.ConversationType mConversationType, Bundle mBundle) {
        if (onViewCreated) {
            this.mTargetId = mTargetId;
            this.mConversationType = mConversationType;
            ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(mConversationType, mTargetId, "");
            bindConversation(conversationIdentifier, false, mBundle);
        } else {
            this.mTargetId = mTargetId;
            this.mConversationType = mConversationType;
            this.conversationIdentifier = ConversationIdentifier.obtain(mConversationType, mTargetId, "");
            this.mBundle = mBundle;
        }
    }

    /**
     * Runs after the input view's pending work. "A:" and "B:" labels, with either an ASCII or a
     * full-width colon, are removed wherever they appear, and then one leading A or B is dropped.
     * Both "A:hello" and "Ahello" become "hello".
     */
    public void insertConversation(String text) {
        if (aurora_et_chat_input != null) {
            aurora_et_chat_input.post(() -> {
                String content = text;
                content = content.replace("A:", "");
                content = content.replace("A：", "");
                content = content.replace("B：", "");
                content = content.replace("B:", "");
                if (content.startsWith("A") || content.startsWith("B")) {
                    content = content.substring(1);
                }
                // Search is disabled before appending, so the watcher skips the emoji search for
                // the inserted text.
                isSearchEmoji = false;
                aurora_et_chat_input.append(content);
            });
        }
    }

    /**
     * Re-enables emoji search, moves the caret to the end, focuses the field and collapses menus.
     * It then posts ShowSoftKeyboardEvent, which the subscription in initCustom turns into a
     * delayed keyboard open.
     */
    public void insertConversationOver() {
        if (aurora_et_chat_input != null) {
            aurora_et_chat_input.post(() -> {
                isSearchEmoji = true;
                aurora_et_chat_input.setSelection(aurora_et_chat_input.getText() == null ? 0 : aurora_et_chat_input.getText().length());
                aurora_et_chat_input.requestFocus();
                closeExpand();
                RxBus.getDefault().post(new ShowSoftKeyboardEvent());
            });
        }
    }

    /**
     * Converts each server bank into one topic tab, copying image, hint, topics, title, sort index
     * and highlight words. The tabs then go to the input view along with the user's gender flag.
     */
    public void myQuickMessage() {
        BizLayer.getInstance().getMessageModule().getMyQuickMessage("2", mTargetId, new AresSubscriber<List<SubjectBankBean>>() {
            @Override
            public void onSuccess(List<SubjectBankBean> subjectBankBeans) {
                List<TopicFragment.TabData> tabDataList = new ArrayList<>();
                for (SubjectBankBean bean : subjectBankBeans) {
                    TopicFragment.TabData tabData = new TopicFragment.TabData();
                    tabData.setImageUrl(bean.getEmptyImg());
                    tabData.setEmptyHint(bean.getEmptyMsg());
                    tabData.setTopics(bean.getInfo());
                    tabData.setTabTitle(bean.getName());
                    tabData.setTabIndex(bean.getSort());
                    tabData.setHighlightWords(bean.getHighlight());
                    tabDataList.add(tabData);
                }
                // Gender 2 counts as not a boy and any other value as a boy. For example, 1 gives
                // true and 2 gives false.
                boolean isBoy = UserCache.getLoginInfo().getUserInfo().getGender().intValue() != 2;
                mInputView.setTopicTabs(tabDataList, isBoy);
            }
        });

    }

    /**
     * Hands the view model's messages to the list; while the list is laying out or scrolling the
     * update is retried a moment later, so the adapter never changes under a running layout.
     */
    private void refreshList(final List<UiMessage> data) {
        // mList is null until onCreateView, so early list updates are dropped rather than applied.
        if (mList == null || mAdapter == null) {
            return;
        }
        if (!mList.isComputingLayout() && mList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mAdapter.setDataCollection(data);
        } else {
            // The same data is retried every 50 ms until the list is idle and not laying out. A
            // newer list schedules its own retry, so the last one applied is the newest.
            mList.postDelayed(() -> refreshList(data), 50);
        }
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forward and leave-message codes are handled first. The image code is checked separately
     * because it differs from both and also needs RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FORWARD) {
            if (mMessageViewModel != null) {
                mMessageViewModel.forwardMessage(data);
            }
        } else if (requestCode == REQUEST_CS_LEAVEL_MESSAGE) {
            getActivity().finish();
        }
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            onImageResult(data);
        }
    }

    /**
     * Every renderer is asked without short-circuiting, so each can close its own UI on a single
     * back press. The view model is then asked, and the result is true if anything consumed the
     * press.
     */
    public boolean onBackPressed() {
        boolean handled = false;
        for (IConversationUIRenderer uiRender: RongConfigCenter.conversationConfig().getViewProcessors()) {
            if (uiRender.onBackPressed()) {
                handled = true;
            }
        }
        return (mMessageViewModel != null && mMessageViewModel.onBackPressed()) || handled;
    }

    /**
     * 对一些事件的监听
     */
    @Override
    public void onClick(View v) {
        // Each unread bar reports its own tap to the view model, which decides where to scroll and
        // sends back a ScrollEvent through the page observer.
        int id = v.getId();
        if (id == R.id.rc_new_message_number) {
            mMessageViewModel.newMessageBarClick();
        } else if (id == R.id.rc_unread_message_count) {
            mMessageViewModel.unreadBarClick();
        } else if (id == R.id.rc_mention_message_count) {
            mMessageViewModel.newMentionMessageBarClick();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        mList = view.findViewById(R.id.rc_message_list);
        mRefreshLayout = view.findViewById(R.id.rc_refresh);
        mNewMessageNum = view.findViewById(R.id.rc_new_message_number);
        mUnreadHistoryMessageNum = view.findViewById(R.id.rc_unread_message_count);
        mUnreadMentionMessageNum = view.findViewById(R.id.rc_mention_message_count);
        mNotificationContainer = view.findViewById(R.id.rc_notification_container);

        mNewMessageNum.setOnClickListener(this);
        mUnreadHistoryMessageNum.setOnClickListener(this);
        mUnreadMentionMessageNum.setOnClickListener(this);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short conversation near the bottom, next to the input bar,
        // instead of at the top.
        mLinearLayoutManager.setStackFromEnd(true);
        mList.setLayoutManager(mLinearLayoutManager);
        // A touch on the refresh area collapses open menus. Returning false lets the refresh
        // layout and list still handle the touch.
        mRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeExpand();
                return false;
            }
        });
        // A tap on a message row collapses menus and the activity's info display. Long clicks
        // return false here, so this listener consumes nothing.
        mAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                closeExpand();
                ConversationActivity activity = (ConversationActivity) getActivity();
                if (activity != null) {
                    activity.changeInfoDisplay(false);
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {

                return false;
            }
        });
        if (mList != null) {
            mList.setAdapter(mAdapter);
            mList.addOnScrollListener(mScrollListener);
            //禁用item本身的动画,将itemAnimator设为null
            mList.setItemAnimator(null);
            // Any scroll gesture collapses the input menus. The listener keeps the default
            // results, so intercepting normally returns false and the list still receives its
            // touches.
            GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    closeExpand();
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            });
            mList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent( RecyclerView rv, MotionEvent e) {
                    return gestureDetector.onTouchEvent(e);
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });
        }
        // Pulling down calls onRefresh and pulling up calls onLoadMore. Both do nothing until a
        // conversation is bound.
        mRefreshLayout.setNestedScrollingEnabled(false);
        mRefreshLayout.setRefreshHeader(new RongRefreshHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new RongRefreshHeader(getContext()));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Runs last because it needs the views found above and sets up the input bar, its adapters
        // and the bus subscriptions.
        initViews(view);
        return view;
    }

    /**
     * Tears down in this order: renderers, scroll listener, the observers registered with
     * observeForever, and the view model. It then saves or clears the draft, resets the binding
     * flag, and unsubscribes every bus subscription before emptying the list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (IConversationUIRenderer uiRender: RongConfigCenter.conversationConfig().getViewProcessors()) {
            uiRender.onDestroy();
        }
        mList.removeOnScrollListener(mScrollListener);
        if (mMessageViewModel != null) {
            mMessageViewModel.getPageEventLiveData().removeObserver(mPageObserver);
            mMessageViewModel.getUiMessageLiveData().removeObserver(mListObserver);
            mMessageViewModel.getNewMentionMessageUnreadLiveData().removeObserver(mNewMentionMessageUnreadObserver);
            mMessageViewModel.onDestroy();
        }
        // The input view is still held in a field, so its text can be read here after
        // super.onDestroyView.
        destroyExtension();
        bindToConversation = false;
        for (Subscription subscription : mSubscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mSubscriptions.clear();
    }

    /**
     * The original-size flag of the first picked item applies to all of them. Images go through
     * SendImageManager and videos through SendMediaManager with their duration, and other mime
     * types are skipped. In private chats, each sent item also sends a typing status of the
     * matching message type.
     */
    public void onImageResult(Intent data) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0) {
            boolean isOriginal = selectList.get(0).isOriginal();
            for (LocalMedia localMedia : selectList) {
                String mimeType = localMedia.getMimeType();
                if (mimeType.startsWith("image")) {
                    ConversationIdentifier conversationIdentifier = new ConversationIdentifier();
                    conversationIdentifier.setType(mConversationType);
                    conversationIdentifier.setTargetId(mTargetId);
                    conversationIdentifier.setChannelId("");
                    SendImageManager.getInstance().sendImage(conversationIdentifier, localMedia, isOriginal);
                    if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                        RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:ImgMsg");
                    }
                } else if (mimeType.startsWith("video")) {
                    Uri mediaUri = Uri.parse(localMedia.getPath());
                    if (TextUtils.isEmpty(mediaUri.getScheme())) {
                        mediaUri = Uri.parse("file://" + localMedia.getPath());
                    }
                    ConversationIdentifier conversationIdentifier = new ConversationIdentifier();
                    conversationIdentifier.setType(mConversationType);
                    conversationIdentifier.setTargetId(mTargetId);
                    conversationIdentifier.setChannelId("");
                    SendMediaManager.getInstance().sendMedia(IMCenter.getInstance().getContext(), conversationIdentifier, mediaUri, localMedia.getDuration());
                    if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                        RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:SightMsg");
                    }
                }
            }
        }
    }

    /**
     * Forwards the pull-up only after binding, so a gesture during setup starts no loading.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mMessageViewModel != null && bindToConversation) {
            mMessageViewModel.onLoadMore();
        }
    }

    /**
     * Lets the view model react to the page leaving the foreground, if it exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMessageViewModel != null) {
            mMessageViewModel.onPause();
        }
    }

    /**
     * Forwards the pull-down only once a conversation is bound.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mMessageViewModel != null && bindToConversation) {
            mMessageViewModel.onRefresh();
        }
    }

    /**
     * An incompatible result only shows a toast. Otherwise each request code gets its own
     * follow-up: resuming a download, starting the location renderer, passing results to the
     * message permission handler, or showing a failure alert. Codes not listed here do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionCheckUtil.checkPermissionResultIncompatible(permissions, grantResults)) {
            if (getContext() != null) {
                ToastUtils.s(getContext(), "请求权限失败");
            }
        } else {
            if (requestCode == 1000) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    HQVoiceMsgDownloadManager.getInstance().resumeDownloadService();
                } else {
                    PermissionCheckUtil.showRequestPermissionFailedAlter(getContext(), permissions, grantResults);
                }
            } else {
                if (requestCode == 101) {
                    // Location is joined only when every requested permission is now held, and
                    // only through the first LocationUiRender among the configured renderers.
                    boolean result = PermissionCheckUtil.checkPermissions(getActivity(), permissions);
                    if (result) {
                        LocationUiRender locationPlugin = null;
                        List<IConversationUIRenderer> IConversationUIRenderers = RongConfigCenter.conversationConfig().getViewProcessors();
                        for (IConversationUIRenderer uiRender: IConversationUIRenderers) {
                            if (uiRender instanceof LocationUiRender) {
                                locationPlugin = (LocationUiRender) uiRender;
                                break;
                            }
                        }
                        if (locationPlugin != null) {
                            locationPlugin.joinLocation();
                        }
                    } else {
                        if (getActivity() != null) {
                            PermissionCheckUtil.showRequestPermissionFailedAlter(getActivity(), permissions, grantResults);
                        }
                    }
                } else if (requestCode == 3000) {
                    MessageProviderPermissionHandler.getInstance().onRequestPermissionsResult(getActivity(), permissions, grantResults);
                }

                // Only the first grant result is checked; a denial there shows the failure alert.
                if (requestCode == 100) {
                    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        PermissionCheckUtil.showRequestPermissionFailedAlter(getContext(), permissions, grantResults);
                    }
                }
            }
        }
    }

    /**
     * Called from the constructor, so an overriding subclass runs before its own field
     * initializers.
     */
    public MessageListAdapter onResolveAdapter() {
        return new MessageListAdapter(this);
    }

    /**
     * The permission handler sees the tap first. The view model handles it only when the handler
     * returns false.
     */
    @Override
    public void onViewClick(int position, UiMessage data) {
        if (!MessageProviderPermissionHandler.getInstance().handleMessageClickPermission(data, this)) {
            mMessageViewModel.onViewClick(position, data);
        }
    }

    @Override
    public boolean onViewLongClick(int position, UiMessage data) {
        return mMessageViewModel.onViewLongClick(position, data);
    }

    /**
     * The key listener is set again on each resume and forwards a back key release to
     * onBackPressed. Key presses are ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            if (mMessageViewModel != null) {
                mMessageViewModel.onResume();
            }
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
                        return onBackPressed();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Fetches an album and fills the emoji row, falling back to the shortcut row when the result
     * is empty. This is the same handling as a type 1 SelectGifEvent.
     */
    public void onSelectGif(AlbumsResponse albums) {
        BizLayer.getInstance().getMessageModule().album(albums.getAid(), 0, 10, new AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>>() {
            @Override
            public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> listHttpResponse) {
                List<EmojiResponse> list = listHttpResponse.data;
                if (list == null || list.size() == 0) {
                    rl_emoji.setVisibility(View.GONE);
                    rl_shortcuts.setVisibility(View.VISIBLE);
                    return;
                }
                emojiAdapter.setList(list);
                rl_emoji.setVisibility(View.VISIBLE);
                rl_shortcuts.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends plain text with no server flag and no completion callback.
     */
    public void onSendToggleClick(View v, String content) {
        onSendToggleClick(v, content, null, null);
    }

    /**
     * Reloads the chat background on every start, since the setting may have changed elsewhere.
     * The guide is posted so the plus button has been laid out before it is highlighted.
     */
    @Override
    public void onStart() {
        super.onStart();
        setBackGround();
        if (mInputView != null)
            mInputView.post(() -> {
                guideMenuMore(mInputView.findViewById(R.id.aurora_framelayout_menuitem_plus));
            });
    }

    /**
     * Forwards the stop to the view model when it exists.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mMessageViewModel != null) {
            mMessageViewModel.onStop();
        }
    }

    /**
     * A press on the text field scrolls to the bottom and switches from an open menu to the
     * keyboard. A press anywhere else closes the menus and hides the keyboard. A release performs
     * a click. It always returns false, so the views still get their own touch events.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == mInputView.getInputView().getId()) {
                    scrollToBottom();
                    if (mInputView.getMenuState() == View.VISIBLE && !mInputView.getSoftInputState()) {
                        mInputView.switchToSoftInput();
                    }
                    return false;
                }
                if (mInputView.getMenuState() == View.VISIBLE) {
                    mInputView.dismissMenuLayout();
                }
                if (mInputView.getMoreState() == View.VISIBLE) {
                    mInputView.dismissMenuLayout();
                }
                try {
                    View view = getActivity().getCurrentFocus();
                    if (mImm != null && view != null) {
                        mImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        v.clearFocus();
                        mInputView.setSoftInputState(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Without a host intent or an initialized IM SDK, it logs and returns before binding. The
     * fragment then stays unbound, and refresh gestures do nothing.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (getActivity() == null || getActivity().getIntent() == null) {
            RLog.e(TAG, "Must put targetId and conversation type to intent when start conversation.");
            return;
        }
        if (!IMCenter.getInstance().isInitialized()) {
            RLog.e(TAG, "Please init SDK first!");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initIntentExtra();
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment does.
        mMessageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        bindConversation(conversationIdentifier, false, mBundle);
        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            requestHeaderCard();
        }
        // Set last so that later initConversation calls bind immediately instead of storing
        // values.
        onViewCreated = true;
    }

    /**
     * The layout is set on the window after show() so that it replaces the dialog's default
     * content. The dialog cannot be cancelled; OK dismisses it and then pops the child back stack
     * or finishes the activity.
     */
    public void onWarningDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        final AlertDialog dlg = builder.create();
        dlg.show();
        Window window = dlg.getWindow();
        if (window != null) {
            window.setContentView(R.layout.rc_cs_alert_warning);
            TextView dialogMessage = window.findViewById(R.id.rc_cs_msg);
            dialogMessage.setText(msg);
            window.findViewById(R.id.rc_btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Takes a scroll distance, not a position. The first call only records that it happened, and
     * later calls smooth-scroll by the distance. For example, a first call with 200 does nothing
     * and a second scrolls 200 px.
     */
    public void scrollToPosition(int defaultNewMessageDy) {
        if (mLinearLayoutManager != null) {
            if (!isFirstScroll) {
                mList.smoothScrollBy(0, defaultNewMessageDy);
            }
            isFirstScroll = false;
        }
    }

    public void selectPhoto() {
        String[] permissionArr;
        // From Android 13, separate image and video read permissions are needed; before that, one
        // storage read permission covers both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionArr = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            permissionArr = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        List<String> permissionList = new ArrayList<>();
        for (String permission : permissionArr) {
            int flag = PermissionChecker.checkSelfPermission(getContext(), permission);
            if (flag != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

        // The gallery opens directly when nothing is missing, or after a grant otherwise; a
        // refusal does nothing. Up to nine items can be picked in a three-column grid with GIFs
        // allowed. Video is included only when the configuration allows it, and the result code
        // matches REQUEST_IMAGE.
        if (permissionList.isEmpty()) {
            PictureSelector.create(getActivity())
                    .openGallery(RongConfigCenter.conversationConfig().rc_media_selector_contain_video ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                    .loadImageEngine(RongConfigCenter.featureConfig().getKitImageEngine())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .videoDurationLimit(RongIMClient.getInstance().getVideoLimitTime())
                    .maxSelectNum(9)
                    .imageSpanCount(3)
                    .isGif(true)
                    .forResult(0x11);
        } else {
            PermissionRequester.getInstance().requestPermissionsFromActivity(getActivity(), permissionList, "相册图片收发,相机拍照发送", new PermissionRequester.PermissionCallback() {
                @Override
                public void open(List<String> rationalePermissions) {
                    PictureSelector.create(getActivity())
                            .openGallery(RongConfigCenter.conversationConfig().rc_media_selector_contain_video ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                            .loadImageEngine(RongConfigCenter.featureConfig().getKitImageEngine())
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .videoDurationLimit(RongIMClient.getInstance().getVideoLimitTime())
                            .maxSelectNum(9)
                            .imageSpanCount(3)
                            .isGif(true)
                            .forResult(0x11);
                }

                @Override
                public void notOpen(List<String> rejectPermissions, String rejectResult) {
                }
            });
        }
    }

    /**
     * Wraps a local emoji so sendGif can treat it like a server result. The icon becomes the GIF
     * source and the file name without its extension becomes the md5, so "smile.gif" gives
     * "smile".
     */
    public void sendBigEmoji(EmojiData data) {
        EmojiResponse emoji = new EmojiResponse();
        EmojiResponse.Origin origin = new EmojiResponse.Origin();
        origin.setGif(data.getIcon());
        String fileName = data.getFileName();
        emoji.setMd5(fileName.substring(0, fileName.lastIndexOf(".")));
        emoji.setThumb(origin);
        emoji.setIsServer("1");
        sendGif(emoji);
    }

    /**
     * An empty setting clears the background image. Otherwise the image at the URL is loaded, with
     * a white default drawable supplied as the placeholder.
     */
    public void setBackGround() {
        String url = BackgroundSettings.getInstance().getBackgroundUrl();
        if (StringUtils.isEmpty(url)) {
            mImageViewBackGround.setImageDrawable(null);
        } else {
            ImageLoadUtil.loadImageQuiet(getActivity(), url, mImageViewBackGround, R.drawable.default_white_bg);
        }
    }

    /**
     * Passed straight to the adapter, which shows this view when there are no messages.
     */
    public void setEmptyView(View emptyView) {
        mAdapter.setEmptyView(emptyView);
    }

    public void setInputBoxTips(String tips) {
        if (mInputView != null)
            mInputView.setInputBoxTips(tips);
    }

    /**
     * Takes effect from the next outgoing text message; messages already sent keep what they had.
     */
    public void setOtherPartyBenefitInfo(String benefitInfo) {
        this.addOtherPartyBenefit = benefitInfo;
    }

    public void showInviteCallChat(boolean isVip) {
        mInputView.showInviteCallChat(isVip);
    }

    /**
     * Only one notification is shown at a time, because any previous one is removed before the new
     * view is added. A null view leaves the container unchanged.
     */
    public void showNotificationView(View view) {
        if (view != null) {
            mNotificationContainer.removeAllViews();
            RongViewUtils.addView(mNotificationContainer, view);
            mNotificationContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends text to the current conversation after rejecting null, empty or whitespace-only
     * content.
     */
    public void onSendToggleClick(View v, String content, String isServer, SendCallback sendCallback) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            RLog.e(TAG, "text content must not be null");
            return;
        }
        {
            RXProfileCardContent profileCard = new RXProfileCardContent();
            String extra="{\"userInfo\":[\"职业：工程师\",\"现居：北京市\"],\"matchNum\":\"匹配度：90%\",\"label\":\"可以跟他聊聊\\\"电影\\\"、\\\"宠物\\\"、\\\"一起旅行\\\"\",\"ablumArray\":[\"https://img0.baidu.com/it/u=3311900507,1448170316&fm=26&fmt=auto&gp=0.jpg\",\"https://img1.baidu.com/it/u=3229045480,3780302107&fm=26&fmt=auto&gp=0.jpg\",\"https://img2.baidu.com/it/u=1325995315,4158780794&fm=26&fmt=auto&gp=0.jpg\",\"https://img2.baidu.com/it/u=325567737,3478266281&fm=26&fmt=auto&gp=0.jpg\"]}";
            profileCard.setExtra(extra);
            RXStarlightGiftContent starlightGiftContent = new RXStarlightGiftContent();
            starlightGiftContent.setContent("你好");
            starlightGiftContent.setExtra("哈哈哈");
            TextMessage textMessage = TextMessage.obtain(content);
            Map<String, Object> extraMap = new HashMap<>();
            // Backdrop and font-color extras are added only when every step of the cached profile
            // chain is present.
            if (UserCache.getPersonalDetail() != null && UserCache.getPersonalDetail().getBasic() != null && UserCache.getPersonalDetail().getBasic().getTopPrivilegeInfo() != null) {
                extraMap.put("sendBackdrop", UserCache.getPersonalDetail().getBasic().getTopPrivilegeInfo().getSendBackdrop());
                extraMap.put("receiveBackdrop", UserCache.getPersonalDetail().getBasic().getTopPrivilegeInfo().getReceiveBackdrop());
                extraMap.put("fontColor", UserCache.getPersonalDetail().getBasic().getTopPrivilegeInfo().getFontColor());
            }
            // The server flag is added only when non-empty; the single-argument overload always
            // leaves it out.
            if (!TextUtils.isEmpty(isServer)) {
                extraMap.put("isServer", isServer);
            }
            // BenefitHelper receives the text message, the stored benefit info and the extra map
            // before the message is wrapped for sending.
            BenefitHelper.attachBenefitExtraMap(textMessage, addOtherPartyBenefit, extraMap);
            // The message is addressed to the fragment's current target id and conversation type.
            Message message = Message.obtain(mTargetId, mConversationType, textMessage);
            IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    LogUtils.logTagged("sendMessage", "onAttached\t\t" + message.getSentStatus().getValue() + "\t\t" + message.getReceivedStatus().getFlag());
                }

                @Override
                public void onSuccess(Message message) {
                    // Success hides the shortcut row and runs the caller's callback. Errors are
                    // only logged, so the callback never runs for a failed send.
                    rl_shortcuts.setVisibility(View.GONE);
                    LogUtils.logTagged("sendMessage", "onSuccess\t\t" + message.getSentStatus().getValue() + "\t\t" + message.getReceivedStatus().getFlag());
                    if (sendCallback != null) {
                        sendCallback.onSuccess();
                    }
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    LogUtils.logTagged("sendMessage", "onError\t\t" + errorCode.getValue());
                }
            };
            RongIM.getInstance().sendMessage(message, null, null, callback);
        }
    }

    public void setEmptyView(@LayoutRes int id) {
        mAdapter.setEmptyView(id);
    }

    /**
     * Called only after a send succeeds; the send call itself does not report failures back to the
     * caller.
     */
    public interface SendCallback {
        void onSuccess();
    }
}
