/*
 * Runs the text chat room of a call screen, plus its signal icons, audio and video violation
 * notices, and a recharge offer banner with a countdown. installViews finds the views, builds the
 * message list and input panel, and subscribes to bus events. joinChatRoom has to run first,
 * because the channel name it stores gates sendMsg and filters incoming events in onNotify. An
 * incoming room message flows through onNotify, onChatRoomMsgReceiverComputing,
 * getChatRoomMsgBean, addMessage and addChatRoomMsg, which either auto-scrolls or raises the
 * unread badge depending on where the list was last scrolled. The single RecyclerView moves
 * between two containers as the input panel opens and closes, and touch state decides whether
 * auto-scrolling is allowed.
 */
package com.eltalin.call.agore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.call.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.IService.message.IChatRoomMessageService;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.call.AudioViolationCountDownOverEvent;
import com.eltalin.base.eventbus.call.VideoViolationCountDownOverEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.FirstRechargeMessageBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.user.AudioViolationHintMsgBean;
import com.eltalin.base.network.entity.user.VideoViolationHintMsgBean;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.call.CallMsgEvent;
import com.eltalin.base.rxbus.main.OneYuanRechargeEvent;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.call.agore.adapter.CallMsgAdapter;
import com.eltalin.call.core.CallInfoManager;
import com.eltalin.call.utils.ViolationHintManager;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;

import app.callback.RequestCallback;
import app.chat.ChatRoomMsgBean;
import app.dialog5.FirstRechargeDialog;
import app.decor.KeyboardAdjuster;
import app.function.Action1;
import app.route.UserNavigator;
import app.util.KeyboardUtils;
import app.util.TaskDispatcher;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.qiyi.video.svg.event.Event;

/**
 * Implements OnTouchListener so that touches on the message list update the scroll-tracking
 * fields; installViews registers it on mRvMsg.
 */
public abstract class CommonCallFragment extends BaseLazyFragment implements View.OnTouchListener {
    /**
     * Only joinChatRoom sets this, and only with a non-empty value. sendMsg returns early while it
     * is empty, and onNotify drops messages whose roomId differs from it.
     */
    private String channelName; //当前所在聊天室的频道名称
    private static final String TAG = "CommonCallFragment";
    private LinearLayout mLlInput;
    private Button mChatRoomMsgSendBtn;
    private EmoticonsEditText mChatRoomMsgEdit;
    private View mViewOut;
    private View mViewOut2;
    /**
     * Looked up again on every checkOneYuanRecharge call. It is shown when the server returns type
     * 1 and hidden by the timer's onFinish.
     */
    public View flOneYuanRecharge;
    private ImageView ivOneYuanRechargeBg;

    //新消息信息回复
    private TextView mTvNewMsg; // 新消息数量：新消息提示
    private View mLlNewMsg; // 新消息布局
    /**
     * Holds one past the index of the last visible row as set by onTouch, or the item count after
     * an auto-scroll. isLastPosition compares it with the count minus one, and
     * isScrollLastPosition compares it with the count.
     */
    private int lastVisibleItemPosition; // 消息列表最后一个可见项
    private SmoothScrollLayoutManager mSmoothScrollLayoutManager; // 消息列表布局管理器
    /**
     * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL. While it is set,
     * updateMsgList skips auto-scrolling, so a list the user is dragging is not pulled to the
     * bottom.
     */
    protected boolean mIsOnTouchMsgList = false; // 是否触摸消息列表
    /**
     * Uptime in milliseconds at ACTION_DOWN, used at ACTION_UP to measure how long the touch
     * lasted.
     */
    private long startTouchTime;

    /**
     * At most one timer runs at a time. startCountDown cancels any previous one, and onDestroyView
     * cancels it so that later ticks do not reach destroyed views.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the recharge offer. Each tick refreshes it and onFinish sets it to 0; the
     * banner click opens the dialog only while it is non-zero.
     */
    private long rechargeCountDown;
    private TextView tvRechargeCountDownText;
    /**
     * 信号视图
     */
    private View mInSignal;
    private ImageView mIvMySignal;
    private ImageView mIvOtherPartySignal;
    private View mLlHornNotice;
    /**
     * 消息列表
     */
    private FrameLayout flOriginalMsgPosition;
    private FrameLayout mFlInputMsgParent;
    private FrameLayout mFlMsgParent;
    private TextView mTvHornNotice;
    private RecyclerView mRvMsg;
    private CallMsgAdapter mCallMsgAdapter;
    protected boolean lockMicClick;
    /**
     * Unread count shown in the new-message badge. It grows by one per added batch while the list
     * is not at the bottom, and is reset to 0 whenever the list is scrolled to the end.
     */
    private long newMessageCount; //保存新消息的数量

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.applyLegacyWindowFix(getActivity());


        // Cancelling here stops onTick and onFinish from touching the banner views after they are
        // torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Shows the horn notice from the state held by ViolationHintManager. State 1 means the local
     * user's audio was flagged, so the mic is also closed and locked. States -1 and 2 show the
     * other-party text, and any other value leaves the notice as it is.
     */
    public void setAudioViolationState() {
        int state = ViolationHintManager.getInstance().getAudioViolationState();
        if (state == 1) {
            mLlHornNotice.setVisibility(View.VISIBLE);
            mTvHornNotice.setText("检测到您的音频已违规，已进行静音处理");
            CloseMicAndLockMic();
        } else if (state == -1) {
            mLlHornNotice.setVisibility(View.VISIBLE);
            mTvHornNotice.setText("检测到对方音频已违规，已进行静音处理");
        } else if (state == 2) {
            mLlHornNotice.setVisibility(View.VISIBLE);
            mTvHornNotice.setText("检测到对方音频已违规，已进行静音处理");
        }
    }

    /**
     * 加入频道名称
     *
     * @param channelName 频道名称
     */
    public void joinChatRoom(String channelName) {
        // This overload always makes the message list visible once the room is joined.
        joinChatRoom(channelName, true);
    }

    /**
     * A null or empty name only shows a toast and returns, leaving channelName unchanged.
     * Otherwise the name is stored and the list is optionally shown, then the chat room service is
     * looked up through ARouter and asked to send a typed message with 0 for this channel. A
     * failure is added to the list as a local type-101 entry carrying the code and message, so the
     * error appears inside the chat itself.
     */
    public void joinChatRoom(String channelName, boolean showMsgList) {
        if (TextUtils.isEmpty(channelName)) {
            ToastUtil.showMessage("加入聊天频道失败");
            return;
        }
        this.channelName = channelName;
        new StringBuilder().append("channelName:").append(channelName);
        if (showMsgList) {
            setMsgModuleState(View.VISIBLE);
        }
        ARouter.getInstance().navigation(IChatRoomMessageService.class).sendTypedMessage(channelName, 0, new IChatRoomMessageService.MessageCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onBeKicked() {
            }

            @Override
            public void onError(int code, String message) {
                ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
                chatRoomMsgBean.setType(101);
                chatRoomMsgBean.setText("加入聊天失败=code:" + code + ",msg:" + message);
                addMessage(chatRoomMsgBean);
            }
        });
    }

    /**
     * Uses the channelName stored by joinChatRoom; both callbacks ignore the result.
     */
    public void quitChatRoom() {
        ARouter.getInstance().navigation(IChatRoomMessageService.class).sendSystemMessage(channelName, new RequestCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Acts only when the panel is hidden. It focuses the edit box and moves the list into the
        // input panel, which also scrolls to the bottom and shows the keyboard.
        if (v.getId() == R.id.ll_input_btn) {
            if (mLlInput.getVisibility() == View.GONE) {//如果输入键盘没有打开 就显示键盘
                mLlInput.setVisibility(View.VISIBLE);
                mChatRoomMsgEdit.requestFocus();
                moveMsgListToInputView();

            }
        } else if (v.getId() == R.id.chatroom_msg_sendbutton) {
            // Sends only when the panel is open and the raw text is non-empty. The TextWatcher
            // also disables the button for whitespace-only text.
            if (mLlInput.getVisibility() == View.VISIBLE && mChatRoomMsgEdit.getText() != null && mChatRoomMsgEdit.getText().length() > 0) {//如果键盘是打开的 并且输入的内容有长度

                /**
                 * 发送文本
                 */
                sendMsg(mChatRoomMsgEdit.getText().toString());
                mChatRoomMsgEdit.clearFocus();
                mLlInput.setVisibility(View.GONE);
                // sendMsg reads the text before setText("") clears it. Moving the list back also
                // hides the keyboard.
                moveMsgListToOriginalView();

                /**
                 * 清空消息框
                 */
                mChatRoomMsgEdit.setText("");
            }
        } else if ((v.getId() == R.id.ll_input) ||
                (v.getId() == R.id.view_out) ||
                (v.getId() == R.id.view_out2)) {
            //隐藏输入框和键盘
            hideInputLayout();
        } else if (v.getId() == R.id.ll_new_msg) {
            // 新消息提示
            //显示消息并移动到消息的以下
            updateMsgList();
            // Reset after updateMsgList so that getNewMessage renders a zero count before the
            // badge is hidden.
            newMessageCount = 0;
            //恢复消息提示
            mTvNewMsg.setText(getNewMessage());
            mLlNewMsg.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏输入框布局
     */
    private void hideInputLayout() {
        // The visibility check means repeated triggers, such as an outside tap followed by the
        // keyboard-hidden callback, reparent the list only once.
        if (mLlInput.getVisibility() == View.VISIBLE) {
            mChatRoomMsgEdit.clearFocus();
            mLlInput.setVisibility(View.GONE);
            moveMsgListToOriginalView();
        }
    }

    /**
     * The text is dropped silently until a channel is joined. The sender's avatar, uid and name
     * are read from UserCache and sent with the text as a ChatRoomChatMessage. A failure is shown
     * as a toast with the code and message; success does nothing.
     */
    private void sendMsg(String text) {
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        //如果文本中包含Unicode方向覆盖字符，则需要将其剔除
        if (text.contains("\u202E") || text.contains("\u202D")) {
            // replaceAll takes a regex, but these single characters have no special meaning in
            // one, so every occurrence is removed; e.g. "ab" + U+202E + "cd" becomes "abcd".
            text = text.replaceAll("\u202E", "");
            text = text.replaceAll("\u202D", "");
        }
        ChatRoomChatMessage chatRoomChatMessage = new ChatRoomChatMessage();
        chatRoomChatMessage.setMessageType(1);
        chatRoomChatMessage.setAvatar(UserCache.getLoginInfo().getUserInfo().getAvatar());
        chatRoomChatMessage.setUid(UserCache.getLoginInfo().getUserInfo().getUid().toString());
        chatRoomChatMessage.setName(UserCache.getLoginInfo().getUserInfo().getUserName());
        IChatRoomMessageService chatRoomMessageService = ARouter.getInstance().navigation(IChatRoomMessageService.class);

        chatRoomMessageService.sendRoomMessage(channelName, text, chatRoomChatMessage, new RequestCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showMessage("发送失败：code:" + code + ",msg:" + msg);
            }
        });
    }

    @Override
    public void installViews() {
        // goneSignalView needs mInSignal, so it is called only after the lookup. The signal area
        // starts hidden until visibleSignalView is called.
        mInSignal = findViewById(R.id.in_signal);
        goneSignalView();
        mIvMySignal = findViewById(R.id.iv_my_signal);
        mIvOtherPartySignal = findViewById(R.id.iv_the_other_party_signal);
        mLlHornNotice = findViewById(R.id.ll_horn_notice);
        mLlHornNotice.setVisibility(View.GONE);
        mTvHornNotice = findViewById(R.id.tv_horn_notice);
        mFlMsgParent = findViewById(R.id.fl_msg_parent);
        // setMsgModuleState uses mFlMsgParent, so it must follow the lookup. The message area
        // stays hidden until joinChatRoom or hideShowRvMsgList shows it.
        setMsgModuleState(View.GONE);
        flOriginalMsgPosition = findViewById(R.id.fl_original_msg_position);

        //新消息
        mLlNewMsg = findViewById(R.id.ll_new_msg);
        mLlNewMsg.setOnClickListener(this);
        mTvNewMsg = findViewById(R.id.tv_new_msg);
        //消息
        mRvMsg = findViewById(R.id.rv_msg);
        mRvMsg.setHasFixedSize(true);
        // Routes list touches to this fragment's onTouch, which tracks dragging and the last
        // visible row.
        mRvMsg.setOnTouchListener(this);

        mSmoothScrollLayoutManager = new SmoothScrollLayoutManager(getContext());
        mRvMsg.setLayoutManager(mSmoothScrollLayoutManager);
        mCallMsgAdapter = new CallMsgAdapter();
        mRvMsg.setAdapter(mCallMsgAdapter);
        mCallMsgAdapter.addChildClickViewIds(R.id.iv_avatar);
        // Tapping an avatar opens that sender's profile. Entries with no attached chat message or
        // an empty uid are ignored.
        mCallMsgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ChatRoomMsgBean msgBean = mCallMsgAdapter.getData().get(position);
            if (view.getId() == R.id.iv_avatar) {
                ChatRoomChatMessage chatRoomChatMessage = msgBean.getChatRoomChatMessage();
                if (chatRoomChatMessage != null && !TextUtils.isEmpty(chatRoomChatMessage.getUid())) {
                    UserNavigator.openPersonalDetail(chatRoomChatMessage.getUid());
                }
            }
        });

        mLlInput = findViewById(R.id.ll_input);
        mLlInput.setOnClickListener(this);
        mViewOut = findViewById(R.id.view_out);
        mViewOut2 = findViewById(R.id.view_out2);
        mViewOut2.setOnClickListener(this);
        mViewOut.setOnClickListener(this);
        mFlInputMsgParent = findViewById(R.id.fl_input_msg_parent);
        mChatRoomMsgSendBtn = findViewById(R.id.chatroom_msg_sendbutton);
        mChatRoomMsgSendBtn.setOnClickListener(this);

        mChatRoomMsgEdit = findViewById(R.id.chatroom_msg_edit);
        //点击输入框获取焦点
        mChatRoomMsgEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Restores focusability on touch if the box is not focused. Returning false lets
                // the EditText still handle the touch itself.
                if (!mChatRoomMsgEdit.isFocused()) {
                    mChatRoomMsgEdit.setFocusable(true);
                    mChatRoomMsgEdit.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        mChatRoomMsgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps the button disabled for whitespace-only input; e.g. "  " trims to
                // length 0.
                if (s.toString().trim().length() >= 1) {
                    mChatRoomMsgSendBtn.setEnabled(true);
                } else {
                    mChatRoomMsgSendBtn.setEnabled(false);
                }
            }
        });
        findViewById(R.id.ll_input_btn).setOnClickListener(this);
        KeyboardUtils.addKeyboardHeightListener(getActivity(), height -> {
            new StringBuilder().append("键盘高度：").append(height);
        });
        // Whenever the keyboard closes, the panel is closed and the list is returned, which keeps
        // the layout and keyboard state in step.
        KeyboardAdjuster keyboardAdjuster = KeyboardAdjuster
                .createForView(getActivity(), mLlInput);
        keyboardAdjuster.setListener(isShownKeyboard -> {
            if (!isShownKeyboard) {
                hideInputLayout();//隐藏键盘的时候 把输入框跟消息移动到原来的位置
            }
        });
        // Every CallMsgEvent is forwarded to onNotify, which handles only chat_room_message
        // events.
        observerRxBus(CallMsgEvent.class, new Action1<CallMsgEvent>() {
            @Override
            public void call(CallMsgEvent event) {
                onNotify(event.mEvent);
            }
        });
        observerRxBus(AudioViolationHintMsgBean.class, bean -> {
            // Acts only on notifyType 0 for the current call channel. If riskUid equals the local
            // accid, the local user was flagged: the mic is closed and locked and the countdown
            // starts with true. Otherwise only the other-party notice is shown and the countdown
            // starts with false.
            if (bean != null && bean.notifyType == 0 && bean.oid.equals(CallInfoManager.getInstance().getAgoraChannel())) {
                if (bean.riskUid.equals(UserCache.getAccid())) {//本方音频违规
                    mLlHornNotice.setVisibility(View.VISIBLE);
                    mTvHornNotice.setText("检测到您的音频已违规，已进行静音处理");
                    CloseMicAndLockMic();
                    //本方音频违规时客户端倒计时
                    ViolationHintManager.getInstance().startCountDownByViolationAudio(bean, true);
                } else {
                    mLlHornNotice.setVisibility(View.VISIBLE);
                    mTvHornNotice.setText("检测到对方音频已违规，已进行静音处理");
                    //对方音频违规时客户端倒计时
                    ViolationHintManager.getInstance().startCountDownByViolationAudio(bean, false);
                }
            }
        });
        observerRxBus(VideoViolationHintMsgBean.class, bean -> {
            // Same filter for video. The boolean passed to both the countdown and
            // showViolationMaskView says whether the flagged party is the local user.
            if (bean != null && bean.notifyType == 0 && bean.oid.equals(CallInfoManager.getInstance().getAgoraChannel())) {
                if (bean.riskUid.equals(UserCache.getAccid())) {//本方视频违规
                    //本方视频违规时客户端倒计时
                    ViolationHintManager.getInstance().startCountDownByViolationVideo(bean, true);
                    showViolationMaskView(true);
                } else {
                    //对方视频违规时客户端倒计时
                    ViolationHintManager.getInstance().startCountDownByViolationVideo(bean, false);
                    showViolationMaskView(false);
                }
            }
        });
        observerRxBus(AudioViolationCountDownOverEvent.class, event -> {
            // The mic is reopened only when the event asks for it, but the notice is hidden either
            // way.
            if (event.isOpenMic) {
                openMicAndUnlockMic();
            }
            mLlHornNotice.setVisibility(View.GONE);
        });
        observerRxBus(VideoViolationCountDownOverEvent.class, event -> {
            showViolationMaskView(event.isMeOver);
        });
        // Checked once at setup and again on each OneYuanRechargeEvent. Each check restarts the
        // countdown if the offer is active.
        checkOneYuanRecharge();
        observerRxBus(OneYuanRechargeEvent.class, event -> checkOneYuanRecharge());
    }

    private void checkOneYuanRecharge() {
        // The views are looked up on every call, so the callback below uses the current layout's
        // views.
        ivOneYuanRechargeBg = findViewById(R.id.iv_one_yuan_recharge_bg);
        tvRechargeCountDownText = findViewById(R.id.tv_recharge_count_down_text);
        flOneYuanRecharge = findViewById(R.id.fl_one_yuan_recharge);
        BizLayer.getInstance().getMineModule().checkOneYuanRecharge(new AresSubscriber<FirstRechargeMessageBean>() {

            @Override
            public void onSuccess(FirstRechargeMessageBean firstRechargeMessageBean) {
                // Only type 1 shows the banner. Other types leave its visibility unchanged, so a
                // banner shown earlier stays up until its timer finishes.
                if (firstRechargeMessageBean.getType() == 1) {
                    ImageLoadUtil.loadImageBasic(getContext(), firstRechargeMessageBean.getFloatWindowBgIcon(), ivOneYuanRechargeBg);
                    flOneYuanRecharge.setVisibility(View.VISIBLE);
                    startCountDown(firstRechargeMessageBean.getCountdown());

                    flOneYuanRecharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The remaining seconds are written back into the bean before it is
                            // put in the bundle, so the dialog continues from the banner's current
                            // countdown. Once the timer reaches 0, taps do nothing.
                            if (rechargeCountDown != 0) {
                                Bundle bundle = new Bundle();
                                firstRechargeMessageBean.setCountdown(rechargeCountDown);
                                bundle.putSerializable("data", firstRechargeMessageBean);
                                bundle.putBoolean("isFromCallChat", true);
                                BaseDialogFragment.showDialog(getActivity(), FirstRechargeDialog.class, bundle);
                            }
                        }
                    });
                }
            }
        });
    }

    private void startCountDown(long countdown) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The countdown is treated as seconds, while CountDownTimer takes milliseconds; e.g. 90
        // gives 90000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction; e.g. 89500 ms left gives 89 seconds. The
                // text is not updated once the fragment is detached.
                rechargeCountDown = millisUntilFinished / 1000;
                if (tvRechargeCountDownText != null && !isDetached())
                    tvRechargeCountDownText.setText(TimeUtils.formatClock(rechargeCountDown) + "结束");
            }

            public void onFinish() {
                rechargeCountDown = 0;
                // Setting it to 0 makes later banner taps do nothing. The banner is hidden unless
                // the fragment is detached.
                if (flOneYuanRecharge != null && !isDetached()) flOneYuanRecharge.setVisibility(View.GONE);
            }

        }.start();
    }

    /**
     * Returns early with no view, when detached, or with no activity, and otherwise posts the
     * change through runOnUiThread. Quality 0 and 1 map to icon 4, 2 to icon 3, 3 to icon 2, 4 to
     * icon 1, and anything else to icon 0; e.g. quality 3 shows icon_call_signal_2. When
     * skipSignalView is true the icon is left unchanged.
     */
    private void setSignalView(final ImageView ivMySignal, final int mySignalQuality, final boolean skipSignalView) {
        if (ivMySignal == null || isDetached() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (!skipSignalView) {
                switch (mySignalQuality) {
                    case 0:
                    case 1:
                        ivMySignal.setImageResource(R.mipmap.icon_call_signal_4);
                        break;
                    case 2:
                        ivMySignal.setImageResource(R.mipmap.icon_call_signal_3);
                        break;
                    case 3:
                        ivMySignal.setImageResource(R.mipmap.icon_call_signal_2);
                        break;
                    case 4:
                        ivMySignal.setImageResource(R.mipmap.icon_call_signal_1);
                        break;
                    default:
                        ivMySignal.setImageResource(R.mipmap.icon_call_signal_0);
                        break;
                }
            }
        });
    }

    public void changeSignalQuality(boolean skipSignalView, boolean isMe, int mySignalQuality) {
        // isMe picks the local or the other party's icon, and the same quality mapping applies to
        // either.
        if (isMe) {
            setSignalView(mIvMySignal, mySignalQuality, skipSignalView);
        } else {
            setSignalView(mIvOtherPartySignal, mySignalQuality, skipSignalView);
        }
    }

    /**
     * mInSignal is assigned in installViews, so these two methods must not be called before it.
     */
    public void visibleSignalView() {
        mInSignal.setVisibility(View.VISIBLE);
    }

    public void goneSignalView() {
        mInSignal.setVisibility(View.GONE);
    }

    /**
     * 显示/隐藏消息列表
     */
    public void hideShowRvMsgList(boolean hide) {
        if (hide) {
            setMsgModuleState(View.GONE);
        } else {
            setMsgModuleState(View.VISIBLE);
        }
    }

    /**
     * 添加消息
     */
    private void addChatRoomMsg(List<ChatRoomMsgBean> msg) {
        // An empty batch changes nothing, leaving the badge and the scroll untouched.
        if (msg.size() == 0) {
            return;
        }
        // Rows are appended at the end. The badge count rises by one per call, not per message;
        // e.g. a batch of three while scrolled up adds 1.
        mCallMsgAdapter.addData(mCallMsgAdapter.getItemCount(), msg);
        if (!(isLastPosition())) {
            newMessageCount++;
            mTvNewMsg.setText(getNewMessage());
            mLlNewMsg.setVisibility(View.VISIBLE);

        } else {                           //在底部自动滚动
            // Auto-scrolling stores the item count, which matches the one-past-last convention
            // used by onTouch.
            lastVisibleItemPosition = mCallMsgAdapter.getItemCount();
            mRvMsg.smoothScrollToPosition(mCallMsgAdapter.getItemCount());
        }
    }

    private void addMessage(List<ChatRoomMsgBean> tips) {
        if (mRvMsg != null) {
            // 列表正在计算布局时，延后添加消息
            if (mRvMsg.isComputingLayout()) {
                mRvMsg.post(new Runnable() {
                    @Override
                    public void run() {
                        addChatRoomMsg(tips);
                    }
                });
            } else {
                addChatRoomMsg(tips);
            }
        }
    }

    /**
     * Wraps a single message in a list. A null tip, such as getChatRoomMsgBean returns for
     * filtered messages, is dropped here.
     */
    private void addMessage(ChatRoomMsgBean tip) {
        if (tip == null) {
            return;
        }
        List<ChatRoomMsgBean> resultList = new ArrayList<>();
        resultList.add(tip);
        addMessage(resultList);
    }

    /**
     * 移动聊天框和消息到跟键盘同一位置
     */
    private void moveMsgListToInputView() {//输入框区域
        // A view can have only one parent, and addView throws if it still has one. Both containers
        // are therefore cleared before mRvMsg is reattached with MATCH_PARENT (-1) width and
        // height.
        flOriginalMsgPosition.removeAllViews(); //原来位置的父容器移除所有子视图
        mFlInputMsgParent.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        mRvMsg.setLayoutParams(layoutParams);
        mFlInputMsgParent.addView(mRvMsg);
        mLlInput.requestLayout();
        scrollMsgBottom();
        KeyboardUtils.showKeyboard(mChatRoomMsgEdit);
    }

    /**
     * 移动聊天框和消息到原来的位置
     */
    private void moveMsgListToOriginalView() {//原来位置的父容器重新setViews
        // Mirror of moveMsgListToInputView. It puts the list back in its original container,
        // scrolls to the bottom and hides the keyboard.
        flOriginalMsgPosition.removeAllViews(); //原来位置的父容器移除所有子视图
        mFlInputMsgParent.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        mRvMsg.setLayoutParams(layoutParams);
        flOriginalMsgPosition.addView(mRvMsg);
        mFlMsgParent.requestLayout();
        scrollMsgBottom();
        KeyboardUtils.hideKeyboardForView(mChatRoomMsgEdit);
    }

    /**
     * Ignores null and any event not named chat_room_message. The parcelable message is handled on
     * the main thread through TaskDispatcher, and messages for other rooms are dropped by
     * comparing with channelName. Exceptions thrown while handling are caught, so one bad message
     * does not escape the posted task.
     */
    public void onNotify(Event event) {
        if (event == null) {
            return;
        }
        final String eventName = event.getName();
        if ("chat_room_message".equals(eventName)) {
            ChatRoomMessage chatRoomMessage = event.getData().getParcelable("data_chat_room_message");
            if (chatRoomMessage != null) {
                TaskDispatcher.postMain(() -> {
                    try {
                        new StringBuilder().append("接收到消息：").append(chatRoomMessage.content);
                        if (!Objects.equals(chatRoomMessage.roomId, channelName)) {//不是这个房间的消息
                            return;
                        }
                        onChatRoomMsgReceiverComputing(chatRoomMessage);
                    } catch (Exception e) {
                        e.toString();
                    }
                });
            }
        }
    }

    /**
     * 接收到消息运算中
     */
    private void onChatRoomMsgReceiverComputing(ChatRoomMessage chatRoomMessage) {
        // Only type 102 reaches the list. If the message passes filtering, ShowCleanView is called
        // before it is added; a filtered message comes back null and addMessage ignores it.
        if (chatRoomMessage.type == 102) {
            ChatRoomMsgBean chatRoomMsgBean = getChatRoomMsgBean(chatRoomMessage);
            if(chatRoomMsgBean != null){
                ShowCleanView();
            }
            addMessage(chatRoomMsgBean);
        }
    }

    /**
     * For type 1, the content is a JSON object whose text and extra fields replace content and
     * extra; other types use them as they are. extra is parsed into ChatRoomChatMessage, with an
     * empty one used if parsing fails. A non-empty showUidList limits display to those uids: e.g.
     * [1001, 1002] with local accid "1002" shows the message, while "1003" returns null. A
     * filterVersion of "417" also returns null.
     */
    private ChatRoomMsgBean getChatRoomMsgBean(ChatRoomMessage chatRoomMessage) {
        String extra = chatRoomMessage.extra;
        String content = chatRoomMessage.content;
        if (chatRoomMessage.type == 1) {
            //内容为包含text和extra的json
            JSONObject jsonObject = JSON.parseObject(content);
            extra = jsonObject.getString("extra");
            content = jsonObject.getString("text");
        }
        ChatRoomChatMessage chatRoomChatMessage = parseObject(extra, ChatRoomChatMessage.class);
        if (chatRoomChatMessage == null) {
            chatRoomChatMessage = new ChatRoomChatMessage();
        }
        ArrayList<Integer> showUidList = chatRoomChatMessage.getShowUidList();
        boolean show = true;

        if (showUidList != null && !showUidList.isEmpty()) {
            ArrayList<String> idList = new ArrayList<>();
            for (int i = 0; i < showUidList.size(); i++) {
                // Each Integer is converted to a String because Integer.equals never matches a
                // String, and contains relies on equals.
                idList.add(showUidList.get(i).toString());
            }
            show = idList.contains(UserCache.getAccid());
        }

        if (!show) {
            return null;
        }
        ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
        chatRoomMsgBean.setType(chatRoomMessage.type);
        chatRoomMsgBean.setText(content);
        chatRoomMsgBean.setMsgId(chatRoomMessage.msgId);
        chatRoomMsgBean.setChatRoomChatMessage(chatRoomChatMessage);
        if (Objects.equals(chatRoomChatMessage.getFilterVersion(), "417")) {//过滤指定版本的消息

            return null;
        }
        return chatRoomMsgBean;
    }


    /**
     * 从json中解析出相应的bean
     */
    public <T> T parseObject(String info, Class<T> cls) {
        // Any parsing exception yields null, so callers must handle null; getChatRoomMsgBean
        // substitutes an empty object.
        try {
            return JSON.parseObject(info, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getRealMetrics includes the system-bar areas, so this is the full display height. Any
     * exception returns 0.
     */
    public static int getScreenHeight(Context context) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRealMetrics(metrics);
            return metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Scrolls to the end unless a finger is on the list, then clears the unread badge. The count
     * reset and hiding happen even when the scroll was skipped.
     */
    public void scrollMsgBottom() {
        updateMsgList();
        newMessageCount = 0;
        mLlNewMsg.setVisibility(View.GONE);
    }

    public void setMsgModuleState(int state) {
        mFlMsgParent.setVisibility(state);
    }

    /**
     * 更新聊天列表
     */
    private void updateMsgList() {
        // While the user touches the list, auto-scrolling is skipped and lastVisibleItemPosition
        // keeps its touch-derived value.
        if (mIsOnTouchMsgList) {
            return;
        }
        // The scroll target and the stored value both use the item count, which matches the
        // one-past-last convention.
        mRvMsg.smoothScrollToPosition(mCallMsgAdapter.getItemCount()); //滚动到最后一个item
        lastVisibleItemPosition = mCallMsgAdapter.getItemCount();
    }

    /**
     * 项目是否在最后一个位置
     */
    private boolean isLastPosition() {
        // Three or fewer rows count as at the bottom, so small lists never show the badge.
        // Otherwise the stored value must equal the count minus one; e.g. with 10 rows, a stored
        // value of 9 counts as at the bottom.
        if (mCallMsgAdapter.getItemCount() <= 3) {
            return true;
        }
        return !(!(mCallMsgAdapter.getItemCount() == 0 || // 没有数据
                lastVisibleItemPosition == mCallMsgAdapter.getItemCount() - 1)); // 是否最后可见项

    }

    /**
     * The touch-side check treats two or fewer rows as at the end. Otherwise the stored value must
     * equal the count; e.g. with 10 rows and index 9 visible, the stored value is 9 + 1 = 10.
     */
    private boolean isScrollLastPosition() {
        if (mCallMsgAdapter.getItemCount() <= 2) {
            return true;
        }
        return !(!(mCallMsgAdapter.getItemCount() == 0 || // 没有数据
                lastVisibleItemPosition == mCallMsgAdapter.getItemCount())); // 是否最后可见项
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every handled action refreshes lastVisibleItemPosition as the last visible index plus
        // one.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mIsOnTouchMsgList = true;
                lastVisibleItemPosition = mSmoothScrollLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            case MotionEvent.ACTION_DOWN:
                startTouchTime = SystemClock.uptimeMillis();
                mIsOnTouchMsgList = true;
                lastVisibleItemPosition = mSmoothScrollLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            case MotionEvent.ACTION_UP:
                // uptimeMillis counts elapsed time, so a held finger keeps the clock running. A
                // gap under 20 ms is treated as a tap and forwarded as a click.
                long touchDura = SystemClock.uptimeMillis() - startTouchTime;
                if (touchDura < 20) {
                    v.performClick();
                }
                mIsOnTouchMsgList = false;
                lastVisibleItemPosition = mSmoothScrollLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsOnTouchMsgList = false;
                lastVisibleItemPosition = mSmoothScrollLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            default:
                break;
        }
        // With two or fewer rows the method returns early; otherwise, reaching the end while
        // touching clears the badge. Every path returns false, leaving the event to the
        // RecyclerView so scrolling still works.
        if (mCallMsgAdapter.getItemCount() <= 2) {
            return false;
        }
        if (isScrollLastPosition()) {
            newMessageCount = 0;
            mLlNewMsg.setVisibility(View.GONE);
        }
        return false;
    }

    private String getNewMessage() {
        // Caps the display: 99 or more shows "99+", so 120 gives "99+" while 5 gives "5". The
        // string resource supplies the surrounding text through String.format.
        if (newMessageCount >= 99) {
            return String.format(getString(R.string.new_msg_coming), "99+");
        }
        return String.format(getString(R.string.new_msg_coming), newMessageCount + "");
    }

    /**
     * Called when the local user's audio is flagged, from both setAudioViolationState and the
     * audio violation event.
     */
    public abstract void CloseMicAndLockMic();

    /**
     * Called when the audio countdown ends with isOpenMic set.
     */
    public abstract void openMicAndUnlockMic();

    /**
     * Called from the video violation event and the video countdown-over event, with the boolean
     * each of them supplies.
     */
    public abstract void showViolationMaskView(boolean show);

    /**
     * Called before each type-102 message that passes filtering is added to the list.
     */
    public abstract void ShowCleanView();

}
