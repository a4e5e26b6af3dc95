/*
 * Runs a one-to-one private chat screen: it hosts the message-list fragment, takes the input view
 * handed in through sendInputView, and sends text, image, GIF, voice and gift messages to the
 * partner through RongIM. installViews resolves the partner id, builds the conversation URI and
 * loads the profile, intimacy score, banner, AI and play panels, recharge countdown and invitation
 * video; onNewIntent runs it again. A combo button with a countdown ring (progressAnimator)
 * resends the chosen gift. Flags such as isShowCombo, isShowMenu and isShowSoftKeyboard are shared
 * by the keyboard, menu and animator listeners to decide which floating panels come back.
 * displayMode 1 makes a half-height sheet whose transparent top closes it.
 */
package com.eltalin.message.activity;


import app.dialog.GiftUbiDialog;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.eventbus.gift.GiftIconEvent;
import com.eltalin.base.eventbus.gift.MessageGiftOpenEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.eventbus.gift.UpdateUbiEvent;
import com.eltalin.base.eventbus.message.CustomeAttachEvent;
import com.eltalin.base.eventbus.message.UpdateChatBackgroundEvent;
import com.eltalin.base.eventbus.message.UpdateMessageStatusEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.SseRequestHeaderUtils;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.FirstRechargeMessageBean;
import com.eltalin.base.network.entity.VipEntity;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomRewardData;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftAnimViewInfo;
import com.eltalin.base.network.entity.gift.GiftOpenInfo;
import com.eltalin.base.network.entity.gift.SendGiftRequest;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.base.network.entity.main.AdvBannerEntity;
import com.eltalin.base.network.entity.message.AiCountResponse;
import com.eltalin.base.network.entity.message.ConversationUserInfoEntity;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.network.entity.message.IntimateNumBean;
import com.eltalin.base.network.entity.message.IsPromoterResponse;
import com.eltalin.base.network.entity.sayu.InvitationVideoEntity;
import com.eltalin.base.network.entity.sayu.sayhi.SayHiAndThunderInFirst;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailChatRoom;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.rxbus.call.OpenCallDialogEvent;
import com.eltalin.base.rxbus.call.StartCallingEvent;
import com.eltalin.base.rxbus.call.VoiceShowRecordEvent;
import com.eltalin.base.rxbus.chatroom.ShowPrivateGiftComboAnimEvent;
import com.eltalin.base.rxbus.gift.OpenUbiGiftEvent;
import com.eltalin.base.rxbus.gift.SendGiftSuccessEvent;
import com.eltalin.base.rxbus.gift.ShowUbiGiftEvent;
import com.eltalin.base.rxbus.gift.SystemPublishEvent;
import com.eltalin.base.rxbus.gift.UbiComboGiftEvent;
import com.eltalin.base.rxbus.im.ImClosePageEvent;
import com.eltalin.base.rxbus.im.TargetIncomeChangeEvent;
import com.eltalin.base.rxbus.main.OneYuanRechargeEvent;
import com.eltalin.base.rxbus.main.RealNameAuthEvent;
import com.eltalin.base.rxbus.main.RongYunMessgaeChangeEvent;
import com.eltalin.base.rxbus.main.RongYunMessgaeUnreadStatusEvent;
import com.eltalin.base.rxbus.main.ShowShortcutsEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.rxbus.user.SetSexEvent;
import com.eltalin.base.rxbus.user.UpdateAddressEvent;
import com.eltalin.base.widget.LDWaveView;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;
import com.eltalin.message.UserPreferences;
import app.chat2.MessageSender;
import com.eltalin.message.custom.BenefitHelper;
import com.eltalin.message.custom.IntimateNumEvent;
import com.eltalin.message.custom.RXComboGiftContent;
import com.eltalin.message.custom.RXGiftMessageContent;
import com.eltalin.message.fragment.GiveRedPacketDialog;
import com.eltalin.message.fragment.MessageFragment;
import com.eltalin.message.widget.chatinput.ChatInputView;

import app.route.CallRouter;
import app.route.MainRouter;
import app.route.UserNavigator;

import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.TimeUtils;

import app.decor.KeyboardAdjuster;

import photo.PhotoItem;

import app.permission.PermissionRequester;

import app.photo.PhotoBrowser;

import app.media.MediaItem;

import app.message.list.AlbumAdapter;

import app.dialog5.FirstRechargeDialog;
import app.dialog5.IntimateNumDialog;
import app.dialog5.InvitationVideoDialog;

import app.dialog6.AiLoadingDialog;
import app.dialog6.ApplyPromoterDialog;
import app.dialog6.RobotRechargeDialog;
import app.dialog6.RobotHelpDialog;

import app.greeting.CustomQuickMessageDialog;
import app.greeting.NewSayHelloDialog;

import app.util4.VideoPlayerManager2;

import app.chat.input.EmojiSendRegistry;
import app.chat.input.ChatInputListenerRegistry;

import chatevent.OpenGiftDialogEvent;
import chatevent.OpenQuickMessageEvent;

import app.config.ConfigManager;

import recharge.RechargeTipDialog;

import gift.GiftManager;
import gift.GiftManager;

import app.gift.dialog.SendGiftDialog;

import emoji.EmojiDataManager;

import top.TopConversationManager;

import audio.AudioHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.gson.reflect.TypeToken;

import input.CameraCallbackListener;
import input.CameraControllerListener;
import input.ChatSecretStatusListener;
import input.MenuClickListener;
import input.RecordVoiceListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import sse.SseClient;
import sse.SseConnection;

import okhttp3.Request;
import okhttp3.Response;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天
 */
@Route(path = "/message/ConversationActivity")
@SuppressLint({"SetTextI18n", "MissingSuperCall", "DefaultLocale"})
public class ConversationActivity extends BaseActivity implements EmojiSendRegistry.EmojiSendListener, ChatInputListenerRegistry.InputViewListener {
    private static final String TAG = "ConversationActivity";

    // The message-list fragment. Null means it has not been created yet; onNewIntent resets it to
    // null so that addMessageFragment builds and swaps in a fresh one for the new partner.
    private MessageFragment mConversationFragment;
    private ChatInputView mChatView;
    private LinearLayout ll_adv;
    private AdvBannerView mAdvBannerView;

    private LinearLayout llConversationUserInfo;
    private ImageView ivInfoSwitch;
    private TextView tvTitle, tv_combo;
    private LinearLayout llCallInfo;
    private LinearLayout llVideoArea, llVoiceArea;
    private RecyclerView rvContent;
    private FlexboxLayout flBox;
    private View real_intimate;
    // When true, tapping the intimacy badge reloads the score through getIntimateNum instead of
    // opening the detail dialog. getIntimateNum clears it on every successful load.
    private boolean isIntimateUpdate;
    // Copied from each intimacy response. While it is true, the partner's id is added to the
    // cached id set stored under "miyou_list_data".
    private boolean unlock = true;
    // Keeps the largest "num" value seen across intimacy responses. A smaller later value never
    // lowers it: 5.0 followed by 3.0 leaves 5.0.
    private float num = 0.0f;
    private RelativeLayout rl_batter;
    private ImageView iv_gift_icon, iv_icon;
    // The combo countdown ring animation, inflated in initProgress. Every gift send or combo tap
    // ends it and starts it again, and its start and end listeners show or hide the combo button
    // together with the ad, AI and play panels.
    private AnimatorSet progressAnimator;
    private TextView tv_intimate_num, tv_diamond_num;
    // Both flags come from the last sendImage or sendGif call and are reused by every
    // sendImagesMsg send until the next call replaces them.
    boolean fireStatus;
    boolean origin;
    // isShowCombo mirrors the combo ring's running state. The keyboard and menu listeners read
    // these three flags together, so no listener restores a panel that another one still needs
    // hidden.
    private boolean isShowCombo = false;
    private boolean isShowSoftKeyboard = false;
    private boolean isShowMenu = false;
    //连击礼物view
    private SVGAImageView erupt;
    private SVGAParser erupt_parser;
    private BasicUserInfoResponse mUserInfo;
    // Time of the last accepted combo tap, used for the 100 ms tap debounce.
    private long lastTime;
    private Animation mGiftAnim;
    private BaseDialogFragment mAiLoadingDialog;
    private TextView tvUnReadNum;
    // Both are filled from the intimacy response; the address is also replaced by
    // UpdateAddressEvent. They are passed on to the settings screen when the settings icon is
    // tapped.
    private String selfAddressStr;
    private boolean selfAddressPrivilege;

    private WaveHelper mWaveHelper;
    private LDWaveView mWaveView;
    private ViewGroup layoutInRoom;
    private ImageView ivInRoomAnim;

    private ImageView ivLeftAvatar;

    /*=============AI=============*/
    private View mFlRobot;
    /*=============一起玩=============*/
    private View mFlTogetherPlay;
    private View mIvTogether;
    private View mIvTogetherPlayHelp;

    // Set to true only when the loaded config enables the feature. Code that hides these panels
    // for the combo ring, keyboard or menu restores them only when the matching flag is set.
    private boolean isShowRobot;
    private boolean isShowTogetherPlay;
    /*==============一元充值==============*/
    private View flOneYuanRecharge;
    private ImageView ivOneYuanRechargeBg;
    private TextView tvRechargeCountDownText;
    private CountDownTimer countDownTimer;
    // Seconds left on the recharge offer. It is rewritten on each tick and becomes 0 on finish,
    // and a zero value makes the floating button's click do nothing.
    private long rechargeCountDown;

    /*==============本人亲密度==============*/
    private IntimateNumBean myIntimate = new IntimateNumBean();

    /*==============小视频==============*/
    private View flSmallVideo;
    // Last invitation video payload. Tapping the floating video opens the detail dialog only once
    // this is set.
    private InvitationVideoEntity smallVideoEntity;
    private boolean isShowSmallVideo = false;

    /*========================================对方资料摘要  start============================*/

    //包装上移之后的高度
    private final int transparentHeight = (int) (DisplayUtils.getScreenHeight() * 0.36);
    // Target height for the profile summary's expand animation. It holds 100 dp until initUserInfo
    // measures the filled panel.
    private int conversationUserInfoMeasuredHeight = DisplayUtils.dipIntToPx(100.0F);
    /*========================================对方资料摘要  end============================*/

    /*============定向IM礼物============*/
    private SelfSendGiftInfo selectedGiftInfo;
    private SendGiftAnimView sendGiftAnimView;
    /*============================*/
    private Conversation.ConversationType mConversationType;
    // Set by registerEvent on its first run. It guards both registerEvent and the subscription
    // block in initProgress.
    boolean isRegisterEvent = false;

    @Autowired
    ICallService callService;

    @Autowired
    String mHisAccid; // 聊天对象的accId

    @Autowired
    String mHisNickname;//聊天对象的nickName

    // 0 is the full-screen layout. 1 hides the ads and profile summary, gives the window a
    // transparent top area, and closes the page when a call starts; any value above 0 turns on the
    // tap-above-the-sheet close.
    @Autowired
    int displayMode;

    // Fallback id and name read from the intent extra and the IM user cache. They are copied into
    // mHisAccid and mHisNickname only when injection left the id empty.
    String hisAccId;
    String hisNickname;
    // Static handle to the live screen, set in onCreate and cleared in onDestroy.
    public static ConversationActivity instance;
    private ImageView iv_right_avatar;
    // Conversation URI built in installViews. Its last path segment is the lowercase conversation
    // type name, which initConversationType parses back into an enum.
    private Uri uri;


    // Creates the fragment only once per partner. displayMode travels in the bundle so the
    // fragment can lay out for the sheet or the full screen. commitAllowingStateLoss lets the
    // replace go through even when it runs after the state has been saved, for example from
    // onNewIntent.
    private void addMessageFragment() {
        if (mConversationFragment == null) {
            mConversationFragment = new MessageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("displayMode",displayMode);
            mConversationFragment.initConversation(mHisAccid, Conversation.ConversationType.PRIVATE, bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_fragment, mConversationFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 初始化AI、一起玩
     */
    private void aiAndTogetherPlayHandler() {
        // Looks up the AI and play panels, then asks the server for the greeting config. The
        // success callback does not read its payload: each panel's visibility comes from
        // ConfigManager's robot and game-invite settings at callback time, and an error hides both
        // panels.
        mFlRobot = findViewById(R.id.fl_robot);
        mFlTogetherPlay = findViewById(R.id.fl_together_play);
        // 刷新下AI、一起玩配置
        BizLayer.getInstance().getSayuModule().inFirst(new AresSubscriber<SayHiAndThunderInFirst>() {
            @Override
            public void onSuccess(SayHiAndThunderInFirst sayHiAndThunderInFirst) {
                if (ConfigManager.getInstance().getConfig().getRobotInfo() != null && ConfigManager.getInstance().getConfig().getRobotInfo().isOpen) {
                    mFlRobot.setVisibility(View.VISIBLE);
                    isShowRobot = true;
                }else
                {
                    mFlRobot.setVisibility(View.GONE);
                }

                if (ConfigManager.getInstance().getConfig().getGameInviteInfo() != null && ConfigManager.getInstance().getConfig().getGameInviteInfo().isOpen) {
                    // mChatView is null until sendInputView has run, so the game-invite flag is
                    // set on the input view only if it already exists.
                    if (mChatView!=null)
                    {
                        mChatView.setGameInviteShown(true);
                    }

                    mFlTogetherPlay.setVisibility(View.VISIBLE);
                    isShowTogetherPlay = true;
                }else
                {
                    mFlTogetherPlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                mFlRobot.setVisibility(View.GONE);
                mFlTogetherPlay.setVisibility(View.GONE);
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
        ImageView ivRobotHelp = findViewById(R.id.iv_robot_help);
        ivRobotHelp.setOnClickListener(this);
        ImageView ivRobotReply = findViewById(R.id.iv_robot_reply);
        ivRobotReply.setOnClickListener(this);
        mIvTogether = findViewById(R.id.iv_together);
        mIvTogether.setOnClickListener(this);
        mIvTogetherPlayHelp = findViewById(R.id.iv_together_play_help);
        // The help icon shows only when a game question URL is configured, and only then does it
        // get a click handler. onClick's help branch relies on this, because it dereferences the
        // game-invite info without a null check.
        if (ConfigManager.getInstance().getConfig().getGameInviteInfo() == null || TextUtils.isEmpty(ConfigManager.getInstance().getConfig().getGameInviteInfo().gameQuestionUrl)) {
            mIvTogetherPlayHelp.setVisibility(View.GONE);
        } else {
            mIvTogetherPlayHelp.setVisibility(View.VISIBLE);
            mIvTogetherPlayHelp.setOnClickListener(this);
        }
    }

    // Shows the floating recharge offer only when the server returns type 1: it loads the
    // background image, starts the countdown from the returned seconds, and opens the offer dialog
    // on tap. It runs again on OneYuanRechargeEvent, which restarts the countdown.
    private void checkOneYuanRecharge() {
        ivOneYuanRechargeBg = findViewById(R.id.iv_one_yuan_recharge_bg);
        tvRechargeCountDownText = findViewById(R.id.tv_recharge_count_down_text);
        flOneYuanRecharge = findViewById(R.id.fl_one_yuan_recharge);
        BizLayer.getInstance().getMineModule().checkOneYuanRecharge(new AresSubscriber<FirstRechargeMessageBean>() {
            @Override
            public void onSuccess(FirstRechargeMessageBean bean) {
                if (bean.getType() == 1) {
                    ImageLoadUtil.loadImage(ConversationActivity.this, bean.getFloatWindowBgIcon(), ivOneYuanRechargeBg);
                    flOneYuanRecharge.setVisibility(View.VISIBLE);

                    startCountDown(bean.getCountdown());

                    flOneYuanRecharge.setOnClickListener(view -> showRechargeDialog(bean, view));
                }
            }

            private void showRechargeDialog(FirstRechargeMessageBean bean, View view) {
                // After the timer has finished the click is ignored. Before that, the bean's
                // countdown is overwritten with the seconds still left, so the dialog continues
                // from where the floating button is instead of from the original value.
                if (rechargeCountDown != 0) {
                    Bundle bundle = new Bundle();
                    bean.setCountdown(rechargeCountDown);
                    bundle.putSerializable("data", bean);
                    BaseDialogFragment.showDialog(ConversationActivity.this, FirstRechargeDialog.class, bundle);
                }
            }
        });
    }

    // Takes whole seconds. Any running timer is cancelled first, so only one timer ever writes
    // rechargeCountDown. Example: 90 becomes a 90,000 ms timer ticking each second; a tick with
    // 89,400 ms left stores and shows 89. The isDestroyed checks keep callbacks from touching
    // views after teardown, and onDestroy also cancels the timer.
    private void startCountDown(long countdown) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onFinish() {
                rechargeCountDown = 0;
                if (flOneYuanRecharge != null && !ConversationActivity.this.isDestroyed()) {
                    flOneYuanRecharge.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                rechargeCountDown = millisUntilFinished / 1000;
                if (tvRechargeCountDownText != null && !ConversationActivity.this.isDestroyed()) {
                    tvRechargeCountDownText.setText(TimeUtils.formatCountDown(rechargeCountDown) + "结束");
                }
            }
        };
        countDownTimer.start();
    }

    // AI reply helper. It shows the loading dialog, reads the last 10 private messages with the
    // partner, and turns the text ones into an A/B transcript plus an instruction. The result is
    // sent as a streaming request, and the streamed pieces are typed into the input box through
    // the fragment. Every path that ends ends with hideAiLoading.
    private void collectSessions() {
        showAiLoading();
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, mHisAccid, -1, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages == null || messages.isEmpty()) {
                    ToastUtil.showMessage("暂无消息");
                    hideAiLoading();
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // The history call returns newest first. Reversing the list makes the transcript
                // read oldest first.
                Collections.reverse(messages);
                int index = 0;
                for (Message message : messages) {
                    // Only text messages that were not failed, cancelled or destroyed are used; my
                    // lines are prefixed "A:", the partner's "B:". index counts the lines used.
                    // Example: 10 fetched, 4 text and 1 of them failed, gives index 3. With index
                    // 0 the user sees a toast and no request is sent.
                    if (message.getObjectName().equals("RC:TxtMsg")) {
                        if (message.getSentStatus() != Message.SentStatus.FAILED && message.getSentStatus() != Message.SentStatus.CANCELED && message.getSentStatus() != Message.SentStatus.DESTROYED) {
                            index++;
                            TextMessage msg = (TextMessage) message.getContent();
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                                sb.append("A:").append(msg.getContent()).append("\n");
                            } else {
                                sb.append("B:").append(msg.getContent()).append("\n");
                            }
                        }
                    }
                }
                if (index > 0) {
                    sb.append("A和B两个人对话，我是用户A，根据以上对话内容给我一条回复他的话术 (");
                    // The cached reply style is added to the instruction only when it differs from
                    // the cached default value.
                    String robot_style = CacheStore.getInstance().get("robot_style", "随机");
                    if (!robot_style.equals("随机")) {
                        sb.append("风格:");
                        sb.append(robot_style);
                        sb.append(" ");
                    }
                    sb.append("话术要求:网络用语，源于中文网络社区) 请直接给我需要回复的内容");
                }
                if (index > 0) {
                    // The prompt is sent as a one-element array of {content, role:"user"},
                    // serialized and URL-encoded into the query string. The request headers come
                    // from SseRequestHeaderUtils.
                    JSONArray jsonArray=new JSONArray();
                    try {
                        JSONObject object=new JSONObject();
                        object.put("content",sb);
                        object.put("role","user");
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String urlMessage=jsonArray.toString();
                    urlMessage= URLEncoder.encode(urlMessage);
                    String url="https://chat.example/gpt/chat/getMessageReply?messages="+urlMessage;
                    SseConnection.Listener listener=new SseConnection.Listener() {
                        // 已插入到输入框的片段数
                        public int sentCount=0;

                        @WorkerThread
                        @Override
                        public void onEvent(SseConnection connection, String id) {
                        }

                        @Override
                        public Request onPreRequest(SseConnection connection, Request sseRequest) {
                            return null;
                        }

                        @Override
                        public void onMessage(SseConnection connection, String id, String event, String data) {
                            try {
                                if (TextUtils.isEmpty(data)) {
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(data);
                                JSONArray choices = jsonObject.optJSONArray("choices");
                                if (choices != null) {
                                    for (int i = 0; i < choices.length(); i++) {
                                        JSONObject choice = choices.optJSONObject(i);
                                        if (choice != null) {
                                            JSONObject delta = choice.optJSONObject("delta");
                                            if (delta != null) {
                                                String content = delta.optString("content");
                                                if (!TextUtils.isEmpty(content) && mConversationFragment != null) {
                                                    try {
                                                        Thread.sleep(150);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // 去掉回复开头的角色前缀
                                                    if(sentCount==0){
                                                        // The first piece loses every "A" and "B" and the
                                                        // second every ASCII or full-width colon. Example:
                                                        // pieces "A", ":", "ok" insert "", "" and "ok".
                                                        // sentCount still rises for pieces that end up
                                                        // empty.
                                                        content=content.replace("A","").replace("B","");
                                                    }else if(sentCount==1){
                                                        content=content.replace(":","").replace("：","");
                                                    }
                                                    sentCount++;
                                                    mConversationFragment.insertConversation(content);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @WorkerThread
                        @Override
                        public boolean onFailure(SseConnection connection, Throwable throwable, Response response) {
                            return false;
                        }

                        @WorkerThread
                        @Override
                        public void onClose(SseConnection connection) {
                            // When at least one piece was handled, the fragment is told the
                            // insertion is complete. Otherwise a toast is posted through the
                            // main-thread handler, because this callback runs on a worker thread.
                            if (sentCount>0){
                                if (mConversationFragment != null) {
                                    mConversationFragment.insertConversationOver();
                                }
                            }else
                            {
                                ConversationActivity.this.mHandler.post(() -> ToastUtil.showMessage("暂无消息"));
                            }
                            hideAiLoading();
                        }

                        @Override
                        public void onOpen(SseConnection connection, Response response) {
                        }

                        @WorkerThread
                        @Override
                        public boolean onRetry(SseConnection connection, long retryCount) {
                            return true;
                        }
                    };
                    Request sseRequest= SseRequestHeaderUtils.getSseRequest(url);
                    new SseClient().connect(sseRequest,listener).request();
                } else {
                    ToastUtil.showMessage("暂无消息");
                    hideAiLoading();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                hideAiLoading();
            }
        });
    }

    // Sends a play invitation to the partner and toasts on success. Error code 10100 opens the
    // apply dialog instead of a message; any other error shows the server's text when there is
    // one.
    private void sendPromoterMsg() {
        BizLayer.getInstance().getMessageModule().sendPromoterMsg(mHisAccid, new AresSubscriber<IsPromoterResponse>() {
            @Override
            public void onSuccess(IsPromoterResponse response) {
                ToastUtil.showMessage("邀请成功!");
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                if (code == 10100) {
                    showApplyPromoterDialog();
                } else if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showMessage(errorMsg);
                }
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    private void showApplyPromoterDialog() {
        BaseDialogFragment.showDialog(this, ApplyPromoterDialog.class);
    }

    // Keeps the shown dialog so hideAiLoading can dismiss it. hideAiLoading must only run after
    // this has run.
    private void showAiLoading() {
        mAiLoadingDialog = BaseDialogFragment.showDialog(this, AiLoadingDialog.class);
    }

    private void hideAiLoading() {
        mAiLoadingDialog.dismissAllowingStateLoss();
    }

    // Builds the combo gift custom message from the logged-in user's name and avatar and the
    // gift's id, count, unit, icon and type. The media fields are left empty and isShowEffect is
    // 1. It goes to the first id in the gift's recipient list, with no self-destruct and no send
    // callbacks.
    private void sendComboMessage(SelfSendGiftInfo info) {
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        RXComboGiftContent content = new RXComboGiftContent();
        com.alibaba.fastjson.JSONObject comboData = new com.alibaba.fastjson.JSONObject();
        comboData.put("giftId", info.getGiftId());
        comboData.put("fromNick", UserCache.getLoginInfo().getUserInfo().getUserName());
        comboData.put("speContent", "感谢" + UserCache.getLoginInfo().getUserInfo().getUserName() + "老板送出的" + info.getGiftName());
        comboData.put("num", info.getGiftNum());
        comboData.put("avatar", UserCache.getLoginInfo().getUserInfo().getAvatar());
        comboData.put("type", info.getType());
        comboData.put("toNick", info.getUserName());
        comboData.put("webpPath", "");
        comboData.put("worth", "");
        comboData.put("mp4", "");
        comboData.put("gifUrl", "");
        comboData.put("isShowEffect", 1);
        comboData.put("unit", info.getUnit());
        comboData.put("giftIcon", info.getGiftIcon());
        comboData.put("gift", info.getGiftName());
        content.setComboData(comboData.toJSONString());
        // Plain-text summary of the combo. Example: count 3, unit "个" and gift name G read "<me> 送
        // 3个G 给 <partner>".
        content.setContent(UserCache.getLoginInfo().getUserInfo().getUserName() + " 送 " + info.getGiftNum() + info.getUnit() + info.getGiftName() + " 给 " + info.getUserName());
        content.setDestruct(false);
        content.setDestructTime(0L);
        content.setjSONDestructInfo(null);

        Message message = Message.obtain(info.getList().get(0), type, content);
        RongIMClient.getInstance().sendMessage(message, null, null, null);
    }

    /**
     * 返回当前等级所占比例
     *
     * @param level
     * @return
     */
    private float getLevelRatio(float level) {
        // Maps an intimacy value onto a 0..1 water level in linear pieces: 0–300 gives 0–0.3,
        // 300–3300 gives 0.3–0.6, 3300–7300 gives 0.6–0.8, 7300–27300 gives 0.8–1.0, and anything
        // higher gives 1. Examples: 500 → 0.3 + 200 × 0.0001 = 0.32; 5300 → 0.6 + 2000 × 0.00005 =
        // 0.7. A negative input falls into the first branch and gives a negative ratio;
        // updateTopIntimateView only passes positive values.
        float myLevel = 0f;
        if (level == 0) {
            return myLevel;
        } else if (level <= 300) {
            myLevel = 0.0f + (level) * 0.001f;
            return myLevel;

        } else if (level <= 3300) {
            myLevel = 0.3f + (level - 300) * 0.0001f;
            return myLevel;
        } else if (level <= 7300) {
            myLevel = 0.6f + (level - 3300) * 0.00005f;
            return myLevel;
        } else if (level <= 27300) {
            myLevel = 0.8f + (level - 7300) * 0.00001f;
            return myLevel > 1f ? 1f : myLevel;
        } else {
            myLevel = 1f;
            return myLevel;
        }
    }

    // Sets up the gift combo area: the button position, the animation view's callbacks, the
    // click-to-resend logic, restoring a combo left running for this partner, the countdown
    // animator, and the gift-related bus subscriptions. It finishes with the unread badge count.
    private void initProgress() {
        rl_batter = findViewById(R.id.rl_batter);
        DonutProgress donut_progress = findViewById(R.id.donut_progress);
        tv_diamond_num = findViewById(R.id.tv_diamond_num);
        iv_gift_icon = findViewById(R.id.iv_gift_icon);
        tv_combo = findViewById(R.id.tv_combo);
        iv_icon = findViewById(R.id.iv_icon);
        sendGiftAnimView = findViewById(R.id.view_self_send_gift);

        iv_icon.setImageResource(R.mipmap.icon_ubi_money_new);

        // Places the combo button 140 dp above the bottom and 23 dp from the end edge.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl_batter.getLayoutParams();
        // 偏移位置
        layoutParams.setMargins(0,0,0, (int) getResources().getDimension(R.dimen.dp_140));
        layoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.dp_23));
        rl_batter.setLayoutParams(layoutParams);

        sendGiftAnimView.setSendGiftListener(new SendGiftAnimView.GiftSendListener() {
            @Override
            public void sendGift(SelfSendGiftInfo info, boolean realSend) {

            }

            @Override
            public void sendComboGift(SelfSendGiftInfo info) {
                // The counter shows selectedGiftInfo's count, while the message is built from the
                // info the callback passes in.
                tv_combo.setText("x " + selectedGiftInfo.getGiftNum());
                sendComboMessage(info);
            }

            @Override
            public void sendUbiGift(SendGiftResult result, SelfSendGiftInfo info) {
                //显示倍率礼物效果
                if (result.getRewardInfo() != null && result.getRewardInfo().getMultiple() != 0) {
                    if (!TextUtils.isEmpty(result.getRewardInfo().getCoinDropUrl())) {
                        startAnim(result.getRewardInfo().getCoinDropUrl());
                        ConversationActivity.this.mHandler.postDelayed(() -> erupt.setVisibility(View.GONE), 3000);
                    }
                    sendGiftAnimView.showRewardEffect(result.getRewardInfo());
                }
            }
        });

        // A starting angle of 270 degrees makes the ring begin at the top.
        donut_progress.setStartingDegree(270);
        rl_batter.setVisibility(View.GONE);
        rl_batter.setOnClickListener(v -> {
            // Without a network the tap only shows a toast. Two taps 60 ms apart send once,
            // because a tap within 100 ms of the last accepted one is ignored.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接,请稍后重试");
                return;
            }
            if (System.currentTimeMillis() - lastTime < 100) {
                return;
            }
            lastTime = System.currentTimeMillis();
            if (selectedGiftInfo != null) {
                // Warehouse gifts are checked against the count shown in tv_diamond_num: showing 2
                // while sending 3 is refused. Other gifts cost worth × count, e.g. 10 × 5 = 50.
                // Type 1398 must be covered by balance minus the locked amount; every other type
                // by the full balance. A refusal is tracked and posts UmoneyNotEnoughEvent(0).
                if (selectedGiftInfo.getIsWareHouse() == 1) {
                    float selectGift = Float.parseFloat(tv_diamond_num.getText().toString().trim());
                    if (selectGift < selectedGiftInfo.getGiftNum()) {
                        ToastUtil.showMessage("您的礼物数量不足");
                        return;
                    }
                } else {
                    double needNum = selectedGiftInfo.getWorth() * selectedGiftInfo.getGiftNum();
                    //UBi够否检测
                    double balance = GiftManager.getInstance().getUmoney();
                    double lockedUMoney = GiftManager.getInstance().getLockedUmoney();
                    if (selectedGiftInfo.getTypeId() == 1398) {
                        if (balance - lockedUMoney < needNum) {
                            AnalyticsTracker.getInstance().trackGiftSend(mHisAccid, mHisNickname, "私聊送礼");
                            ToastUtil.showMessage("活动U币无法赠送幸运礼物");
                            RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
                            return;
                        }
                    } else {
                        if (balance < needNum) {
                            AnalyticsTracker.getInstance().trackGiftSend(mHisAccid, mHisNickname, "私聊送礼");
                            RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
                            return;
                        }
                    }
                }

                // After the send, the gift icon bounces and the ring restarts. A running ring is
                // ended first, which fires the end listener before start fires the start listener
                // again; the duration is the gift's combo time in seconds × 1000.
                sendGiftAnimView.sendRoomGift(selectedGiftInfo, null);
                iv_gift_icon.startAnimation(mGiftAnim);
                if (progressAnimator.isRunning()) {
                    progressAnimator.end();
                }
                progressAnimator.setDuration(selectedGiftInfo.getComboTime() * 1000);
                progressAnimator.start();
            }
        });
        // Custom number font for the combo counter.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/num2.ttf");
        tv_combo.setTypeface(typeFace);
        mGiftAnim = AnimationUtils.loadAnimation(mActivity, com.eltalin.base.R.anim.anim_num_batter);
        // 上次选中的礼物属于当前聊天对象时恢复连击
        SelfSendGiftInfo selectedGift = GiftManager.getInstance().getSelectedGift();
        // Restores only when the saved gift's user name equals this partner's nickname and
        // GiftManager still holds a combo record for that gift. The ring then runs from time /
        // comboTime / 10 down to 0 over time ms. Example: 3000 ms left on a 5 s combo starts at 60
        // and empties in 3 s. This one-off set uses its own listeners, which match
        // progressAnimator's.
        if (selectedGift != null && TextUtils.equals(mHisNickname, selectedGift.getUserName())) {
            GiftBatterInfo giftBatter = GiftManager.getInstance().getGiftBatter(selectedGift.getGiftId());
            if (giftBatter != null) {
                selectedGiftInfo = selectedGift;
                rl_batter.setVisibility(View.VISIBLE);
                tv_combo.setText("x " + selectedGift.getGiftNum());
                ImageLoadUtil.loadGiftIcon(mActivity, selectedGift.getGiftIcon(), iv_gift_icon);
                ObjectAnimator circle_anim = ObjectAnimator.ofFloat(donut_progress, "progress", (float) giftBatter.getTime() / selectedGift.getComboTime() / 10.0F, 0f);
                AnimatorSet animSet = new AnimatorSet();//组合动画
                animSet.playTogether(circle_anim);
                animSet.setDuration(giftBatter.getTime());
                animSet.start();
                animSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rl_batter.setVisibility(View.GONE);
                        isShowCombo = false;
                        if (displayMode==0)
                        {
                            ll_adv.setVisibility(View.VISIBLE);
                        }

                        if (isShowRobot) {
                            mFlRobot.setVisibility(View.VISIBLE);
                        }
                        if (isShowTogetherPlay) {
                            mFlTogetherPlay.setVisibility(View.VISIBLE);
                        }
                        RxBus.getDefault().post(new ShowUbiGiftEvent(false));
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        rl_batter.setVisibility(View.VISIBLE);
                        isShowCombo = true;
                        ll_adv.setVisibility(View.GONE);

                        if (isShowRobot) {
                            mFlRobot.setVisibility(View.GONE);
                        }
                        if (isShowTogetherPlay) {
                            mFlTogetherPlay.setVisibility(View.GONE);
                        }
                        RxBus.getDefault().post(new ShowUbiGiftEvent(true));
                    }
                });
            }
        }

        // The main countdown ring, loaded from an animator resource and aimed at the donut view.
        // Its start listener shows the combo button, hides the ads, AI and play panels and posts
        // ShowUbiGiftEvent(true); the end listener reverses this, and brings the ads back only in
        // displayMode 0.
        progressAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.anim.progress_anim);
        progressAnimator.setTarget(donut_progress);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl_batter.setVisibility(View.GONE);
                isShowCombo = false;
                if (displayMode==0){
                    ll_adv.setVisibility(View.VISIBLE);
                }


                if (isShowRobot) {
                    mFlRobot.setVisibility(View.VISIBLE);
                }
                if (isShowTogetherPlay) {
                    mFlTogetherPlay.setVisibility(View.VISIBLE);
                }
                RxBus.getDefault().post(new ShowUbiGiftEvent(false));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                rl_batter.setVisibility(View.VISIBLE);
                isShowCombo = true;
                ll_adv.setVisibility(View.GONE);

                if (isShowRobot) {
                    mFlRobot.setVisibility(View.GONE);
                }
                if (isShowTogetherPlay) {
                    mFlTogetherPlay.setVisibility(View.GONE);
                }
                RxBus.getDefault().post(new ShowUbiGiftEvent(true));
            }
        });

        // registerEvent sets this flag after the first run, so a new intent subscribes these only once.
        if (!isRegisterEvent) {
        // Plays the partner's combo animation only when the event's sender nickname matches this
        // partner.
        observerRxBus(ShowPrivateGiftComboAnimEvent.class, event -> {
            if (!TextUtils.equals(event.getFromNick(), mHisNickname)) {
                return;
            }
            SendGiftAnimViewInfo info = new SendGiftAnimViewInfo(event.getFromNick(), event.getFromAvatar(), event.getToNick(), event.getGiftIcon(), event.getGiftUnit(), event.getGiftNum(), event.getSound_file(), event.getGiftName(), event.getGiftId());
            sendGiftAnimView.showGiftQuick(info);

        });
        observerRxBus(UpdateUbiEvent.class, event -> {
            // Shows the balance with the fraction dropped: 12.9 displays as 12.
            double diamondNum = GiftManager.getInstance().getUmoney();
            tv_diamond_num.setText(String.valueOf((int) diamondNum));
        });
        observerRxBus(UpdatePacketNumEvent.class, event -> {
            // 判断当前的礼物是背包礼物
            if (selectedGiftInfo.getIsWareHouse() == 1 && selectedGiftInfo.getGiftId() == event.getGift().getGift()) {
                tv_diamond_num.setText(String.valueOf(event.getGift().getCounts()));
            }
        });
        observerRxBus(SystemPublishEvent.class, event -> {
            // Only type-1 system events change anything: their amount is added to the locally held
            // balance.
            if (event.getType() == 1) {
                double balance = GiftManager.getInstance().getUmoney();
                GiftManager.getInstance().setUmoney(balance + event.getAmount());
            }
        });
        observerRxBus(GiftComboFinishEvent.class, event -> {
            // Events that carry a room id belong to a chat room and are ignored. Non-1398 gifts go
            // through sendComboUbiGift's server request. Type 1398 only sends a gift text message,
            // e.g. name G with count 9 becomes "Gx9", and nothing is sent when the recipient is
            // the current user.
            if (!TextUtils.isEmpty(event.getRoomId())) {
                return;
            }
            if (event.getGiftInfo() != null) {
                if (event.getGiftInfo().getTypeId() != 1398) {
                    sendComboUbiGift(event.getGiftInfo());
                } else {
                    // 发消息
                    String comboSend = event.getGiftInfo().getGiftName() + "x" + event.getGiftInfo().getGiftNum();
                    Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                    if (!event.getGiftInfo().getList().get(0).equals(UserCache.getAccid())) {
                        RXGiftMessageContent content = new RXGiftMessageContent();
                        content.setContent(comboSend);
                        Map<String, Object> map = new HashMap<>();
                        map.put("giftIcon", event.getGiftInfo().getGiftIcon());
                        content.setMyExtra(map);
                        Message message = Message.obtain(event.getGiftInfo().getList().get(0), type, content);
                        RongIM.getInstance().sendMessage(message, null, null, null);
                        EventBus.getDefault().post(new GiftIconEvent());
                    }

                }
            }
        });
        observerRxBus(MessageGiftOpenEvent.class, event -> {
            try {
                // Reuses the input view's own gift-click handler. The exception is swallowed so an
                // event that arrives before sendInputView has set mChatView does nothing.
                mChatView.getMenuClickListener().onGiftClick();
            } catch (Exception e) {
            }
        });
        // 礼物点击
        observerRxBus(OpenUbiGiftEvent.class, event -> {
            if (mUserInfo == null) {
                ToastUtil.showMessage("获取用户信息错误");
                return;
            }

            showGiftDialog(event.getGiftOpenInfo());
        });
        observerRxBus(UpdateAddressEvent.class, event -> {
            selfAddressStr = event.getAddress();
        });
        observerRxBus(RongYunMessgaeUnreadStatusEvent.class, event -> {
            showUnReadView(event.getNum());
        });
        }
        // Fills the unread badge with the private-conversation unread total once at setup. Later
        // changes arrive through RongYunMessgaeUnreadStatusEvent, and a failed query leaves the
        // badge as it is.
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer unreadCount) {
                showUnReadView(unreadCount);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.PRIVATE);
    }

    // Does nothing before installViews has found the badge. Zero or negative hides it; counts up
    // to 99 are shown as is, and larger ones as "99+", so 150 shows "99+".
    private void showUnReadView(int num) {
        if (tvUnReadNum == null) {
            return;
        }
        if (num <= 0) {
            tvUnReadNum.setVisibility(View.GONE);
            return;
        }
        tvUnReadNum.setVisibility(View.VISIBLE);
        if (num <= 99) {
            tvUnReadNum.setText(String.valueOf(num));
        } else {
            tvUnReadNum.setText("99+");
        }
    }

    // Opens the gift dialog for this partner; g may be null when it is opened from the menu. A
    // send from the dialog becomes selectedGiftInfo, hides the coin icon for warehouse gifts,
    // plays the send, loads the icon into the combo button and restarts the ring in the same way
    // as a combo tap.
    private void showGiftDialog(GiftOpenInfo g) {
        if (mUserInfo == null) {
            ToastUtil.showMessage("获取用户信息错误");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("intent_user_id", mUserInfo.getUserId());
        bundle.putString("intent_user_name", mHisNickname);
        bundle.putString("intent_scenario", "私聊");
        bundle.putSerializable("intent_gift_title", g);
        BaseDialogFragment.showDialog(mActivity, GiftUbiDialog.class, bundle).setSendListener(info -> {
            selectedGiftInfo = info;
            if (info.getIsWareHouse() == 1) {
                iv_icon.setVisibility(View.GONE);
            } else {
                iv_icon.setVisibility(View.VISIBLE);
            }
            sendGiftAnimView.sendRoomGift(info, null);
            ImageLoadUtil.loadGiftIcon(mActivity, info.getGiftIcon(), iv_gift_icon);
            if (progressAnimator.isRunning()) {
                progressAnimator.end();
            }
            progressAnimator.setDuration(info.getComboTime() * 1000);
            progressAnimator.start();
        });
    }

    // The reward view plays one loop and clears itself when stopped. The parser kept here is
    // shared by every startAnim call.
    private void initRewardAnim() {
        erupt = findViewById(R.id.erupt);
        erupt.setLoops(1);
        erupt.setClearsAfterStop(true);
        erupt_parser = new SVGAParser(mActivity);
    }

    // The close icon releases the shared "Conversation" player and clears isShowSmallVideo, so the
    // menu and keyboard listeners do not bring the video back. The video is shown only when the
    // returned entity has a non-zero uid and a non-empty video URL.
    private void initSmallVideo() {
        flSmallVideo = findViewById(R.id.fl_small_video);
        FrameLayout flVideoView = findViewById(R.id.fl_video_view);
        ((ImageView) findViewById(R.id.iv_close_video)).setOnClickListener(v -> {
            flSmallVideo.setVisibility(View.GONE);
            VideoPlayerManager2.getInstance().release("Conversation");
            isShowSmallVideo = false;
        });
        flSmallVideo.setOnClickListener(v -> {
            if (smallVideoEntity != null) {
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",smallVideoEntity);
                BaseDialogFragment.showDialog(this, InvitationVideoDialog.class,bundle);
            }
        });

        BizLayer.getInstance().getSayuModule().getInvitationVideoData("2", mHisAccid, new AresSubscriber<InvitationVideoEntity>() {
            @Override
            public void onSuccess(InvitationVideoEntity entity) {
                if (entity != null) {
                    smallVideoEntity = entity;
                    if (entity.getUid() != 0 && !TextUtils.isEmpty(entity.getVideoUrl())) {
                        if (TextUtils.isEmpty(entity.getVideoUrl())) {
                            flSmallVideo.setVisibility(View.GONE);
                        } else {
                            isShowSmallVideo = true;
                            flSmallVideo.setVisibility(View.VISIBLE);
                            playVideo(flVideoView, entity.getVideoUrl());
                        }
                    }
                }
            }
        });
    }

    private void initUserInfo() {
        llConversationUserInfo = findViewById(R.id.ll_conversation_user_info);
        ivInfoSwitch = findViewById(R.id.iv_info_switch);
        llCallInfo = findViewById(R.id.ll_call_info);
        llVideoArea = findViewById(R.id.ll_video_area);
        llVoiceArea = findViewById(R.id.ll_voice_area);

        // In displayMode 1 the summary and its toggle are hidden and no profile request is made.
        if (displayMode == 1) {
            llConversationUserInfo.setVisibility(View.GONE);
            ivInfoSwitch.setVisibility(View.GONE);
            return;
        } else {
            llConversationUserInfo.setVisibility(View.VISIBLE);
            ivInfoSwitch.setVisibility(View.VISIBLE);
        }
        flBox = findViewById(R.id.fl_box);
        rvContent = findViewById(R.id.rv_content);

        // The toggle starts selected, matching the visible panel. Each tap flips it and passes the
        // new state to changeInfoDisplay, where true shows the panel and false hides it.
        ivInfoSwitch.setSelected(true);
        ivInfoSwitch.setOnClickListener(v -> {
            ivInfoSwitch.setSelected(!ivInfoSwitch.isSelected());
            changeInfoDisplay(ivInfoSwitch.isSelected());
        });

        BizLayer.getInstance().getMessageModule().loadConversationUserInfo(mHisAccid, new AresSubscriber<ConversationUserInfoEntity>() {
            @Override
            public void onSuccess(ConversationUserInfoEntity entity) {
                List<String> tagList = entity.getList();
                // 填充标签组
                for (int i = 0; i < tagList.size(); i++) {
                    TUITextView tuiTextView = (TUITextView) LayoutInflater.from(ConversationActivity.this).inflate(R.layout.item_counversation_user_info, null);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = DisplayUtils.dipIntToPx(8.0F);
                    layoutParams.bottomMargin = DisplayUtils.dipIntToPx(8.0F);
                    tuiTextView.setLayoutParams(layoutParams);
                    tuiTextView.setText(tagList.get(i));
                    if (tagList.get(i).contains("距你")) {
                        tuiTextView.getUiHelper().setFillColor(Color.parseColor("#FF52E1EE")).apply();
                    } else {
                        tuiTextView.getUiHelper().setFillColor(Color.parseColor("#FFE5E5E5")).apply();
                    }
                    flBox.addView(tuiTextView);
                }
                // 填充相册列表
                AlbumAdapter albumAdapter = new AlbumAdapter();
                albumAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // In select mode the last item opens the partner's profile. Any other tap
                        // opens the photo browser over all loaded URLs, starting at the tapped
                        // one.
                        if (albumAdapter.getSelectMode() && position == (albumAdapter.getItemCount() - 1)) {
                            //点击了查看更多，进入个人主页
                            UserNavigator.openPersonalDetail(ConversationActivity.this.mHisAccid);
                        } else {
                            List<PhotoItem> imgResources = new ArrayList<>();
                            for (int i = 0; i < albumAdapter.getData().size(); i++) {
                                String url = albumAdapter.getData().get(i);
                                imgResources.add(new PhotoItem(url));
                            }
                            PhotoBrowser.getInstance(ConversationActivity.this).showWithPageListener(view,imgResources, position, new PhotoBrowser.OnPageListener() {
                                @Override
                                public void onShown(int current) {
                                }

                                @Override
                                public void onPageChanged(int current) {
                                }

                                @Override
                                public void onDismissed(int current) {

                                }
                            });
                        }
                    }
                });
                rvContent.setAdapter(albumAdapter);

                List<String> itemDatas = new ArrayList<>();
                // With four or more photos only the first four are listed and select mode is on:
                // for 7 photos, 4 are shown and the fourth opens the profile. An empty list hides
                // the strip.
                if (entity.getPicList().size() >= 4) {
                    albumAdapter.setSelectMode(true);
                    itemDatas.addAll(entity.getPicList().subList(0, 4));
                } else {
                    itemDatas.addAll(entity.getPicList());
                }
                albumAdapter.setList(itemDatas);
                if (albumAdapter.getData().isEmpty()) {
                    rvContent.setVisibility(View.GONE);
                } else {
                    rvContent.setVisibility(View.VISIBLE);
                }

                // Posted so the panel is measured after the chips and photos are laid out. The
                // measured height becomes the expand target for changeInfoDisplay.
                llConversationUserInfo.post(() -> {
                    // 获取此时摘要栏的高
                    conversationUserInfoMeasuredHeight = llConversationUserInfo.getMeasuredHeight();
                    changeInfoDisplay(true);
                });
            }
        });
    }

    private void showQuickMessageDialog() {
        // Gender 2 gets the custom quick-message dialog. Everyone else gets the greeting dialog,
        // and a phrase picked there is sent as text with type "1".
        int intValue = UserCache.getLoginInfo().getUserInfo().getGender();
        Bundle bundle = new Bundle();
        bundle.putString("intent_user_id", mHisAccid);
        if (intValue == 2) {
            BaseDialogFragment.showDialog(mActivity, CustomQuickMessageDialog.class, bundle);
        } else {
            BaseDialogFragment.showDialog(mActivity, NewSayHelloDialog.class, bundle).setSelectListener(text -> sendTextMessage(text, "1"));
        }
    }

    private void showImagesPowerDialog(List<String> list) {
        sendImagesMsg(list);
    }

    private void showImagesPowerDialog(List<String> list, String extra) {
        sendImagesMsg(list, extra);
    }

    public void changeInfoDisplay(boolean isFold) {
        // Ignored in displayMode 1, and a no-op when the panel is already in the requested state.
        // Both directions animate the height over 400 ms with deceleration. Showing makes the
        // panel visible at the start and, at the end, scrolls the list by minus the height; hiding
        // sets GONE at the end and scrolls by plus the height. A 300 px panel scrolls by -300 or
        // +300.
        if (displayMode == 1) {
            return;
        }
        if (isFold && llConversationUserInfo.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!isFold && llConversationUserInfo.getVisibility() == View.GONE) {
            return;
        }
        ivInfoSwitch.setSelected(isFold);
        ValueAnimator animator;
        if (isFold) {
            animator = ValueAnimator.ofFloat(0.0F, conversationUserInfoMeasuredHeight);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mConversationFragment.scrollToPosition(-conversationUserInfoMeasuredHeight);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    llConversationUserInfo.setVisibility(View.VISIBLE);
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float floatValue = (Float) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = llConversationUserInfo.getLayoutParams();
                    layoutParams.height = (int) floatValue;
                    llConversationUserInfo.setLayoutParams(layoutParams);
                }
            });
        } else {
            animator = ValueAnimator.ofFloat(conversationUserInfoMeasuredHeight, 0.0F);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    llConversationUserInfo.setVisibility(View.GONE);
                    mConversationFragment.scrollToPosition(conversationUserInfoMeasuredHeight);
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float floatValue = (Float) animation.getAnimatedValue();
                    // Only non-negative values are applied as the height.
                    if (floatValue >= 0.0F) {
                        ViewGroup.LayoutParams layoutParams = llConversationUserInfo.getLayoutParams();
                        layoutParams.height = (int) floatValue;
                        llConversationUserInfo.setLayoutParams(layoutParams);
                    }
                }
            });
        }
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(400L);
        animator.start();
    }

    public void initBanner() {
        // Requests ad slot "57", page 1. If the combo button is showing when the ads arrive, the
        // ad row is hidden again so the two do not appear together.
        BizLayer.getInstance().getMainModule().getAdvList("57", 1, new AresSubscriber<AdvBannerEntity>() {
            @Override
            public void onSuccess(AdvBannerEntity entity) {
                mAdvBannerView.setData(entity.getAdvLists());
                if (rl_batter.getVisibility() == View.VISIBLE) {
                    ll_adv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadUserData() {
        // My own profile is cached and fills the right avatar. The partner's profile follows.
        BizLayer.getInstance().getMineModule().getMineUserInfo(new AresSubscriber<PersonalDetail>() {
            @Override
            public void onSuccess(PersonalDetail detail) {
                UserCache.setPersonalDetail(detail);
                ImageLoadUtil.loadCircleImage(ConversationActivity.this.mActivity, detail.getBasic().getCurrentAvatar(), iv_right_avatar);
            }
        });
        BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(mHisAccid, new AresSubscriber<BasicUserInfoResponse>() {
            @Override
            public void onSuccess(BasicUserInfoResponse response) {
                // Keeps the local pinned-conversation set in step with the partner's top
                // privilege, and posts a change event only when the set actually changes.
                if (response.getTopPrivilegeInfo().isTopPrivilege() && !TopConversationManager.getInstance().contains(response.getUserId())) {
                    TopConversationManager.getInstance().add(response.getUserId());
                    RxBus.getDefault().post(new RongYunMessgaeChangeEvent());
                }
                if (!response.getTopPrivilegeInfo().isTopPrivilege() && TopConversationManager.getInstance().contains(response.getUserId())) {
                    TopConversationManager.getInstance().remove(response.getUserId());
                    RxBus.getDefault().post(new RongYunMessgaeChangeEvent());
                }
                ImageLoadUtil.loadCircleImage(ConversationActivity.this.mActivity, response.getPortraitUrl(), ivLeftAvatar);
                // From here on mUserInfo is set, which the gift, call, red-packet and settings
                // actions require.
                mUserInfo = response;
                tvTitle.setText(mUserInfo.getUserName());
                VipEntity vip = response.getVip();
                // Refreshes the IM user cache with the partner's name (empty when missing) and a
                // 150-sized avatar URL. The VIP data is attached as JSON only when it has an icon.
                UserInfo info = new UserInfo(mHisAccid,
                        mUserInfo.getUserName() != null ? mUserInfo.getUserName() : "",
                        Uri.parse(ImageLoadUtil.resizeUrl(mUserInfo.getPortraitUrl(), 150)));
                if (vip != null && !TextUtils.isEmpty(vip.getVipIcon())) {
                    info.setExtra(JSON.toJSONString(vip));
                }
                PersonalDetailChatRoom chatRoom = response.getChatRoom();
                // A chat room id above 0 shows the animated in-room badge. Tapping it joins that
                // room, unless the user is already in one.
                if (chatRoom != null && chatRoom.getId() > 0) {
                    layoutInRoom.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadGif(ConversationActivity.this.mActivity, R.drawable.gif_in_room, ivInRoomAnim);
                    layoutInRoom.setOnClickListener(view -> {
                        if (!TextUtils.isEmpty(ARouter.getInstance().navigation(IChatRoomService.class).getCurrentRoomId())) {
                            ToastUtil.showMessage("您已进入聊天室");
                            return;
                        }
                        ChatRoomBasicInfo roomInfo = new ChatRoomBasicInfo();
                        roomInfo.setEntrance("消息详情页");
                        roomInfo.setRoom_index(-1);
                        ARouter.getInstance().navigation(IChatRoomService.class).joinRoom("" + chatRoom.getId(), response.getUserId(), roomInfo);
                    });
                }
                RongIM.getInstance().refreshUserInfoCache(info);
                if (mConversationFragment != null) {
                    mConversationFragment.setInputBoxTips(response.getZfTips());
                }
            }
        });
    }

    // Installs every input-view callback; it must run after mChatView is set, which is why
    // sendInputView calls it.
    private void menuTouchListener() {
        mChatView.setOnMenuStatusChangedListener(isShowMenu -> {
            this.isShowMenu = isShowMenu;
            // An open menu hides every floating panel. When the menu closes with the keyboard
            // down, either the combo button alone comes back, or the ads (displayMode 0), AI, play
            // and video panels do. With the keyboard up, only the AI, play and video panels
            // return.
            if (isShowMenu) {
                rl_batter.setVisibility(View.GONE);
                ll_adv.setVisibility(View.GONE);
                if (isShowRobot) {
                    mFlRobot.setVisibility(View.GONE);
                }
                if (isShowTogetherPlay) {
                    mFlTogetherPlay.setVisibility(View.GONE);
                }
                flSmallVideo.setVisibility(View.GONE);
            } else if (!isShowSoftKeyboard) {
                if (isShowCombo) {
                    rl_batter.setVisibility(View.VISIBLE);
                    ll_adv.setVisibility(View.GONE);
                } else {
                    rl_batter.setVisibility(View.GONE);
                    if (displayMode == 0) {
                        ll_adv.setVisibility(View.VISIBLE);
                    }
                    if (isShowRobot) {
                        mFlRobot.setVisibility(View.VISIBLE);
                    }
                    if (isShowTogetherPlay) {
                        mFlTogetherPlay.setVisibility(View.VISIBLE);
                    }
                    if (isShowSmallVideo) {
                        flSmallVideo.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (isShowRobot) {
                    mFlRobot.setVisibility(View.VISIBLE);
                }
                if (isShowTogetherPlay) {
                    mFlTogetherPlay.setVisibility(View.VISIBLE);
                }
                if (isShowSmallVideo) {
                    flSmallVideo.setVisibility(View.VISIBLE);
                }
            }
        });
        mChatView.setOnChatSecretStatuListener(new ChatSecretStatusListener() {});
        mChatView.setCameraControllerListener(new CameraControllerListener() {
            @Override
            public void openCamera() {
                mConversationFragment.selectPhoto();
            }
        });
        mChatView.setMenuClickListener(new MenuClickListener() {
            @Override
            public boolean onKeyboardClick() {
                return true;
            }

            @Override
            public boolean onEmojiClick() {
                // The emoji panel is refused while the emoji list is empty.
                if (EmojiDataManager.getInstance().getEmojiList().isEmpty()) {
                    ToastUtil.showMessage("获取表情列表出错，请检查网络");
                    return false;
                }
                return true;
            }

            @Override
            public boolean onRedPacketClick() {
                if (mUserInfo == null) {
                    ToastUtil.showMessage("获取用户信息错误");
                    return false;
                }
                GiveRedPacketDialog dialog = BaseDialogFragment.showDialog(ConversationActivity.this.mActivity, GiveRedPacketDialog.class);
                dialog.setBuid(mUserInfo.getUserId());
                dialog.setCallback((position, packet) -> dialog.dismiss());
                return false;
            }

            @Override
            public boolean onVoiceCallClick() {
                if (mUserInfo != null) {
                    callService.callVoice(ConversationActivity.this.mActivity, mUserInfo, 4);
                    mChatView.setInviteCallVisible(false);
                }
                return false;
            }

            @Override
            public boolean onAlbumClick() {
                mConversationFragment.selectPhoto();
                return false;
            }

            @Override
            public void onBigEmojiSend(EmojiData data) {
                mConversationFragment.sendBigEmoji(data);
            }

            @Override
            public boolean onVideoCallClick() {
                if (mUserInfo != null) {
                    callService.callVideo(ConversationActivity.this.mActivity, mUserInfo, 4);
                    mChatView.setInviteCallVisible(false);
                }
                return false;
            }

            @Override
            public boolean onGiftClick() {
                if (mUserInfo == null) {
                    ToastUtil.showMessage("获取用户信息错误");
                    return false;
                }
                showGiftDialog(null);
                return true;
            }

            @Override
            public boolean onSecretClick() {
                return false;
            }

            @Override
            public boolean onPromoterClick() {
                sendPromoterMsg();
                return true;
            }

            @Override
            public boolean onSendText(CharSequence text, boolean isInput) {
                // Empty text is not sent.
                if (text.length() == 0) {
                    return false;
                }
                sendTextMessage(text.toString());
                return true;
            }

            @Override
            public void onSendPhotos(List<MediaItem> list) {
                // Each picked item's path is collected and sent as its own image message.
                if (list != null && !list.isEmpty()) {
                    List<String> paths = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        paths.add(list.get(i).getPath());
                    }
                    showImagesPowerDialog(paths);
                }
            }

            @Override
            public boolean onMoreClick() {
                return true;
            }

            @Override
            public void onInviteCallClick() {
                if (mUserInfo != null) {
                    callService.inviteCall(ConversationActivity.this.mActivity, mUserInfo, 4);
                    mChatView.setInviteCallVisible(false);
                }
            }

            @Override
            public boolean onQuickMessageClick() {
                showQuickMessageDialog();
                return false;
            }

            @Override
            public boolean onCameraClick() {
                mConversationFragment.selectPhoto();
                return false;
            }

            @Override
            public boolean onVoiceClick() {
                String[] permissions = {"android.permission.RECORD_AUDIO"};
                PermissionRequester.getInstance().requestPermissionsArray(ConversationActivity.this.mActivity, permissions, "语音收发", new PermissionRequester.PermissionCallback() {
                    @Override
                    public void notOpen(List<String> list, String s) {}

                    @Override
                    public void open(List<String> list) {}
                });
                return true;
            }

            @Override
            public boolean canRecordVoice() {
                if (callService.getCurrentCallState() > 0) {
                    ToastUtil.showMessage("正在通话中,无法发送语音哦～");
                    return false;
                }
                if (!TextUtils.isEmpty(ARouter.getInstance().navigation(IChatRoomService.class).getCurrentRoomId())) {
                    ToastUtil.showMessage("您正在房间中，无法发送语音哦～");
                    return false;
                }
                return true;
            }
        });
        mChatView.setOnCameraCallbackListener(new CameraCallbackListener() {});
        // The album and camera buttons both go to the fragment's photo picker.
        mChatView.getSelectAlbumBtn().setOnClickListener(view -> mConversationFragment.selectPhoto());
        mChatView.getSelectCameraBtn().setOnClickListener(view -> mConversationFragment.selectPhoto());
    }

    // Opens the intimacy detail dialog with the current score bean.
    private void openIntimateInfoDialog() {
        if (myIntimate == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("params_model", myIntimate);
        BaseDialogFragment.showDialog(mActivity, IntimateNumDialog.class, bundle);
    }

    // The player view is shared through VideoPlayerManager2 under the "Conversation" key. It is
    // taken out of any earlier parent first, because a view can have only one parent and addView
    // would throw otherwise.
    private void playVideo(FrameLayout container, String videoUrl) {
        View view = VideoPlayerManager2.getInstance().getPlayerView(this, videoUrl, "Conversation");
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
        container.removeAllViews();
        container.addView(view);
    }

    // Subscribes the screen-wide bus events once per activity. onNewIntent's second installViews
    // run returns here early.
    private void registerEvent() {
        if (isRegisterEvent) {
            return;
        }
        isRegisterEvent = true;
        observerRxBus(IntimateNumEvent.class, event -> {
            // The event's uid field is a comma-separated list: "12,34" updates the score when the
            // partner's id is 34.
            for (String uid : event.getMsg().getUid().split(",")) {
                if (mHisAccid.equals(uid)) {
                    myIntimate.setNewIntimateNum(event.getMsg().getNewIntimateNum());
                    updateTopIntimateView();
                }
            }
        });
        observerRxBus(UpdateMessageStatusEvent.class, event -> mUserInfo.setBlack(event.black));
        observerRxBus(ImClosePageEvent.class, event -> finish());
        observerRxBus(TargetIncomeChangeEvent.class, event -> {
            if (myIntimate != null) {
                myIntimate.setTargetIncome(event.getTargetIncome());
                if (mConversationFragment != null) {
                    mConversationFragment.setOtherPartyBenefitInfo(myIntimate.getTargetIncome());
                }
            }
        });
        observerRxBus(RealNameAuthEvent.class, event -> getIntimateNum());
        observerRxBus(UbiComboGiftEvent.class, event -> {
            ChatRoomRewardData chatRoomRewardData = event.getChatRoomRewardData();
            sendGiftAnimView.showComboReward(chatRoomRewardData);
        });
        observerRxBus(SetSexEvent.class, event -> {
            try {
                mChatView.setInviteCallVisible(UserCache.getLoginInfo().getUserInfo().getGender().intValue() == 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The call dialog event starts a voice call with source 0.
        observerRxBus(OpenCallDialogEvent.class, event -> callService.callVoice(mActivity, mUserInfo, 0));
        observerRxBus(OpenGiftDialogEvent.class, event -> showGiftDialog(null));
        observerRxBus(OpenQuickMessageEvent.class, event -> showQuickMessageDialog());
        observerRxBus(StartCallingEvent.class, event -> {
            // In displayMode 1 the sheet closes as soon as a call starts.
            if (displayMode == 1) {
                finish();
            }
        });
    }

    private void sendImageMsg(String path) {
        MessageSender.getInstance().sendImages(mConversationType, mHisAccid, Collections.singletonList(Uri.parse(path)), true, true, 30L,
                BenefitHelper.buildBenefitJson(myIntimate.getTargetIncome()));
    }

    private void sendTextMessage(String text) {
        // Both overloads send through the fragment; the second adds a message type, which the
        // one-argument form leaves null.
        mConversationFragment.onSendToggleClick(null, text, null, () -> {});
    }

    private void sendTextMessage(String text, String type) {
        mConversationFragment.onSendToggleClick(null, text, type, () -> {});
    }

    private void showRobotHelp() {
        BaseDialogFragment.showDialog(this, RobotHelpDialog.class);
    }

    // URLs starting with "http" are fetched, and on success the view is made visible and played.
    // Anything else is read from assets and played without changing the view's visibility. Decode
    // errors are ignored.
    private void startAnim(String res) {
        try {
            if (res.startsWith("http")) {
                URL url = new URL(res);
                erupt_parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity entity) {
                        erupt.setVisibility(View.VISIBLE);
                        erupt.setVideoItem(entity);
                        erupt.startAnimation();
                    }

                    @Override
                    public void onError() {}
                });
            } else {
                erupt_parser.decodeFromAssets(res, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity entity) {
                        erupt.setVideoItem(entity);
                        erupt.startAnimation();
                    }

                    @Override
                    public void onError() {}
                });
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void tryToQuit() {
        finish();
    }

    private void updateMessage(SendGiftResult result, SelfSendGiftInfo info) {
        // Refreshes the gift list first. A gift text message "name x count" with the icon in its
        // extra is sent unless the server sets the stop-send flag or the recipient is the current
        // user; GiftIconEvent then makes onMessageEvent refresh the list 300 ms later.
        GiftManager.getInstance().refreshGift(0, info.getTabId(), info.getGiftId(), "");
        if (result.getData() != null && result.getIsStopSendMessage() != 1) {
            String giftText = result.getData().getGift() + "x" + result.getData().getNum();
            Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
            if (!info.getList().get(0).equals(UserCache.getAccid())) {
                RXGiftMessageContent content = new RXGiftMessageContent();
                content.setContent(giftText);
                Map<String, Object> map = new HashMap<>();
                map.put("giftIcon", result.getData().getIcon());
                content.setMyExtra(map);
                Message message = Message.obtain(info.getList().get(0), type, content);
                RongIM.getInstance().sendMessage(message, null, null, null);
                EventBus.getDefault().post(new GiftIconEvent());
            }
        }
        // A full-screen effect is shown on the top activity and cannot be dismissed by the user.
        // An MP4 from the server wins; otherwise the gift's own path is used, as a GIF for
        // pathType 2 or an SVGA for pathType 1.
        if (result.getData() != null && !TextUtils.isEmpty(result.getData().getMp4())) {
            SendGiftDialog dialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), SendGiftDialog.class);
            if (dialog != null) {
                dialog.setCancelable(false);
                Bundle bundle = new Bundle();
                bundle.putString("alphaVideoUrl", result.getData().getMp4());
                bundle.putString("giftName", info.getGiftName());
                bundle.putString("sound_file", result.getData().getSound_file());
                dialog.setArguments(bundle);
            }
        } else if (!TextUtils.isEmpty(info.getPath())) {
            SendGiftDialog dialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), SendGiftDialog.class);
            if (dialog != null) {
                dialog.setCancelable(false);
                Bundle bundle = new Bundle();
                if (info.getPathType() == 2) {
                    bundle.putString("gifGiftUrl", info.getPath());
                } else if (info.getPathType() == 1) {
                    bundle.putString("svgaImage", info.getPath());
                }
                bundle.putString("giftName", info.getGiftName());
                bundle.putString("sound_file", result.getData().getSound_file());
                dialog.setArguments(bundle);
            }
        }
    }

    private void updateTopIntimateView() {
        try {
            if (myIntimate != null) {
                if (myIntimate.getNewIntimateNum() <= 0.0F) {
                    tvTitle.setVisibility(View.VISIBLE);
                    real_intimate.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    real_intimate.setVisibility(View.GONE);
                    // The score is shown with one decimal (12.345 → "12.3"), and the wave level
                    // comes from getLevelRatio. The level is set before WaveHelper is created,
                    // because the helper's rise-in animation reads the current level when it is
                    // built. The helper is created and started only once.
                    tv_intimate_num.setText(String.format("%.1f", myIntimate.getNewIntimateNum()));
                    float levelRatio = getLevelRatio(myIntimate.getNewIntimateNum());
                    mWaveView.setWaterLevelRatio(levelRatio);
                    if (mWaveHelper == null) {
                        mWaveHelper = new WaveHelper(mWaveView);
                        mWaveHelper.start();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN gets special handling. A touch above the transparent area of a sheet
        // closes the page and is consumed. A touch at or above the input bar's container while an
        // EditText has focus hides the keyboard and is then dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 半屏模式下点击上方透明区域关闭页面
            if (displayMode > 0 && event.getY() < transparentHeight) {
                finish();
                return true;
            }
            if (isShouldHideInput(getCurrentFocus(), event)) {
                KeyboardUtils.hideKeyboard(mActivity);
                return super.dispatchTouchEvent(event);
            }
        }
        // Other touches go to the window and then to onTouchEvent, skipping the onUserInteraction
        // call made by the default Activity dispatch.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Closing slides the page out to the right.
        overridePendingTransition(0, R.anim.activity_out_from_right);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /*===================亲密度获取===============*/
    public void getIntimateNum() {
        // Runs on every resume, after real-name auth, and from the badge tap. It updates the
        // address data, the invite-call and video-tip state, the quick words, the partner's
        // benefit info, the badge and the gift target. mHisAccid must be numeric, because it is
        // parsed with Integer.parseInt for GiftManager.
        BizLayer.getInstance().getMessageModule().getIntimateNum(mHisAccid, new AresSubscriber<IntimateNumBean>() {
            @Override
            public void onSuccess(IntimateNumBean intimateNumBean) {
                selfAddressPrivilege = intimateNumBean.isSelfAddressPrivilege();
                selfAddressStr = intimateNumBean.getSelfAddressStr();
                mChatView.setInviteCallVisible(intimateNumBean.isShowInviteCallIcon());
                mChatView.showCallVideoTips(intimateNumBean.isCallVideoTips());
                if (intimateNumBean.getQuickWords() != null && intimateNumBean.getQuickWords().size() > 0) {
                    RxBus.getDefault().post(new ShowShortcutsEvent(intimateNumBean.getQuickWords()));
                }
                if (mConversationFragment != null) {
                    mConversationFragment.setOtherPartyBenefitInfo(intimateNumBean.getTargetIncome());
                    mConversationFragment.showInviteCallChat(intimateNumBean.isShowInviteCallChat());
                }
                myIntimate = intimateNumBean;
                if (isIntimateUpdate) {
                    isIntimateUpdate = false;
                }
                updateTopIntimateView();
                GiftManager.getInstance().setTarget(0, Integer.parseInt(mHisAccid));
                unlock = intimateNumBean.isUnlock();
                UserPreferences.getInstance().setCount(intimateNumBean.getCanHearVoiceTimes());
                // The server sends num as a string, and it is stored only when it is larger than
                // the value already held.
                if (num < Float.parseFloat(intimateNumBean.getNum())) {
                    num = Float.parseFloat(intimateNumBean.getNum());
                }
                if (unlock) {
                    // The cached JSON id set is parsed with Gson; a null result starts a new set.
                    // The partner's id is added and the set saved back, and duplicates collapse
                    // because it is a set.
                    String json = CacheStore.getInstance().get("miyou_list_data", "");
                    HashSet<String> set = new Gson().fromJson(json, new TypeToken<HashSet<String>>() {}.getType());
                    if (set == null) {
                        set = new HashSet<>();
                    }
                    set.add(mHisAccid);
                    CacheStore.getInstance().put("miyou_list_data", set);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    public void hideKeyboard() {
        if (KeyboardUtils.isKeyboardShown(this)) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    // uri must be built first, which installViews does right before. The lowercase segment
    // "private" upper-cases to PRIVATE, and an empty segment throws.
    public void initConversationType() {
        String lastPathSegment = uri.getLastPathSegment();
        Objects.requireNonNull(lastPathSegment);
        mConversationType = Conversation.ConversationType.valueOf(lastPathSegment.toUpperCase(Locale.US));
    }

    @Override
    public void installViews() {
        // The top background shows only in displayMode 1.
        View topBg = findViewById(R.id.iv_top_bg);
        if (displayMode == 1) {
            topBg.setVisibility(View.VISIBLE);
        } else {
            topBg.setVisibility(View.GONE);
        }
        ARouter.getInstance().inject(this);
        // When injection gives no id, the "im_targetId" extra supplies it and the IM user cache
        // supplies the nickname, if the cache knows that user.
        if (TextUtils.isEmpty(mHisAccid) && getIntent().hasExtra("im_targetId")) {
            hisAccId = getIntent().getStringExtra("im_targetId");
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(hisAccId);
            if (userInfo != null) {
                hisNickname = userInfo.getName();
            }
        }
        if (TextUtils.isEmpty(mHisAccid)) {
            mHisAccid = hisAccId;
            mHisNickname = hisNickname;
        }
        uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("title", mHisNickname).appendQueryParameter("targetId", mHisAccid).build();
        UserPreferences.getInstance().setToken(mHisAccid);
        tvUnReadNum = findViewById(R.id.tvUnReadNum);
        real_intimate = findViewById(R.id.real_intimate);
        real_intimate.setOnClickListener(this);
        ivLeftAvatar = findViewById(R.id.iv_left_avater);
        iv_right_avatar = findViewById(R.id.iv_right_avater);
        tv_intimate_num = findViewById(R.id.tv_intimate_num);
        mWaveView = findViewById(R.id.waveView);
        tvTitle = findViewById(R.id.toolbar_title);
        tvTitle.setText(mHisNickname);
        registerForContextMenu(findViewById(R.id.layout_fragment));
        mAdvBannerView = findViewById(R.id.advBannerView);
        ll_adv = findViewById(R.id.ll_adv);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        // A shown keyboard hides the ads and shows the AI panel when it is enabled. A hidden
        // keyboard brings back the ads (displayMode 0) and the AI panel only when the menu is
        // closed and the combo button is hidden.
        KeyboardAdjuster.create(this).setListener(isShowSoftKeyboard -> {
            this.isShowSoftKeyboard = isShowSoftKeyboard;
            if (isShowSoftKeyboard) {
                ll_adv.setVisibility(View.GONE);
                if (isShowRobot) {
                    mFlRobot.setVisibility(View.VISIBLE);
                }
            } else if (!isShowMenu && rl_batter.getVisibility() == View.GONE) {
                if (displayMode == 0) {
                    ll_adv.setVisibility(View.VISIBLE);
                }
                if (isShowRobot) {
                    mFlRobot.setVisibility(View.VISIBLE);
                }
            }
        });
        ll_adv.setVisibility(displayMode == 1 ? View.GONE : View.VISIBLE);
        layoutInRoom = findViewById(R.id.layout_in_room);
        ivInRoomAnim = findViewById(R.id.iv_in_room_anim);
        // Setup order matters: initConversationType must run before any image, GIF or voice send,
        // registerEvent guards its own repeat, and each loader below starts its own request.
        initProgress();
        initRewardAnim();
        addMessageFragment();
        initConversationType();
        loadUserData();
        initBanner();
        registerEvent();
        // Re-arms the recharge tip, so CustomeAttachEvent can show it at most once per entry.
        CacheStore.getInstance().put("dialog_recharge", Boolean.TRUE);
        ChatInputListenerRegistry.getInstance().addListener(this);
        EmojiSendRegistry.getInstance().addListener(this);
        aiAndTogetherPlayHandler();
        checkOneYuanRecharge();
        observerRxBus(OneYuanRechargeEvent.class, event -> checkOneYuanRecharge());
        initUserInfo();
        initSmallVideo();
        View messageList = findViewById(R.id.rl_message_list);
        messageList.post(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 软键盘弹出时按输入法高度抬起消息列表
                messageList.setWindowInsetsAnimationCallback(new WindowInsetsAnimation.Callback(0) {
                    @Override
                    public void onEnd(@NonNull WindowInsetsAnimation animation) {
                        super.onEnd(animation);
                    }

                    @Override
                    @NonNull
                    public WindowInsets onProgress(@NonNull WindowInsets insets, @NonNull List<WindowInsetsAnimation> runningAnimations) {
                        Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
                        Insets barInsets = insets.getInsets(WindowInsets.Type.systemBars());
                        // Pads the list by the keyboard height minus the system bar height:
                        // keyboard 900 px and bars 120 px give 780 px, and a hidden keyboard gives
                        // max(0, -120) = 0.
                        int max = Math.max(0, imeInsets.bottom - barInsets.bottom);
                        messageList.setPadding(0, 0, 0, max);
                        return insets;
                    }
                });
            }
        });
    }

    // Only an EditText in focus counts. The window top of its fourth ancestor is the cut-off, and
    // a touch at or above it hides the keyboard: with a top of 1800, a tap at y 600 returns true.
    public boolean isShouldHideInput(View view, MotionEvent event) {
        boolean shouldHide = false;
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            ((View) view.getParent().getParent().getParent().getParent()).getLocationInWindow(location);
            int top = location[1];
            if (!(event.getY() > top)) {
                shouldHide = true;
            }
        }
        return shouldHide;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every fragment the support manager holds, so picker results reach
        // the message fragment.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        tryToQuit();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The intimacy badge either reloads the score or opens its detail dialog, depending on
        // isIntimateUpdate.
        if (id == R.id.real_intimate) {
            if (isIntimateUpdate) {
                getIntimateNum();
            } else {
                openIntimateInfoDialog();
            }
        } else if (id == R.id.toolbar_back) {
            tryToQuit();
        } else if (id == R.id.iv_setting) {
            // Settings need the partner's profile. Until it loads, the user is asked to reopen the
            // chat.
            if (mUserInfo == null) {
                ToastUtil.showMessage("获取用户信息失败，请重新进入聊天界面再试");
                return;
            }
            ConversationSettingActivity.startActivity(mActivity, mUserInfo, mHisAccid, selfAddressPrivilege, selfAddressStr);
        } else if (id == R.id.iv_robot_help) {
            showRobotHelp();
        } else if (id == R.id.iv_robot_reply) {
            BizLayer.getInstance().getMessageModule().getAICount(new AresSubscriber<AiCountResponse>() {
                @Override
                public void onSuccess(AiCountResponse response) {
                    // A positive remaining AI count starts collectSessions; otherwise the AI
                    // recharge dialog opens with a "not enough uses" toast.
                    if (response.num > 0) {
                        collectSessions();
                    } else {
                        new RobotRechargeDialog().show(ConversationActivity.this.getSupportFragmentManager(), "RobotCountRechargeDialog");
                        ToastUtil.showMessage("次数不足");
                    }
                }
            });
        } else if (id == R.id.iv_together) {
            sendPromoterMsg();
        } else if (id == R.id.iv_together_play_help) {
            MainRouter.openWeb(ConfigManager.getInstance().getConfig().getGameInviteInfo().gameQuestionUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate. In displayMode 1 the transparent top
        // view gets transparentHeight and the parent's background becomes transparent; otherwise
        // the window background is white.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Below API 30 the window resizes for the keyboard.
            // From 30 on, the insets callback in installViews does this instead.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        overridePendingTransition(R.anim.activity_in_from_right, 0);
        super.onCreate(savedInstanceState);
        instance = this;
        if (displayMode == 1) {
            View parent = (View) mNormalLayout.getParent();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTransparent.getLayoutParams();
            layoutParams.height = transparentHeight;
            parent.setBackgroundResource(com.eltalin.base.R.color.transparent);
            viewTransparent.setLayoutParams(layoutParams);
        } else {
            getWindow().setBackgroundDrawableResource(R.color.white);
        }
        // During an active call, the call screen is reopened when the app cannot draw overlays.
        if (callService.getCurrentCallState() > 0 && !Settings.canDrawOverlays(this)) {
            CallRouter.openCallChat(callService.getCurrentCallState(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // The selected gift is handed to GiftManager before the shared gift state is reset, so
        // initProgress can restore the combo on the next visit to this partner. The registries and
        // the static handle are cleared, and the timer, audio and shared video player are
        // released.
        GiftManager.getInstance().setSelectedGift(selectedGiftInfo);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        GiftManager.getInstance().release();
        GiftManager.getInstance().setSelectedPositions(new int[]{-1, -1, -1, -1});
        GiftManager.getInstance().setCurrentGift(null);
        ChatInputListenerRegistry.getInstance().removeListener(this);
        EmojiSendRegistry.getInstance().removeListener(this);
        instance = null;
        KeyboardUtils.fixInputMethodLeak(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        AudioHelper.release();
        VideoPlayerManager2.getInstance().release("Conversation");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GiftIconEvent event) {
        if (mConversationFragment != null) {
            // The list refresh waits 300 ms after a gift message is sent.
            mHandler.postDelayed(() -> mConversationFragment.notifyDataSetChanged(), 300L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomeAttachEvent event) {
        // A type-24 attachment with data shows the recharge tip and clears the flag, so later ones
        // are ignored until installViews sets it again.
        if (event != null && event.getData() != null && event.getType() == 24
                && CacheStore.getInstance().get("dialog_recharge", Boolean.TRUE).booleanValue()) {
            CacheStore.getInstance().put("dialog_recharge", Boolean.FALSE);
            BaseDialogFragment.showDialog(this, RechargeTipDialog.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateChatBackgroundEvent event) {
        mConversationFragment.setBackGround();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so injection and the extras fallback see it. Clearing the
        // fragment makes installViews build one for the new partner, while the isRegisterEvent
        // guard stops duplicate subscriptions.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        mConversationFragment = null;
        installViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the wave and pauses the small video when it is showing; onResume reloads
        // the score and resumes the video.
        if (mWaveHelper != null) {
            mWaveHelper.stop();
        }
        if (flSmallVideo != null && flSmallVideo.getVisibility() == View.VISIBLE) {
            VideoPlayerManager2.getInstance().pause("Conversation");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getIntimateNum();
        if (flSmallVideo != null && flSmallVideo.getVisibility() == View.VISIBLE) {
            VideoPlayerManager2.getInstance().resume("Conversation");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Marks the lifecycle as CREATED and writes nothing into outState.
        if (getLifecycle() instanceof LifecycleRegistry) {
            ((LifecycleRegistry) getLifecycle()).markState(Lifecycle.State.CREATED);
        }
    }

    public void sendChat(String text, String type) {}

    public void sendComboUbiGift(SelfSendGiftInfo info) {
        // The gift id is sent in the amount field, and the first recipient in the list receives
        // it. Error 934 posts a plain not-enough-balance event and 753 posts one carrying the
        // server text; both are tracked. Success runs updateMessage and announces the gift id.
        SendGiftRequest request = new SendGiftRequest();
        request.setAmount(String.valueOf(info.getGiftId()));
        request.setIncomeUid(info.getList().get(0));
        request.setNum(info.getGiftNum());
        request.setIsWareHouse(info.getIsWareHouse());
        request.setTabId(info.getTabId());
        BizLayer.getInstance().getGiftModule().postSendGiftToOther(request, new AresSubscriber<SendGiftResult>() {
            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                AnalyticsTracker.getInstance().trackGiftSend(mHisAccid, mHisNickname, "私聊送礼");
                if (code == 934) {
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent());
                } else if (code == 753) {
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent(errorMsg));
                }
            }

            @Override
            public void onSuccess(SendGiftResult result) {
                updateMessage(result, info);
                RxBus.getDefault().post(new SendGiftSuccessEvent(info.getGiftId()));
            }
        });
    }

    @Override
    public void sendGif(String path, boolean origin, boolean fireStatus, EmojiResponse response) {
        // Stores the send flags. The target income, when there is one, is copied into the emoji
        // payload, and the serialized payload becomes the image extra.
        this.origin = origin;
        this.fireStatus = fireStatus;
        List<String> list = new ArrayList<>();
        list.add(path);
        if (!TextUtils.isEmpty(myIntimate.getTargetIncome())) {
            response.setOther_party_benefit(myIntimate.getTargetIncome());
        }
        showImagesPowerDialog(list, JSON.toJSONString(response));
    }

    public void sendImage(String path, boolean origin, boolean fireStatus) {
        this.origin = origin;
        this.fireStatus = fireStatus;
        List<String> list = new ArrayList<>();
        list.add(path);
        showImagesPowerDialog(list);
    }

    public void sendImagesMsg(List<String> list) {
        // Sends one message per path. Private chats also send a typing status with the image
        // object name.
        for (String path : list) {
            MessageSender.getInstance().sendImages(mConversationType, mHisAccid, Collections.singletonList(Uri.parse(path)), origin, fireStatus, 30L,
                    BenefitHelper.buildBenefitJson(myIntimate.getTargetIncome()));
            if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                RongIMClient.getInstance().sendTypingStatus(mConversationType, mHisAccid, "RC:ImgMsg");
            }
        }
    }

    public void sendImagesMsg(List<String> list, String extra) {
        // Same loop as the one-argument form, but with the caller's extra and the GIF object name
        // in the typing status.
        for (String path : list) {
            MessageSender.getInstance().sendImages(mConversationType, mHisAccid, Collections.singletonList(Uri.parse(path)), origin, fireStatus, 30L,
                    extra);
            if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                RongIMClient.getInstance().sendTypingStatus(mConversationType, mHisAccid, "RC:GIFMsg");
            }
        }
    }

    @Override
    public void sendInputView(ChatInputView inputView) {
        // Each recording is written under the cache "voice" folder, named from the current time.
        inputView.setRecordVoiceListener(new RecordVoiceListener() {
            @Override
            public void onStartRecord() {
                String dirPath = ConversationActivity.this.getCacheDir().getPath() + "/voice";
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                inputView.setRecordFile(dir.getPath(), "" + DateFormat.format("yyyy-MM-dd-hhmmss", Calendar.getInstance(Locale.CHINA)));
            }

            @Override
            public void onFinishRecord(File voiceFile, int duration) {
                // Recordings shorter than 2 are dropped with a toast, so a duration of 1 is never
                // sent. Others are sent as HQ voice with the benefit extra and the "[语音]" push
                // text; the send callbacks are empty.
                if (duration < 2) {
                    ToastUtil.showMessage("说话时间过短");
                    return;
                }
                HQVoiceMessage voiceMessage = HQVoiceMessage.obtain(Uri.fromFile(voiceFile), duration);
                if (myIntimate != null) {
                    BenefitHelper.attachBenefitExtra(voiceMessage, myIntimate.getTargetIncome());
                }
                Message message = Message.obtain(mHisAccid, mConversationType, voiceMessage);
                RongIM.getInstance().sendMediaMessage(message, "[语音]", null, new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onAttached(Message message) {}

                    @Override
                    public void onCanceled(Message message) {}

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {}

                    @Override
                    public void onProgress(Message message, int progress) {}

                    @Override
                    public void onSuccess(Message message) {}
                });
            }

            @Override
            public void onCancelRecord() {}

            @Override
            public void onPreviewCancel() {}

            @Override
            public void onPreviewSend() {}
        });
        // From here mChatView is usable by the other methods. The invite-call entry shows for
        // gender 2, and the call menu follows the cached profile's hide flag when the partner's
        // profile is already loaded.
        mChatView = inputView;
        inputView.setTargetId(mHisAccid);
        try {
            mChatView.setInviteCallVisible(UserCache.getLoginInfo().getUserInfo().getGender().intValue() == 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mChatView.setActivity(mActivity);
        mChatView.initMenuHeight(true, mChatView.getSoftKeyboardHeight());
        mChatView.setRyIm(true);
        if (mUserInfo != null) {
            PersonalDetail detail = UserCache.getPersonalDetail();
            Objects.requireNonNull(detail);
            if (detail.isHideFlag()) {
                mChatView.setCallMenuVisible(false);
                mChatView.setCallTipsVisible(false);
            } else {
                mChatView.setCallMenuVisible(true);
            }
        }
        menuTouchListener();
        // Voice input opens from the bus event only when canRecordVoice allows it.
        observerRxBus(VoiceShowRecordEvent.class, event -> {
            if (mChatView.getMenuClickListener() != null && mChatView.getMenuClickListener().canRecordVoice()) {
                mChatView.showVoiceInput();
                mChatView.hideMenu();
            }
        });
    }

    /**
     * 亲密度水波动画
     */
    public static class WaveHelper {
        /**
         * Created by initAnimation; stop and start both check it for null.
         */
        public AnimatorSet mAnimatorSet;
        public final LDWaveView mWaveView;

        public WaveHelper(LDWaveView waveView) {
            mWaveView = waveView;
            initAnimation();
        }

        /**
         * Ending the set jumps every animator to its end value and stops the infinite ones.
         */
        public void stop() {
            AnimatorSet animatorSet = mAnimatorSet;
            if (animatorSet != null) {
                animatorSet.end();
            }
        }

        /**
         * Three animators play together: the wave shift loops 0→1 each second, the water level
         * rises once in 300 ms from 0 to the ratio read at construction, and the amplitude swings
         * 0.0001↔0.05 every 5 s.
         */
        public final void initAnimation() {
            List<Animator> animators = new ArrayList<>();
            ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0.0F, 1.0F);
            waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
            waveShiftAnim.setDuration(1000L);
            waveShiftAnim.setInterpolator(new LinearInterpolator());
            animators.add(waveShiftAnim);
            ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0.0F, mWaveView.getWaterLevelRatio());
            waterLevelAnim.setDuration(300L);
            waterLevelAnim.setInterpolator(new DecelerateInterpolator());
            animators.add(waterLevelAnim);
            ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.0001F, 0.05F);
            amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
            amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
            amplitudeAnim.setDuration(5000L);
            amplitudeAnim.setInterpolator(new LinearInterpolator());
            animators.add(amplitudeAnim);
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(animators);
        }

        /**
         * Turns on wave drawing before starting, so the animated properties become visible.
         */
        public void start() {
            mWaveView.setShowWave(true);
            AnimatorSet animatorSet = mAnimatorSet;
            if (animatorSet != null) {
                animatorSet.start();
            }
        }
    }

}
