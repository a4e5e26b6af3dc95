/*
 * Drives the user-side screen of a one-to-one voice call through its dialing (state 1), incoming
 * (state 2) and in-call (state 3) layouts. The shared call state, peer profile and call message
 * come from the CallInfoManager singleton. installViews binds the views, loads that data and calls
 * setCallState; later, the nested EngineEventHandler, the timer callbacks and the RxBus observers
 * change the state and call setCallState again. On channel type 1 it joins the call through
 * CallManager's engine and plays a connecting effect. Around the call it handles combo gifts, a
 * wish banner, a timed question prompt, recharge prompts and an income estimate.
 */
package com.eltalin.call.agore.fragment;


import app.call.CallManager;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.dialog.GiftUbiDialog;
import app.dialog5.CommonConfirmDialog;
import app.gift.dialog.SendGiftDialog;
import app.permission.PermissionRequester;
import app.route.MainRouter;
import app.util.ActivityStack;
import app.util.ClickUtils;
import app.util.DisplayUtils;
import app.util.LogUtil;
import app.util.NetworkUtils;
import app.util4.AudioFileCache;
import app.util4.IdChangeChecker;
import app.util4.PersonalDetailMapper;
import app.ixlavex.IxlaVexDialog;
import app.banner3.IxlaVexVoiceBannerHolder;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.dp.call.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.CallReportEvent;
import com.eltalin.base.eventbus.call.CallVoiceEvent;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.eventbus.gift.GiftIconEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.eventbus.gift.UpdateUbiEvent;
import com.eltalin.base.eventbus.gift.IxlaVexRefreshEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.network.entity.call.CallParam;
import com.eltalin.base.network.entity.call.IxlaVexBaseData;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftAnimViewInfo;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.base.network.entity.gift.GiftOpenInfo;
import com.eltalin.base.network.entity.gift.SendGiftRequest;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.message.SincereResponse;
import com.eltalin.base.network.entity.message.SubjectBankBean;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.base.receiver.HeadsetReceiver;
import com.eltalin.base.rxbus.call.TruthHeartQuestEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomGuideEvent;
import com.eltalin.base.rxbus.chatroom.ShowPrivateGiftComboAnimEvent;
import com.eltalin.base.rxbus.gift.SendGiftSuccessEvent;
import com.eltalin.base.rxbus.gift.ShowUbiGiftEvent;
import com.eltalin.base.rxbus.gift.SystemPublishEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.rxbus.recharge.RechargeResultEvent;
import com.eltalin.base.talksubject.TalkSubjectView;
import com.eltalin.base.talksubject.TopicFragment;
import com.eltalin.base.widget.VerticalScrollTextView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.LevelView;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.base.widget.tui.TUIFrameLayout;
import com.eltalin.base.widget.tui.TUIImageView;
import com.eltalin.base.widget.tui.TUILinearLayout;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.call.agore.activity.CallChatActivity;
import com.eltalin.call.agore.adapter.UserInfoAdapter;
import com.eltalin.call.agore.dialog.CallNoTimeRechargeDialog;
import com.eltalin.call.core.AVChatSoundPlayer;
import com.eltalin.call.core.CallInfoManager;
import com.eltalin.call.utils.CheckCallNetQualityUtil;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.zhouwei.mzbanner.MZBannerView;

import app.config.ConfigManager;

import gift.GiftManager;
import gift.GiftManager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.agora.rtc2.IAudioEffectManager;
import io.agora.rtc2.IRtcEngineEventHandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户端通话页面 拨打，接听，通话中
 */

@SuppressLint({"SetTextI18n", "ResourceType"})
public class VoiceChatFragment extends CommonCallFragment implements CallInfoManager.TimerObserver {
    // Module and class tags passed as the first two arguments of every LogUtil.log call in this
    // class, so all call logs can be filtered together.
    private static final String TAG_MODULE = "1V1ChatCall";
    private static final String TAG = "VoiceChatFragment";

    // Toast text shown in acceptPermission right after callAccept runs with the audio permissions
    // granted; it is shown whichever way callAccept returns.
    private String acceptMsg = "通话接通中...";
    // Set on the first showOrRefreshNoTimeHint call; while it is false, that method still has to
    // set the hint text, register the recharge-result observer and open the recharge dialog, so
    // each of these happens once per fragment.
    private boolean isShowFirstRechargeInfo;//只需要初始化一次即可

    private ImageView mAvatarIv;
    private ImageView mCallSmallIv;
    private ImageView mCallReport;
    private RoundImageView mAvatarRiv;
    private TextView mPersonalFollowTv;
    private TextView mNickNameTv;
    private GenderAgeView mGenderAgeView;
    private LevelView mGradeView;
    private TextView mTimeTv;
    private LinearLayout mLlOverTime;
    private TextView tip1_tv;
    private TextView tip2_tv;
    private TextView mTvRechargeHint;
    private TextView mTvCallSecond;
    private TextView mTvCallTop;
    private LinearLayout mCallLaunchLayout;                //拨打中
    private ImageView mCallStopIv;                //拨打中  挂断
    private LinearLayout mCallAcceptLayout;              //接听中
    private ImageView mCallRefuseIv;                      //接听中 拒绝
    private ImageView mCallAcceptIv;                      //接听中 接听
    private LinearLayout mCallCallingLayout;             //通话中
    private ImageView calling_stop_iv;                           //通话中 挂断
    private TUIImageView mCallMicroPhoneIv;                        //通话中 麦克风
    private TUIImageView mCallSpeakerIv;                //通话中 扬声器
    @Autowired
    IMessageService messageService;
    // CallManager singleton, assigned in installViews before initMatchCall and setCallState run;
    // the mute and speaker calls in this class rely on it being set by then.
    private CallManager agoraManage;
    // Obtained from the engine only in the dialing state on channel 1, after joinChannel returns
    // 0, so it stays null for incoming calls and for channel 2; every use checks for null before
    // stopping effect 1010.
    private IAudioEffectManager audioEffectManager;

    // Set by newInstance. When true, the in-call state does not call CallInfoManager.startTime,
    // and a callType 6 call shows its in-call controls at once instead of running the three-second
    // countdown.
    private boolean isFromWindow;
    private CallParam callParam;
    // Becomes true at the end of callAccept on every path that does not return early, including a
    // failed join on channel 1; setCallState uses it in one of the two conditions for showing the
    // income estimate.
    private boolean isMeAnswer;                           //是否是应答状态

    // Added to CallManager.eventHandler in initAgora and removed in onDestroy, both only when
    // callChannel is 1.
    protected EngineEventHandler mEventHandler;       //SDK回调
    private boolean isMute = false;                              //是否闭mic
    private boolean isSpeaker = false;
    private AgoraCallMsg mCallMsg;
    // Income per interval, taken from the call message in installViews; a value of zero suppresses
    // the income estimate in setCallState.
    private float income;
    // Seconds counted for the income estimate, seeded from CallInfoManager.getCallTime and
    // incremented on each tick of the income timer.
    private int incomeTime = 0;
    // Income ticker created at most once by setCallState, guarded by its null check, and cancelled
    // and cleared in onDestroy.
    private Timer timer;
    SystemConfigEntity systemConfig;
    // Set by IxlaVexRefreshEvent. Once it is true, every later successful wish load also calls
    // showIxlaVex, since nothing in this class sets it back.
    private boolean fromIMRefresh;//IM接口调刷新

    // Cleared after the first successful basic-info request in onUserJoined, so later joins skip
    // the lookup.
    private boolean isNeedLoadUserInfo = true;

    private LinearLayout llCallVoiceCalling;

    // Holds either the three-second match countdown or the one-second auto-accept delay, depending
    // on which branch initMatchCall takes; onDestroy cancels whichever one exists.
    private CountDownTimer mCountTimer = null;

    private View llMatchCountDown;
    private TextView tvCountDown;

    private boolean isFromNotice;//是否是从Notice打开的


    // Channel type copied from CallInfoManager in installViews; it is -1 until then. Value 1
    // selects the engine paths (initAgora, joinChannel, sound effect 1010). Value 2 selects the
    // paths that use hangupNetEase and CallManager.onCallEvent.
    private int callChannel = -1;
    // Call channel name, also used as the key for the wish requests; while it is empty,
    // loadTodayIxlaVex sends nothing.
    String channelName = "";
    private TUITextView tvTime;
    private TextView tv_sincere_content;
    private Animation animation;
    // Gates the question button and TruthHeartQuestEvent: false while the question countdown label
    // is running, true once the remaining seconds reach the cutoff.
    private boolean canClick = true;
    private TUIImageView img_heart_say;
    private View llTalkSubject;
    private View view_talk_subject_close;
    private TalkSubjectView aurora_rl_topic_library;
    private TUIImageView tv_gift;
    private TextView tv_invite_call;
    private RecyclerView rl_user_info;
    // Carousel lines from the peer profile, set in initData and appended again when setCallState
    // builds the in-call carousel.
    private String[] titles;

    private VerticalScrollTextView switcher_call;
    private VerticalScrollTextView switcher_calling;
    private TUILinearLayout rlIncomeTip;
    private TextView tvGetUbi;
    private TextView tv_income_time;
    private MZBannerView<IxlaVexData> wishBannerView;
    // Copy of the last loaded wish data's isShow flag; showIxlaVex returns early while it is
    // false.
    private boolean ixlaVexShow = false;
    private TUIFrameLayout llIxlaVexContainer;
    // Null until the first successful loadTodayIxlaVex; the wish mask click and showIxlaVex do
    // nothing until then.
    private IxlaVexBaseData ixlaVexBaseData;
    // Peer profile, read from CallInfoManager in installViews and replaced in onUserJoined when
    // the peer's basic info is fetched. Most methods here dereference its basic section directly,
    // so it must be set before installViews runs.
    private PersonalDetail mPersonalDetail;

    private RelativeLayout rl_batter;
    private ImageView iv_gift_icon;

    private TextView tv_diamond_num;
    private TextView tv_combo;
    private SendGiftAnimView sendGiftAnimView;
    private ImageView iv_icon;//ubi的icon

    // Combo countdown animator, inflated in initProgress. Before each start its duration is reset
    // to the gift's comboTime times 1000, so a comboTime of 3 gives a 3000 ms ring.
    private AnimatorSet progressAnimator;
    // Time of the last accepted combo click, used for the 100 ms throttle in the combo button
    // listener.
    private long lastTime;
    // Gift that the combo button sends again. It is set by the gift dialog's send listener or
    // restored from GiftManager in initProgress, and saved back to GiftManager in onDestroy.
    private SelfSendGiftInfo selectedGiftInfo;//选中的礼物
    private TextView tv_bottom_tip;

    private SVGAImageView erupt;//喷发的svga
    private SVGAParser eruptParser;//svga解析器
    private Animation mGiftAnim;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_chat;
    }


    // Restores the question label and text from the seconds stored in CallInfoManager, then
    // installs the listener that keeps the label counting. The content text stays visible for any
    // positive stored value, even after the label has gone, and clicks on the question button stay
    // blocked while the label shows.
    private void initSincereShowTime() {
        //判断是否显示
        int sincereShowTime = CallInfoManager.getInstance().getSincereShowTime();
        // The label shows while the stored seconds are above 54. The text is the seconds minus 54,
        // so a value of 59 reads "5s".
        if (sincereShowTime - 54 > 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(sincereShowTime - 54 + "s");
            canClick = false;
        } else {
            tvTime.setVisibility(View.GONE);
            canClick = true;
        }

        if (sincereShowTime > 0) {
            tv_sincere_content.setVisibility(View.VISIBLE);
            tv_sincere_content.setText(CallInfoManager.getInstance().getSincereShowContent());
        }
        // The listener's timeChanged receives milliseconds: newTime 57000 gives 57 - 54 = 3, and
        // the label reads 3s. At 54000 or less the label hides and clicks are allowed again.
        // onFinish fades the content with the alpha animation built in installViews, whose end
        // listener hides the text.
        CallInfoManager.getInstance().setSincereShowTimeListener(new CallInfoManager.SincereShowTimeListener() {
            @Override
            public void onFinish() {
                tv_sincere_content.startAnimation(animation);
            }

            @Override
            public void timeChanged(long newTime, String newCountContent) {
                //时间倒计时回调
                long millisUntilFinished = newTime / 1000 - 54;
                if (millisUntilFinished > 0) {
                    tvTime.setText(millisUntilFinished + "s");
                    canClick = false;
                } else {
                    tvTime.setVisibility(View.GONE);
                    canClick = true;
                }
            }
        });


    }

    // Copies the three values straight into fields rather than into an arguments bundle;
    // installViews and initMatchCall read them later.
    public static VoiceChatFragment newInstance(boolean isFromWindow, CallParam callParam, boolean isFromNotice) {
        VoiceChatFragment fragment = new VoiceChatFragment();
        fragment.isFromWindow = isFromWindow;
        fragment.isFromNotice = isFromNotice;
        fragment.callParam = callParam;
        return fragment;
    }

    // Binds every view, hides all per-state layouts, then loads the call data and builds the
    // screen. The order matters. mPersonalDetail and mCallMsg are read before initUserInfo,
    // initData and the income fields use them. agoraManage and initAgora come before initMatchCall
    // and setCallState, which may mute, route audio or join the channel. initProgress and
    // initRewardAnim create the gift views that setCallState and the RxBus observers use.
    @Override
    public void installViews() {
        super.installViews();

        // Sizes the spacer view to the status bar height so the content starts below it.
        findViewById(R.id.v_state_bar_seize_a_seat).getLayoutParams().height = DisplayUtils.getStatusBarHeight(getContext());
        callChannel = CallInfoManager.getInstance().getCallChannelType();
        channelName = CallInfoManager.getInstance().getAgoraChannel();
        llTalkSubject = findViewById(R.id.ll_talk_subject);
        view_talk_subject_close = findViewById(R.id.view_talk_subject_close);
        aurora_rl_topic_library = findViewById(R.id.aurora_rl_topic_library);
        llMatchCountDown = findViewById(R.id.llMatchCountDown);
        tvCountDown = findViewById(R.id.tvCountDown);
        mAvatarIv = findViewById(R.id.avater_iv);
        mCallSmallIv = findViewById(R.id.call_small_iv);
        mCallReport = findViewById(R.id.call_voice_report);

        mAvatarRiv = findViewById(R.id.avater_riv);
        mPersonalFollowTv = findViewById(R.id.personal_follow_tv);
        mNickNameTv = findViewById(R.id.nickname_tv);
        mGenderAgeView = findViewById(R.id.gender_age_view);
        mGradeView = findViewById(R.id.grade_view);
        mTimeTv = findViewById(R.id.time_tv);
        mLlOverTime = findViewById(R.id.ll_over_time);
        mTvRechargeHint = findViewById(R.id.tv_recharge_hint);
        mTvCallSecond = findViewById(R.id.tv_call_second);
        mTvCallTop = findViewById(R.id.tv_call_top);
        mTvCallTop.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tip1_tv = findViewById(R.id.tip1_tv);
        tip2_tv = findViewById(R.id.tip2_tv);

        mCallLaunchLayout = findViewById(R.id.call_launch_layout);
        mCallStopIv = findViewById(R.id.call_stop_iv);

        mCallAcceptLayout = findViewById(R.id.call_accept_layout);
        mCallRefuseIv = findViewById(R.id.call_refuse_iv);
        mCallAcceptIv = findViewById(R.id.call_accept_iv);

        mCallCallingLayout = findViewById(R.id.call_calling_layout);
        mCallMicroPhoneIv = findViewById(R.id.call_microphone_iv);
        mCallSpeakerIv = findViewById(R.id.call_speaker_iv);
        calling_stop_iv = findViewById(R.id.calling_stop_iv);
        img_heart_say = findViewById(R.id.img_heart_say);
        TUIImageView iv_recharge = findViewById(R.id.iv_recharge);
        // Opens the half-screen recharge page. The URL comes from system config when it is loaded
        // and from a string resource otherwise; both get the same fixed query string appended.
        iv_recharge.setOnClickListener(v -> {
            SystemConfigEntity systemConfig = ConfigManager.getInstance().getSystemConfig();
            if (systemConfig == null) {
                MainRouter.openTransWebOrStack(getString(R.string.new_main_recharge_url) + "?rid=0&needRecharge=0", null, true);
            } else {
                MainRouter.openTransWebOrStack(systemConfig.getBackConfigParameters().getRechargeUbiHalfScreenUrl() + "?rid=0&needRecharge=0", null, true);
            }
        });
        // The recharge button shows only when UserCache.getGender2 returns 1; the topic button
        // below takes its gender from the login user info instead.
        if (UserCache.getGender2() == 1) {
            iv_recharge.setVisibility(View.VISIBLE);
        } else {
            iv_recharge.setVisibility(View.GONE);
        }
        //扬声器默认关
        mCallMicroPhoneIv.setSelected(isMute);
        mCallSpeakerIv.setSelected(isSpeaker);

        TUIImageView tv_topic = findViewById(R.id.tv_topic);
        if (UserCache.getLoginInfo().getUserInfo().getGender() == 2) {
            tv_topic.setVisibility(View.VISIBLE);
        } else {
            tv_topic.setVisibility(View.GONE);
        }
        rl_user_info = findViewById(R.id.rl_user_info);
        tv_gift = findViewById(R.id.tv_gift);

        switcher_call = findViewById(R.id.switcher_call);
        switcher_calling = findViewById(R.id.switcher_calling);
        rlIncomeTip = findViewById(R.id.rl_income_tip);//通话中顶部展示收益
        tvGetUbi = findViewById(R.id.tv_get_ubi);
        tv_income_time = findViewById(R.id.tv_income_time);
        tv_invite_call = findViewById(R.id.tv_invite_call);
        tvTime = findViewById(R.id.tv_time);
        tv_sincere_content = findViewById(R.id.tv_sincere_content);
        // Every state-specific view starts hidden here; setCallState and initMatchCall reveal the
        // ones that belong to the current call state.
        mCallCallingLayout.setVisibility(View.GONE);
        calling_stop_iv.setVisibility(View.GONE);
        tvGetUbi.setVisibility(View.GONE);
        tv_income_time.setVisibility(View.GONE);
        mCallLaunchLayout.setVisibility(View.GONE);
        mCallAcceptLayout.setVisibility(View.GONE);
        mCallSmallIv.setVisibility(View.INVISIBLE);
        mCallReport.setVisibility(View.INVISIBLE);
        tv_gift.setVisibility(View.GONE);
        rlIncomeTip.setVisibility(View.GONE);
        rl_user_info.setVisibility(View.GONE);
        switcher_calling.setVisibility(View.GONE);

        llCallVoiceCalling = (LinearLayout) findViewById(R.id.ll_call_voice_calling);
        llIxlaVexContainer = (TUIFrameLayout) findViewById(R.id.ll_with_gift_container);
        wishBannerView = (MZBannerView) findViewById(R.id.mzbv_day_desire);
        tv_bottom_tip = (TextView) findViewById(R.id.tv_bottom_tip);
        systemConfig = ConfigManager.getInstance().getSystemConfig();
        // An 800 ms fade from opaque to transparent, started by the question listener's onFinish.
        // The end listener clears the animation and hides the content, so the text does not snap
        // back to full opacity.
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束的时候隐藏
                tv_sincere_content.clearAnimation();
                tv_sincere_content.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 添加点击监听
        mCallSmallIv.setOnClickListener(this);
        mCallReport.setOnClickListener(this);
        mPersonalFollowTv.setOnClickListener(this);
        mCallStopIv.setOnClickListener(this);
        mCallRefuseIv.setOnClickListener(this);
        mCallAcceptIv.setOnClickListener(this);
        mCallMicroPhoneIv.setOnClickListener(this);
        mCallSpeakerIv.setOnClickListener(this);
        calling_stop_iv.setOnClickListener(this);
        img_heart_say.setOnClickListener(this);
        tv_topic.setOnClickListener(this);
        mTvCallTop.setOnClickListener(this);
        tv_gift.setOnClickListener(this);

        // Both values must already be in CallInfoManager, because the call message is dereferenced
        // at once for the income and the invite tip.
        mPersonalDetail = CallInfoManager.getInstance().getPersonal();
        mCallMsg = CallInfoManager.getInstance().getCallMsg();
        income = mCallMsg.getIncome();
        incomeTime = CallInfoManager.getInstance().getCallTime();
        if (!TextUtils.isEmpty(mCallMsg.getInviteCallTipMsg())) {
            tv_invite_call.setText(mCallMsg.getInviteCallTipMsg());
            tv_invite_call.setVisibility(View.VISIBLE);
        } else {
            tv_invite_call.setVisibility(View.GONE);
        }
        initUserInfo();
        agoraManage = CallManager.getInstance();
        // Only channel 1 uses the engine, so handlers are registered only for that channel;
        // channel 2 skips initAgora entirely.
        if (callChannel == 1) {
            initAgora();
        }


        initData();//填数据
        initProgress();
        initRewardAnim();
        // setCallState runs after the gift and reward views are bound, because its in-call branch
        // shows the gift button and the wish container. The observer is registered afterwards, so
        // timeChanged only reaches views that are already bound.
        setCallState();
        initWithBanner(channelName);
        CallInfoManager.getInstance().registObserver(this);
        // 设置背景图片
        setBgAvatar();
        // Icons are set from the stored mute and speaker flags after setCallState, overriding the
        // defaults applied earlier in this method.
        mCallMicroPhoneIv.setSelected(CallInfoManager.getInstance().isMute());
        mCallSpeakerIv.setSelected(CallInfoManager.getInstance().isSpeak());

        initSincereShowTime();
        initMatchCall();

        TextView call_video_title = findViewById(R.id.t_call_video_title);
        if (getActivity() != null) {
            int callType = CallInfoManager.getInstance().getCallMsg().getCallType();
            // Call types 6 through 11, or order type 11, get the match-call title: callType 9
            // shows 速配通话, while callType 2 shows 普通通话. With no activity attached the title is left
            // empty.
            if (callType == 6 ||
                    callType == 7 ||
                    callType == 8 ||
                    callType == 9 ||
                    callType == 10 ||
                    callType == 11 ||
                    CallInfoManager.getInstance().getCallMsg().getOrderType() == 11) {
                call_video_title.setText("速配通话");
            } else {
                call_video_title.setText("普通通话");
            }
        } else {
            call_video_title.setText("");
        }

        setAudioViolationState();
    }


    private void initNERtcInfo() {
    }

    public void initAgora() {
        // Initialises CallManager with the application context and FALSE, then adds two handlers
        // to the shared event handler: this fragment's handler, which onDestroy removes, and the
        // network-quality checker's handler.
        CallManager.init(mActivity.getApplicationContext(), Boolean.FALSE);
        EngineEventHandler handler = mEventHandler = new EngineEventHandler();
        CallManager.eventHandler.addHandler(handler);
        CallManager.eventHandler.addHandler(CheckCallNetQualityUtil.getInstance().getEventHandler());
        LogUtil.log(TAG_MODULE, TAG, "initAgora - sdk初始化成功 - oid - " + CallInfoManager.getInstance().getOrderId());
    }


    private void showOrRefreshNoTimeHint() {
        //显示时间//
        if (mTvCallSecond != null) {
            // Called on the UI thread from timeChanged each second once the remaining paid seconds
            // fall below the recharge threshold. The seconds label is refreshed on every call. The
            // hint text, the RechargeResultEvent observer and the recharge dialog are set up only
            // on the first call. Finally it makes sure the hint views are shown.
            mTvCallSecond.setText(CallInfoManager.getInstance().remainingCallsSeconds + "s");
        }
        //每次只弹窗一次
        if (!isShowFirstRechargeInfo) {
            isShowFirstRechargeInfo = true;//只需要弹出一次
            initReceiverRechargeResultEvent();//只需要注册一次
            String tips4 = CallInfoManager.getInstance().tips4;
            if (tips4 != null) {
                mTvRechargeHint.setText(tips4);
            }
            showFirstRechargeDialog(CallInfoManager.getInstance().remainingCallsSeconds, CallInfoManager.getInstance().offerReminderMessage);
        }
        //显示提示语
        showOrHideFirstRechargeView(false);
    }

    private CallNoTimeRechargeDialog mCallNoTimeRechargeDialog;

    private void showFirstRechargeDialog(int second, String msg) {
        // Opens the recharge dialog with type 1, the remaining seconds and the reminder message.
        // The reference is kept so a recharge result can force the dialog closed; the top-link
        // click calls this again and replaces the reference.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("remainderSeconds", second);

        bundle.putString("offerReminderMessage", msg);
        mCallNoTimeRechargeDialog = BaseDialogFragment.showDialog(getActivity(),
                CallNoTimeRechargeDialog.class, bundle);
    }


    private void initReceiverRechargeResultEvent() {
        // On any recharge result it clears CallInfoManager.isShow, so timeChanged stops
        // decrementing the remaining seconds and takes its hide branch. It then hides the hint
        // views and force-closes the dialog if it is still held.
        observerRxBus(RechargeResultEvent.class, event -> {
            CallInfoManager.getInstance().isShow = false;
            showOrHideFirstRechargeView(true);
            //充值成功，强制关闭弹窗
            if (mCallNoTimeRechargeDialog != null) {
                mCallNoTimeRechargeDialog.enforceClose();
                mCallNoTimeRechargeDialog = null;
            }
        });
    }


    private void showOrHideFirstRechargeView(boolean isEnd) {
        // Changes visibility only when both views agree. isEnd true hides them only if both are
        // visible; false shows them only if both are gone. A mixed pair, such as the hint visible
        // and the overtime row gone, is left unchanged.
        if (isEnd) {//超时
            if (mLlOverTime != null && mLlOverTime.getVisibility() == View.VISIBLE &&
                    mTvRechargeHint != null && mTvRechargeHint.getVisibility() == View.VISIBLE) {
                mTvRechargeHint.setVisibility(View.GONE);
                mTvRechargeHint.setVisibility(View.GONE);
                //隐藏时间
                mLlOverTime.setVisibility(View.GONE);
                mLlOverTime.setVisibility(View.GONE);
            }

        } else {
            if (mLlOverTime != null && mLlOverTime.getVisibility() == View.GONE &&
                    mTvRechargeHint != null && mTvRechargeHint.getVisibility() == View.GONE) {
                mTvRechargeHint.setVisibility(View.VISIBLE);
                mTvRechargeHint.setVisibility(View.VISIBLE);

                //显示时间
                mLlOverTime.setVisibility(View.VISIBLE);
                mLlOverTime.setVisibility(View.VISIBLE);

            }
        }
    }


    private void showIxlaVexCallDialog(int type) {
        // Opens the wish dialog for this channel; the caller passes type 1 when the wish owner is
        // the current user and 2 otherwise. Pushed wishes replace the banner pages with a copy of
        // the list, with autoplay only when there is more than one page. A gift request from a
        // wish opens the gift dialog preset to that gift.
        Bundle bundle = new Bundle();
        bundle.putString("chatChannelName", channelName);
        bundle.putInt("showRoomMode", type);
        bundle.putInt("chatChannelStatus", 1);

        IxlaVexDialog ixlaVexDialog = BaseDialogFragment.showDialog(getActivity(), IxlaVexDialog.class, bundle);
        if (ixlaVexDialog != null) {
            ixlaVexDialog.setListener(new IxlaVexDialog.IxlaVexListener() {
                @Override
                public void onPushIxlaVex(List<IxlaVexData> data) {
                    List<IxlaVexData> list = new ArrayList<>();
                    // A null list from the dialog becomes an empty page set rather than leaving
                    // the old pages.
                    if (data != null) {
                        list.addAll(data);
                    }
                    wishBannerView.setPages(list, IxlaVexVoiceBannerHolder::new);
                    if (list.size() > 1) {
                        wishBannerView.start();
                    }
                }

                @Override
                public void sendGift(IxlaVexData data) {
                    showGiftDialogFragment(data);
                }
            });
        }
    }

    private void initMatchCall() {
        // Chooses the start path by call type. Type 6 runs a three-second countdown and then
        // accepts, or shows the in-call controls at once when reopened from the window. Type 11
        // accepts immediately, without the permission request. Any other type opened from a
        // notification auto-accepts through the permission request after one second.
        if (mCallMsg != null) {
            //判断类型
            if (mCallMsg.getCallType() == 6) {
                llCallVoiceCalling.setVisibility(View.GONE);
                tv_gift.setVisibility(View.GONE);
                mCallLaunchLayout.setVisibility(View.GONE);
                mCallAcceptLayout.setVisibility(View.GONE);
                if (isFromWindow) {
                    mCallCallingLayout.setVisibility(View.VISIBLE);
                    calling_stop_iv.setVisibility(View.VISIBLE);
                    llCallVoiceCalling.setVisibility(View.VISIBLE);
                    tv_gift.setVisibility(View.VISIBLE);
                }
                if (agoraManage != null) {
                    agoraManage.logUserGender();
                }
                if (!isFromWindow) {
                    llMatchCountDown.setVisibility(View.VISIBLE);
                    //开始3秒倒计时接听
                    tv_bottom_tip.setVisibility(View.GONE);
                    // The countdown is built only once; start always runs it from three seconds.
                    if (mCountTimer == null) {
                        rlIncomeTip.setVisibility(View.GONE);
                        tv_gift.setVisibility(View.GONE);
                        mCountTimer = new CountDownTimer(3 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // CountDownTimer ticks report slightly less than a whole second
                                // left, so integer division plus one shows 3, 2, 1: 2990 / 1000 +
                                // 1 = 3, and 990 / 1000 + 1 = 1.
                                tvCountDown.setText(String.valueOf((millisUntilFinished / 1000 + 1)));
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends, it accepts the call, then reveals the
                                // in-call controls and gift button and calls showIxlaVex.
                                callAccept();
                                llMatchCountDown.setVisibility(View.GONE);
                                updateSendGiftView();
                                mCallCallingLayout.setVisibility(View.VISIBLE);
                                calling_stop_iv.setVisibility(View.VISIBLE);
                                llCallVoiceCalling.setVisibility(View.VISIBLE);
                                tv_gift.setVisibility(View.VISIBLE);
                                showIxlaVex();
                            }
                        };
                    }
                    mCountTimer.start();
                } else {
                    updateSendGiftView();
                }
            } else if (mCallMsg.getCallType() == 11) {
                callAccept();
            } else {
                // 通知栏弹出的呼叫
                if (isFromNotice) {
                    // A one-second delay before auto-accepting a call opened from a notification.
                    // Unlike callType 11, this path goes through acceptPermission, so refused
                    // permissions hang up.
                    mCountTimer = new CountDownTimer(1 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            acceptPermission();
                            LogUtil.log(TAG_MODULE, TAG, "触发了通知栏语音点击接听按钮");
                        }
                    };
                    mCountTimer.start();
                }
            }
        }
    }


    private void changeMic(boolean isManual) {//是否手动控制
        // Manual calls toggle the mute flag; automatic calls force mute on. The result is stored
        // in CallInfoManager, applied to the engine and mirrored by the icon. openMicAndUnlockMic
        // also passes true, so after CloseMicAndLockMic has set mute, it toggles back to unmuted.
        if (isManual) {
            isMute = !isMute;
        } else {
            isMute = true;
        }
        CallInfoManager.getInstance().setMute(isMute);
        agoraManage.setLocalAudioMuted(isMute);
        mCallMicroPhoneIv.setSelected(isMute);
        LogUtil.log(TAG_MODULE, TAG, "setMute - 麦克风切换[" + (isMute ? "闭麦成功" : "关闭闭麦") + "]");
    }


    private void initUserInfo() {
        // Builds the four profile lines shown in the two-column grid before the call connects.
        // When the peer's gender is 1 the lines are age, occupation, build and income; otherwise
        // they are age, star sign, build and location. Empty values and -- become 无. If the basic
        // section is null, the grid gets no adapter.
        List<String> strings = new ArrayList<>();
        PersonalDetailBasic basic = mPersonalDetail.getBasic();
        if (basic == null) return;
        int gender = basic.getGender();
        if (gender == 1) {
            strings.add("年龄：" + ((basic.getAge() == 0) ? "无" : (basic.getAge() + "岁")));
            strings.add("职业：" + ((TextUtils.isEmpty(basic.getOccupation()) || "--".equals(basic.getOccupation())) ? "无" : basic.getOccupation()));
            String weight = "";
            // Build text: height 170 with weight 0 gives 170cm followed by a trailing space;
            // height 0 with weight 50 gives a leading space before 50kg; both zero give 无.
            if (((basic.getHeight() == 0) && (basic.getWeight() == 0))) {
                weight = "无";
            } else {
                weight = ((basic.getHeight() == 0) ? "" : (basic.getHeight() + "cm")) + " ";
                weight += (basic.getWeight() == 0) ? "" : (basic.getWeight() + "kg");
            }
            strings.add("身材：" + weight);
            strings.add("收入：" + ((TextUtils.isEmpty(basic.getRevenue()) || "--".equals(basic.getRevenue())) ? "无" : basic.getRevenue()));
        } else {
            strings.add("年龄：" + ((basic.getAge() == 0) ? "无" : (basic.getAge() + "岁")));
            strings.add("星座：" + ((TextUtils.isEmpty(basic.getHoroscope()) || "--".equals(basic.getHoroscope())) ? "无" : (basic.getHoroscope())));
            String weight = "";
            if (((basic.getHeight() == 0) && (basic.getWeight() == 0))) {
                weight = "无";
            } else {
                weight = ((basic.getHeight() == 0) ? "" : (basic.getHeight() + "cm")) + " ";
                weight += (basic.getWeight() == 0) ? "" : (basic.getWeight() + "kg");
            }
            strings.add("身材：" + weight);
            String city = "无";
            if (!TextUtils.isEmpty(basic.getAddress()) && !"--".equals(basic.getAddress())) {
                // Location keeps only the last space-separated token, so an address of the form A
                // B C shows C.
                String[] split = basic.getAddress().split(" ");
                city = split[split.length - 1];
            }
            strings.add("位置：" + city);
        }

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rl_user_info.setLayoutManager(manager);
        // The adapter also receives the gender, matching the two line sets built above.
        BaseQuickAdapter adapter = new UserInfoAdapter(gender);
        rl_user_info.setAdapter(adapter);
        adapter.setList(strings);

    }

    @Override
    public void onClick(View view) {
        // super.onClick runs before the double-click filter, so it sees every click; only the
        // branches below are throttled by ClickUtils.
        super.onClick(view);

        if (ClickUtils.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.call_small_iv) {
            LogUtil.log(TAG_MODULE, TAG, "inWindow - 点击缩放按钮");
            RxBus.getDefault().post(new CallVoiceEvent(2));
        } else if (view.getId() == R.id.call_voice_report) {
            // 点击举报按钮
            if (callChannel == 2) {
                // On channel 2 the report first stores this fragment's callParam in
                // CallInfoManager, then posts CallReportEvent.
                CallInfoManager.getInstance().setCallParam(callParam);
            }
            LogUtil.log(TAG_MODULE, TAG, "report - 点击了举报按钮");
            RxBus.getDefault().post(new CallReportEvent());
        } else if (view.getId() == R.id.personal_follow_tv) {
            // Follows the peer with status 1. On success, the follow flag on CallInfoManager's
            // stored profile is set to the opposite of this fragment's profile flag, and the
            // button hides. A failed request leaves the button visible.
            FollowUserStatusRequest statusRequest = new FollowUserStatusRequest();
            List<String> uids = new ArrayList<>();
            uids.add(mPersonalDetail.getBasic().getUserId());
            statusRequest.setUidRels(uids);
            statusRequest.setStatus(1);
            BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(statusRequest, new AresSubscriber<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse httpResponse) {
                    CallInfoManager.getInstance().getPersonal().setFollow(!mPersonalDetail.isFollow());
                    mPersonalFollowTv.setVisibility(View.GONE);
                }
            });

        } else if (view.getId() == R.id.call_refuse_iv) {
            // 点击拒绝按钮
            if (callChannel == 2) {
                // Refusing an incoming call hangs up with hangUp(true, false), while the two
                // hang-up buttons use the no-argument form.
                yxRtcHangup();
            }
            CallInfoManager.getInstance().hangUp(true, false);
            LogUtil.log(TAG_MODULE, TAG, "hangup - 触发了拒绝按钮");
        } else if (view.getId() == R.id.call_accept_iv) {
            // 点击接听按钮
            acceptPermission();
            LogUtil.log(TAG_MODULE, TAG, "触发了接听按钮");
        } else if (view.getId() == R.id.call_microphone_iv) {
            // Mic clicks are ignored while CloseMicAndLockMic holds the lock.
            if (lockMicClick) {
                return;
            }
            changeMic(true);//改变状态
        } else if (view.getId() == R.id.call_speaker_iv) {

            // Toggles the speaker flag and stores it, routes audio and sets playback volume
            // through CallManager, and mirrors the flag on the icon.
            isSpeaker = !isSpeaker;
            CallInfoManager.getInstance().setSpeak(isSpeaker);
            agoraManage.setSpeakerphoneEnabled(isSpeaker);
            agoraManage.setPlaybackVolume(isSpeaker);
            mCallSpeakerIv.setSelected(isSpeaker);
            LogUtil.log(TAG_MODULE, TAG, "setSpeak - 扩音切换[" + (isSpeaker ? "扩音成功" : "关闭扩音") + "]");

        } else if (view.getId() == R.id.calling_stop_iv) {
            // The in-call hang-up asks for confirmation first, using the configured tip when
            // present and a built-in message as the fallback. The cancel button, labelled 狠心挂断,
            // hangs up; the submit button, 再想想, only dismisses the dialog.
            AppTextMapEntity appTextMap = ConfigManager.getInstance().getAppTextMap();
            String msg = TextUtils.isEmpty(appTextMap.getMatchHangUpTip()) ? "千万人之中相遇的缘分❤️， 不再聊聊就挂断么" : appTextMap.getMatchHangUpTip();
            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "狠心挂断");
            bundle.putString("intent_submit", "再想想");
            bundle.putString("intent_content", msg);
            CommonConfirmDialog confirmDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
            confirmDialog.setArguments(bundle);
            confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                @Override
                public void selectCancel() {
                    LogUtil.log(TAG_MODULE, TAG, "hangUp - 用户主动点击了挂断按钮");
                    yxRtcHangup();
                    CallInfoManager.getInstance().hangUp();
                }


                @Override
                public void selectSubmit() {
                    confirmDialog.dismiss();
                }

            });


        } else if (view.getId() == R.id.call_stop_iv) {


            //点击挂断按钮
            LogUtil.log(TAG_MODULE, TAG, "hangUp - 用户主动点击了挂断按钮");
            yxRtcHangup();
            CallInfoManager.getInstance().hangUp();

        } else if (view.getId() == R.id.img_heart_say) {
            // Blocked while a question countdown runs. On success the question is shown with a 5s
            // label, and CallInfoManager.startSincereShowTime starts the countdown that feeds the
            // listener set in initSincereShowTime.
            if (!canClick)
                return;
            BizLayer.getInstance().getMessageModule().getTruthHeartQuest(new AresSubscriber<SincereResponse>() {
                @Override
                public void onSuccess(SincereResponse sincereResponse) {
                    tvTime.setVisibility(View.VISIBLE);
                    tv_sincere_content.setVisibility(View.VISIBLE);
                    tv_sincere_content.setText(sincereResponse.getTruthHeartQuest());
                    canClick = false;
                    tvTime.setText("5s");
                    CallInfoManager.getInstance().startSincereShowTime(sincereResponse.getTruthHeartQuest());
                }
            });


        } else if (view.getId() == R.id.tv_topic) {
            showTalkSubject();
        } else if (view.getId() == R.id.tv_call_top) {
            //充值窗口
            showFirstRechargeDialog(CallInfoManager.getInstance().remainingCallsSeconds, CallInfoManager.getInstance().offerReminderMessage);
        } else if (view.getId() == R.id.tv_gift) {
            // Null opens the gift dialog with no preset gift.
            showGiftDialog(null);
            LogUtil.log(TAG_MODULE, TAG, "showGiftDialog - 触发了礼物弹窗");
        }
    }

    //接听
    private void callAccept() {
        // Accepts the call. With no network it stops; when the call message forbids answering it
        // hangs up; otherwise it joins the channel on channel 1 and moves to the in-call state.
        // Any isEnableAnswer above 0 hangs up, only the value 1 also records the shortfall and
        // posts UmoneyNotEnoughEvent, and channel 2 also tells the server with type 4.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showMessage("网络未连接");
            LogUtil.log(TAG_MODULE, TAG, "callAccept - 网络未连接");
            return;
        }
        if (mCallMsg.getIsEnableAnswer() > 0) {
            if (mCallMsg.getIsEnableAnswer() == 1) {
                LogUtil.log(TAG_MODULE, TAG, "callAccept - 为余额不足，弹余额不足弹窗");
                AnalyticsTracker.getInstance().trackUmoneyNotEnough(mPersonalDetail.getBasic().getUserId(), mPersonalDetail.getBasic().getUserName(), "语音通话");
                RxBus.getDefault().post(new UmoneyNotEnoughEvent(0, true));
            }
            CallInfoManager.getInstance().hangUp();
            if (callChannel == 2) {
                hangupNetEase(4);
            }
            return;
        }
        //通知SDK，加入频道
        if (callChannel == 1) {
            // Joins with an empty token and empty extra info, using the account id parsed as the
            // integer uid; a non-numeric id throws NumberFormatException. A return of 0 sets state
            // 3 and redraws before joining the chat room; any other code is shown to the user and
            // the activity finishes.
            int ret = CallManager.engine.joinChannel("", channelName, "", Integer.parseInt(UserCache.getAccid()));

            if (ret == 0) {
                //接听成功
                CallInfoManager.getInstance().setCallState(3);
                setCallState();
                LogUtil.log(TAG_MODULE, TAG, "callAccept - 点击接听成功");
                //加入聊天室
                joinChatRoom(channelName);
            } else {
                ToastUtil.showMessage("接听失败，错误码[" + ret + "]");
                LogUtil.log(TAG_MODULE, TAG, "callAccept - 接听失败，错误码[" + ret + "]");
                //加入失败回退
                mActivity.finish();
            }

        }
        // Reached on every path that did not return early, including channel 2 and a failed join.
        isMeAnswer = true;
    }

    /**
     * 权限申请
     */
    private void acceptPermission() {
        // Requests both audio permissions with a rationale. Granting runs callAccept and shows
        // acceptMsg; refusing hangs up through permissionHangUp.
        List<String> strings = new ArrayList<>();
        strings.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        strings.add(Manifest.permission.RECORD_AUDIO);
        PermissionRequester.getInstance().requestWithRationale(mActivity, strings, "语音通话", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> permissionList) {
                callAccept();
                ToastUtil.showMessage(acceptMsg);
            }

            @Override
            public void notOpen(List<String> permissionDeniedList, String intentions) {
                permissionHangUp();
            }
        });
    }

    /**
     * 没有权限点击了接听，自动挂断
     */
    public void permissionHangUp() {
        // Hangs up after the audio permissions were refused, on channel 1 only. The first hangUp
        // argument is true when the call was still in the incoming state 2, and the looping
        // connecting effect is stopped and unloaded if it was loaded.
        LogUtil.log(TAG_MODULE, TAG, "permissionHangUp - 没有权限时候的挂断");
        if (callChannel == 1) {
            CallInfoManager.getInstance().hangUp(CallInfoManager.getInstance().getCallState() == 2, true);
            //主动结束时循环播放停止
            if (audioEffectManager != null) {
                audioEffectManager.stopEffect(1010);
                audioEffectManager.unloadEffect(1010);//释放音频播放文件
            }
        }
    }

    private void hangupNetEase(final int type) {
        // Does nothing unless callChannel is 2; otherwise it tells the server the channel was hung
        // up with the given type and only logs on success.
        if (callChannel != 2) {
            return;
        }
        BizLayer.getInstance().getMessageModule().hangupNetEase(channelName, type, new AresSubscriber<SincereResponse>() {
            @Override
            public void onSuccess(SincereResponse resource) {
                LogUtil.log(TAG_MODULE, TAG, "hangupNetEase - 执行挂断操作接口");
            }

        });
    }


    private void yxRtcHangup() {
    }

    private void initProgress() {
        // Binds the combo-send views and wires three flows. The send-view listener handles reward
        // effects and combo messages. The combo button checks the balance, sends again and
        // restarts the countdown ring. A saved combo, such as the one onDestroy stores, is
        // restored when it matches this peer. The RxBus observers are registered last, through
        // initRxBus.
        rl_batter = findViewById(R.id.rl_batter);
        DonutProgress crusetBar = findViewById(R.id.donut_progress);
        tv_diamond_num = findViewById(R.id.tv_diamond_num);
        iv_gift_icon = findViewById(R.id.iv_gift_icon);
        tv_combo = findViewById(R.id.tv_combo);
        iv_icon = findViewById(R.id.iv_icon);
        sendGiftAnimView = findViewById(R.id.view_self_send_gift);
        iv_icon.setImageResource(R.mipmap.icon_ubi_money_new);
        sendGiftAnimView.setSendGiftListener(new SendGiftAnimView.GiftSendListener() {
            @Override
            public void sendGift(SelfSendGiftInfo data, boolean hasPermission) {
            }

            @Override
            public void sendUbiGift(SendGiftResult result, SelfSendGiftInfo info) {
                // Reward effects run only when the result carries reward info with a non-zero
                // multiple. A coin-drop URL plays the SVGA eruption, which is hidden again 3000 ms
                // later whether or not decoding has finished.
                if (result.getRewardInfo() == null || result.getRewardInfo().getMultiple() == 0) return;
                if (!TextUtils.isEmpty(result.getRewardInfo().getCoinDropUrl())) {
                    startAnim(result.getRewardInfo().getCoinDropUrl());
                    handler.postDelayed(() -> {
                        erupt.setVisibility(View.GONE);
                    }, 3000);
                }
                sendGiftAnimView.showRewardEffect(result.getRewardInfo());
            }

            @Override
            public void sendComboGift(SelfSendGiftInfo data) {
                // The combo count comes from selectedGiftInfo, not from the data argument.
                tv_combo.setText("x " + selectedGiftInfo.getGiftNum());
                sendComboMessage(data);
            }
        });
        crusetBar.setStartingDegree(270);
        rl_batter.setVisibility(View.GONE);
        rl_batter.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接,请稍后重试");
                return;
            }
            // Clicks closer than 100 ms apart are dropped before any balance check.
            if (System.currentTimeMillis() - lastTime < 100) {
                return;
            }
            lastTime = System.currentTimeMillis();
            if (selectedGiftInfo != null) {
                if (selectedGiftInfo.getIsWareHouse() == 1) {
                    // Warehouse gifts compare the count shown in tv_diamond_num with the gift
                    // number, so a shown 3 against a gift number of 5 is refused. The text must
                    // parse as a number, or parseFloat throws.
                    float num = Float.parseFloat(tv_diamond_num.getText().toString().trim());
                    if (num < (selectedGiftInfo.getGiftNum())) {
                        //余额不足
                        ToastUtil.showMessage("您的礼物数量不足");
                        return;
                    }
                } else {
                    // Paid gifts cost worth times count. For type 1398, the balance minus the
                    // activity balance must cover the cost: balance 100, activity 30 and cost 80
                    // leave 70, so the send is refused with a toast. Other types only need a
                    // balance of at least the cost.
                    double totalPrice = selectedGiftInfo.getWorth() * selectedGiftInfo.getGiftNum();
                    double balance = GiftManager.getInstance().getBalance();//账户总的
                    double cashBalance = GiftManager.getInstance().getActivityBalance();
                    if (selectedGiftInfo.getTypeId() == 1398) {
                        if (balance - cashBalance < totalPrice) {
                            AnalyticsTracker.getInstance().trackUmoneyNotEnough(mPersonalDetail.getBasic().getUserId(), mPersonalDetail.getBasic().getUserName(), "私聊送礼");
                            ToastUtil.showMessage("活动U币无法赠送幸运礼物");
                            RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
                            return;
                        }

                    } else {
                        if (balance < totalPrice) {
                            //余额不足
                            AnalyticsTracker.getInstance().trackUmoneyNotEnough(mPersonalDetail.getBasic().getUserId(), mPersonalDetail.getBasic().getUserName(), "私聊送礼");
                            RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
                            return;
                        }
                    }

                }
                //播放礼物动画
                sendGiftAnimView.sendRoomGift(selectedGiftInfo, null);
                //播放动画
                iv_gift_icon.startAnimation(mGiftAnim);
                // end() fires onAnimationEnd, which hides the combo button; the following start
                // fires onAnimationStart, which shows it again. Each click therefore restarts the
                // ring from the beginning.
                if (progressAnimator.isRunning()) {
                    progressAnimator.end();
                }
                progressAnimator.setDuration(selectedGiftInfo.getComboTime() * 1000);
                progressAnimator.start();
            }
        });
        Typeface fontfaceEnglish = Typeface.createFromAsset(mActivity.getAssets(), "fonts/num2.ttf");
        tv_combo.setTypeface(fontfaceEnglish);
        mGiftAnim = AnimationUtils.loadAnimation(mActivity, com.eltalin.base.R.anim.anim_num_batter);

        // Restores a saved combo when the saved gift's user name matches the peer and GiftManager
        // still has its batter info. Progress runs from time / comboTime / 10 down to 0 over time
        // milliseconds: time 4000 and comboTime 5 give 80, which falls to 0 over 4 seconds.
        SelfSendGiftInfo info = GiftManager.getInstance().getComboGiftInfo();
        if (info != null) {
            if (mPersonalDetail.getBasic().getUserName().equals(info.getUserName())) {
                GiftBatterInfo giftBatterInfo = GiftManager.getInstance().getBatterInfo(info.getGiftId());
                if (giftBatterInfo != null) {
                    selectedGiftInfo = info;
                    setRlBatter(View.VISIBLE);
                    tv_combo.setText("x " + info.getGiftNum());
                    ImageLoadUtil.loadImage(mActivity, info.getGiftIcon(), iv_gift_icon);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(crusetBar, "progress", (float) giftBatterInfo.getTime() / info.getComboTime() / 10f, 0);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(objectAnimator);
                    animatorSet.setDuration(giftBatterInfo.getTime());
                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            setRlBatter(View.GONE);
                            RxBus.getDefault().post(new ShowUbiGiftEvent(false));
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            setRlBatter(View.VISIBLE);
                            RxBus.getDefault().post(new ShowUbiGiftEvent(true));
                        }
                    });


                }


            }
        }


        // This animator is inflated after the restore block and drives the ring for every new
        // send; its listeners keep the combo button and ShowUbiGiftEvent in step with the
        // countdown.
        progressAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.anim.progress_anim);
        progressAnimator.setTarget(crusetBar);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setRlBatter(View.GONE);
                RxBus.getDefault().post(new ShowUbiGiftEvent(false));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setRlBatter(View.VISIBLE);
                RxBus.getDefault().post(new ShowUbiGiftEvent(true));
            }
        });
        initRxBus();
    }

    private void initRewardAnim() {
        // The eruption view plays once and clears its frame after stopping. The parser created
        // here is used by startAnim for both URLs and assets, so this must run before any reward
        // arrives.
        erupt = findViewById(R.id.erupt);
        erupt.setLoops(1);
        erupt.setClearsAfterStop(true);
        eruptParser = new SVGAParser(mActivity);
    }


    private void initRxBus() {
        observerRxBus(ShowPrivateGiftComboAnimEvent.class, event -> {
            SendGiftAnimViewInfo viewInfo = new SendGiftAnimViewInfo(event.getFromNick(), event.getFromAvatar(), event.getToNick(), event.getGiftIcon(), event.getGiftUnit(), event.getGiftNum(), event.getSound_file(), event.getGiftName(), event.getGiftId());
            // Combo gifts announced by the event are shown with the quick gift animation, built
            // from the event's fields.
            sendGiftAnimView.showGiftQuick(viewInfo);
        });

        observerRxBus(UpdateUbiEvent.class, event -> {
            // Shows the balance truncated to an int, so a balance of 12.7 appears as 12.
            tv_diamond_num.setText(String.valueOf((int) GiftManager.getInstance().getBalance()));
        });
        observerRxBus(UpdatePacketNumEvent.class, event -> {
            // Updates the count only for a selected warehouse gift whose id matches the event's
            // gift.
            if (selectedGiftInfo != null && selectedGiftInfo.getIsWareHouse() == 1 && selectedGiftInfo.getGiftId() == event.getGift().getGift()) {
                tv_diamond_num.setText(String.valueOf(event.getGift().getCounts()));
            }

        });

        observerRxBus(SystemPublishEvent.class, event -> {
            // Type 1 events add their amount to GiftManager's balance; other types are ignored.
            if (event.getType() == 1) {
                double balance = GiftManager.getInstance().getBalance();
                GiftManager.getInstance().setBalance(balance + event.getAmount());
            }

        });

        observerRxBus(GiftComboFinishEvent.class, event -> {
            // Combo-finish events with a room id are skipped, as are events without gift info.
            // Type 1398 gifts only send a system notice to the first recipient, skipped when that
            // recipient is the current user; other types are sent to the server through
            // sendComboUbiGift.
            if (!TextUtils.isEmpty(event.getRoomId()))
                return;
            if (event.getGiftInfo() == null)
                return;
            if (event.getGiftInfo().getTypeId() != 1398) {
                // 私聊送礼
                sendComboUbiGift(event.getGiftInfo());
            } else {
                if (event.getGiftInfo().getList().get(0).equals(UserCache.getAccid()))
                    return;
                String message = event.getGiftInfo().getGiftName() + "x" + event.getGiftInfo().getGiftNum();
                messageService.sendSystemNotice(event.getGiftInfo().getList().get(0), message, event.getGiftInfo().getGiftIcon());
                EventBus.getDefault().post(new GiftIconEvent());
            }
        });

        observerRxBus(TruthHeartQuestEvent.class, event -> {
            // Shows a pushed question the same way the button does, with a 5s label, but does not
            // start the CallInfoManager countdown.
            if (!canClick)
                return;
            canClick = false;
            tvTime.setVisibility(View.VISIBLE);
            tv_sincere_content.setVisibility(View.VISIBLE);
            tv_sincere_content.setText(event.getContent());
            tvTime.setText("5s");
        });
        observerRxBus(IxlaVexRefreshEvent.class, event -> {
            // Marks the load as an IM refresh, so its success also reveals the wish container.
            fromIMRefresh = true;
            loadTodayIxlaVex(channelName);
        });
    }

    public void sendComboUbiGift(SelfSendGiftInfo info) {
        // Sends a finished combo to the server. The request's amount carries the gift id as text,
        // and the recipient is the first entry of the gift's list. Success runs updateMessage and
        // posts SendGiftSuccessEvent. Any error records the shortfall event; codes 934 and 753
        // also post UmoneyNotEnoughEvent, with 753 carrying the server message.
        SendGiftRequest request = new SendGiftRequest();
        request.setAmount(String.valueOf(info.getGiftId()));
        request.setIncomeUid(info.getList().get(0));
        request.setNum(info.getGiftNum());
        request.setIsWareHouse(info.getIsWareHouse());
        request.setTabId(info.getTabId());

        BizLayer.getInstance().getGiftModule().postSendGiftToOther(request, new AresSubscriber<SendGiftResult>() {
            @Override
            public void onSuccess(SendGiftResult sendGiftResult) {
                updateMessage(sendGiftResult, info);
                RxBus.getDefault().post(new SendGiftSuccessEvent(info.getGiftId()));
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                AnalyticsTracker.getInstance().trackUmoneyNotEnough(mPersonalDetail.getBasic().getUserId(), mPersonalDetail.getBasic().getUserName(), "私聊送礼");
                if (code == 934) {
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent());
                } else if (code == 753) {
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent(message));
                }
            }
        });

    }

    /**
     * 显示今日心愿
     */
    private void showIxlaVex() {
        // Reveals the wish container once data is loaded and marked to show, and only if the wish
        // belongs to the current user or its list is not empty; it never hides the container.
        if (ixlaVexBaseData == null)
            return;
        IxlaVexBaseData data = ixlaVexBaseData;
        if (!ixlaVexShow) {
            //不用显示
            return;

        }

        if ((String.valueOf(data.getUid()).equals(UserCache.getAccid())) || (data.getList() != null && !data.getList().isEmpty()))
            llIxlaVexContainer.setVisibility(View.VISIBLE);
        else
            return;
    }

    /**
     * 启动轮播效果
     */
    private void initWithBanner(String channelName) {
        // Looping banner with no indicator, a 2000 ms page transition and a 3000 ms delay between
        // pages.
        wishBannerView = findViewById(R.id.mzbv_day_desire);
        wishBannerView.setCanLoop(true);
        wishBannerView.setDuration(2000);
        wishBannerView.setIndicatorVisible(false);
        wishBannerView.setDelayedTime(3000);

        // The mask's click handler reads ixlaVexBaseData, which this request fills.
        loadTodayIxlaVex(channelName);
        // 今日心愿对话框
        findViewById(R.id.day_desire_mask).setOnClickListener(v -> {
            if (ixlaVexBaseData == null) {
                return;
            }
            // Opens the wish dialog in mode 1 for the user's own wish and in mode 2 for the
            // peer's.
            showIxlaVexCallDialog(String.valueOf(ixlaVexBaseData.getUid()).equals(UserCache.getAccid()) ? 1 : 2);

        });
    }

    /**
     * 加载今日心愿
     */
    private void loadTodayIxlaVex(String channelName) {
        // Requests the wish config for the channel, skipping null or empty names. On success it
        // stores the data before anything else, so the mask click can use it even when the banner
        // is missing; in that case initWithBanner rebuilds the banner and requests again.
        if (channelName != null && !"".equals(channelName)) {
            BizLayer.getInstance().getMessageModule().getWithGiftConfigWithCall(channelName, new AresSubscriber<IxlaVexBaseData>() {
                @Override
                public void onSuccess(IxlaVexBaseData data) {
                    ixlaVexBaseData = data;
                    List<IxlaVexData> list = new ArrayList<>();
                    if (wishBannerView == null) {
                        initWithBanner(channelName);
                        return;
                    }
                    if (data.getList() != null) {
                        list.addAll(data.getList());
                    }
                    ixlaVexShow = data.isShow();
                    if (data.isShow()) {
                        // The user's own empty wish list gets a placeholder IxlaVexData(-1). A
                        // peer's empty list leaves the banner untouched.
                        if (String.valueOf(data.getUid()).equals(UserCache.getAccid())) {
                            if (list.size() > 0) {
                                wishBannerView.setPages(list, IxlaVexVoiceBannerHolder::new);
                            } else {
                                // 自己的心愿为空时放一个占位项
                                list.add(new IxlaVexData(-1));
                                wishBannerView.setPages(list, IxlaVexVoiceBannerHolder::new);
                            }
                            // Autoplay starts only with more than one page; a single page,
                            // including the placeholder, stays still.
                            if (list.size() > 1) {
                                wishBannerView.start();
                            }
                        } else if (list.size() > 0) {
                            wishBannerView.setPages(list, IxlaVexVoiceBannerHolder::new);
                            if (list.size() > 1) {
                                wishBannerView.start();
                            }
                        }
                    }
                    // Only refreshes triggered by IxlaVexRefreshEvent reveal the container here.
                    // The first load waits for setCallState or the countdown.
                    if (fromIMRefresh) {
                        showIxlaVex();
                    }
                }
            });
        }
    }


    /**
     * 设置大背景
     */
    public void setBgAvatar() {
        // Loads the peer's portrait as the full-screen background.
        ImageLoadUtil.loadBackground(mActivity, mPersonalDetail.getBasic().getPortraitUrl(), mAvatarIv);
    }

    public void setCallState() {
        // Lays out the screen for the state held in CallInfoManager: 1 for dialing, 2 for
        // incoming, 3 for in call. Any other value leaves the views unchanged. It runs from
        // installViews, callAccept and onUserJoined, so the in-call branch can run more than once.
        switch (CallInfoManager.getInstance().getCallState()) {
            case 1://拨打
                mTimeTv.setText("正在呼叫中...");
                mCallSmallIv.setVisibility(View.INVISIBLE);
                mCallReport.setVisibility(View.INVISIBLE);
                rl_user_info.setVisibility(View.VISIBLE);
                tv_gift.setVisibility(View.GONE);
                rlIncomeTip.setVisibility(View.GONE);
                tvGetUbi.setVisibility(View.GONE);
                tv_income_time.setVisibility(View.GONE);
                mCallLaunchLayout.setVisibility(View.VISIBLE);
                mCallAcceptLayout.setVisibility(View.GONE);
                mCallCallingLayout.setVisibility(View.GONE);
                calling_stop_iv.setVisibility(View.GONE);
                switcher_call.setVisibility(View.VISIBLE);
                switcher_calling.setVisibility(View.GONE);
                if (callChannel == 1) {
                    // When dialing on channel 1, it joins the channel at once with the numeric
                    // account id; on success the connecting sound plays while waiting for the
                    // peer.
                    int ret = CallManager.engine.joinChannel("", channelName, "", Integer.parseInt(UserCache.getAccid()));

                    if (ret == 0) {
                        audioEffectManager = CallManager.engine.getAudioEffectManager();
                        String wav = AudioFileCache.getCachedFilePath(mActivity, R.raw.avchat_connecting);
                        if (wav != null) {
                            // Effect id 1010 is the handle later used to stop and unload this
                            // sound in the in-call state, hangUp and permissionHangUp. A loop
                            // count of -1 repeats the sound until it is stopped, at pitch 1,
                            // centred pan and gain 100, not published to the channel, starting
                            // from position 0.
                            audioEffectManager.playEffect(
                                    1010,
                                    wav,
                                    -1,
                                    1,
                                    0,
                                    100,
                                    false,
                                    0);
                        }
                        joinChatRoom(channelName, false);
                    } else {
                        LogUtil.log(TAG_MODULE, TAG, "setCallState - 拨打失败，错误码[" + ret + "]");
                        ToastUtil.showMessage("拨打失败，错误码[" + ret + "]");
                    }

                }
                if (callChannel == 2) {
                    //加入网易聊天室
                    joinChatRoom(channelName, false);
                }
                //拨打状态
                if (!TextUtils.isEmpty(mCallMsg.getInviteCallTipMsg())) {
                    tv_invite_call.setText(mCallMsg.getInviteCallTipMsg());
                    tv_invite_call.setVisibility(View.VISIBLE);
                } else {
                    tv_invite_call.setVisibility(View.GONE);
                }
                findViewById(R.id.ll_right_menu).setVisibility(View.GONE);

                break;
            case 2://接听
                mTimeTv.setText("正在语音呼叫你...");
                mCallSmallIv.setVisibility(View.INVISIBLE);
                mCallReport.setVisibility(View.INVISIBLE);
                rl_user_info.setVisibility(View.VISIBLE);
                tv_gift.setVisibility(View.GONE);
                rlIncomeTip.setVisibility(View.GONE);
                tvGetUbi.setVisibility(View.GONE);
                tv_income_time.setVisibility(View.GONE);
                mCallLaunchLayout.setVisibility(View.GONE);
                // Type 6 calls hide the accept buttons because initMatchCall accepts them on its
                // own countdown.
                if (mCallMsg.getCallType() == 6) {
                    mCallAcceptLayout.setVisibility(View.GONE);
                } else {
                    mCallAcceptLayout.setVisibility(View.VISIBLE);
                }
                mCallCallingLayout.setVisibility(View.GONE);
                calling_stop_iv.setVisibility(View.GONE);
                switcher_call.setVisibility(View.VISIBLE);
                switcher_calling.setVisibility(View.GONE);

                CallInfoManager.getInstance().setLauncher(false);
                if (!TextUtils.isEmpty(mCallMsg.getInviteCallTipMsg())) {
                    tv_invite_call.setText(mCallMsg.getInviteCallTipMsg());
                    tv_invite_call.setVisibility(View.VISIBLE);
                } else {
                    tv_invite_call.setVisibility(View.GONE);
                }
                findViewById(R.id.ll_right_menu).setVisibility(View.GONE);
                break;
            case 3: {//通话中
                // The call clock starts only for a fresh screen, not when the screen is reopened
                // from the window.
                if (!isFromWindow) {
                    CallInfoManager.getInstance().startTime();
                }

                if (callChannel == 1) {
                    // Stops the looping connecting sound on channel 1; channel 2 calls
                    // CallManager.onCallEvent instead.
                    if (audioEffectManager != null) {
                        audioEffectManager.stopEffect(1010);
                        audioEffectManager.unloadEffect(1010);//释放音频播放文件
                    }
                }
                if (callChannel == 2) {
                    agoraManage.onCallEvent();
                }

                CallChatActivity activity = (CallChatActivity) getActivity();
                // The income estimate shows in two cases: CallInfoManager marks the call as
                // income-bearing with non-zero income and loaded config; or this side answered,
                // the activity's callType is -1 and income is non-zero.
                if ((CallInfoManager.getInstance().isIncome && income != 0 && systemConfig != null) || (isMeAnswer && activity.callType == -1 && income != 0)) {
                    SystemConfigEntity.CallIncomeJs callIncomeJs = systemConfig.getCallIncomeJs();
                    rlIncomeTip.setVisibility(View.VISIBLE);
                    // The null check keeps repeated in-call redraws from starting a second ticker.
                    if (callIncomeJs != null && timer == null) {
                        timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the Timer's own thread, so each tick posts
                                // to the handler; the views and incomeTime are only touched there.
                                handler.post(() -> {
                                    //显示时间拼接
                                    if (incomeTime % callIncomeJs.getIntervalSeconds() == 0 || tvGetUbi.getVisibility() == View.GONE) {
                                        // Recomputes the estimate at each interval boundary or
                                        // while it is hidden. With income 0.5, interval 60 and
                                        // incomeTime 120, num is 2 and (long)(500) * 3 / 1000f
                                        // gives 1.5, shown as 预计收益:1.5星光值. Scaling by 1000 keeps
                                        // three decimals before the float division.
                                        int num = incomeTime / systemConfig.getCallIncomeJs().getIntervalSeconds();
                                        String amont = "预计收益:" + ((long) (income * 1000) * (num + 1)) / 1000f + "星光值";
                                        SpannableString s = new SpannableString(amont);
                                        // The colour span runs from the colon to the end of the
                                        // text and is added only when IdChangeChecker accepts the
                                        // two positions.
                                        if (IdChangeChecker.isValidAndDifferent(amont.indexOf(":"), s.length())) {
                                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC761")), amont.indexOf(":"), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                                        }
                                        tvGetUbi.setText(s);
                                        tvGetUbi.setVisibility(View.VISIBLE);
                                        if (rlIncomeTip.getVisibility() == View.GONE) {
                                            rlIncomeTip.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // The template's first %f becomes the seconds left until the
                                    // next boundary, and the second %f becomes the income: at
                                    // incomeTime 125 with interval 60, the first is 60 - 5 = 55.
                                    String text = callIncomeJs.getNextIncomeTip()
                                            .replaceFirst("%f", String.valueOf(callIncomeJs.getIntervalSeconds() - (incomeTime % callIncomeJs.getIntervalSeconds())))
                                            .replaceFirst("%f", String.valueOf(income));

                                    tv_income_time.setText(text);
                                    tv_income_time.setVisibility(View.VISIBLE);

                                    //时间
                                    incomeTime++;
                                });
                            }
                        };
                        // The first tick runs at once, then one runs every 1000 ms.
                        timer.schedule(task, 0, 1000);

                    }
                }

                mCallSmallIv.setVisibility(View.VISIBLE);
                mCallReport.setVisibility(View.VISIBLE);
                visibleSignalView();
                rl_user_info.setVisibility(View.GONE);
                tv_bottom_tip.setVisibility(View.GONE);
                // Type 6 calls get their gift button from initMatchCall instead.
                if (mCallMsg == null || mCallMsg.getCallType() != 6) {
                    updateSendGiftView();
                }

                tv_invite_call.setVisibility(View.GONE);
                switcher_call.setVisibility(View.GONE);
                switcher_call.stopScrolling();
                List<String> strings = new ArrayList<>();
                strings.add("语音通话遵守平台文明规范");
                if (titles != null) {
                    strings.addAll(Arrays.asList(titles));
                }
                // The list always holds the fixed notice line, so the size test always passes; the
                // carousel starts only when switcher_calling reports status 1.
                if (strings.size() > 0 & (switcher_calling.getStatus() == 1)) {
                    switcher_calling.setTextList(strings);
                    switcher_calling.setTextStillTime(2000);
                    switcher_calling.setAnimTime(2000);
                    switcher_calling.setVisibility(View.VISIBLE);
                    switcher_calling.startScrolling();
                }
                // In the call, the first tip shows only for users whose login gender is 2 and only
                // when the call message has tips_1.
                if (!TextUtils.isEmpty(mCallMsg.getTips_1()) && UserCache.getLoginInfo().getUserInfo().getGender() == 2) {
                    tip1_tv.setVisibility(View.VISIBLE);
                } else {
                    tip1_tv.setVisibility(View.GONE);
                }

                mCallLaunchLayout.setVisibility(View.GONE);
                mCallAcceptLayout.setVisibility(View.GONE);
                if (mCallMsg == null || mCallMsg.getCallType() != 6) {
                    mCallCallingLayout.setVisibility(View.VISIBLE);
                    calling_stop_iv.setVisibility(View.VISIBLE);
                }
                // Reapplies the speaker route and volume from isSpeaker each time the call
                // connects.
                agoraManage.setSpeakerphoneEnabled(isSpeaker);
                agoraManage.setPlaybackVolume(isSpeaker);
                showIxlaVex();
                // Stops any ringing played by AVChatSoundPlayer.
                AVChatSoundPlayer.instance().stop();
                findViewById(R.id.ll_right_menu).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void setRlBatter(int visible) {
        // The combo button and the gift button are never visible together; showing one hides the
        // other.
        rl_batter.setVisibility(visible);
        tv_gift.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);

    }

    public void initData() {
        // Fills the header from the peer profile, sets the first tip for users with login gender
        // 2, builds the pre-call carousel and loads quick topics. onUserJoined calls it again
        // after replacing the profile, so every view it sets is refreshed.
        mPersonalFollowTv.setVisibility(mPersonalDetail.isFollow() ? View.GONE : View.VISIBLE);
        PersonalDetailBasic basic = mPersonalDetail.getBasic();
        ImageLoadUtil.loadAvatar(mActivity, basic.getPortraitUrl(), mAvatarRiv);
        mNickNameTv.setText(basic.getUserName());
        mGenderAgeView.setGenderAndAge(basic.getGender(), basic.getAge());
        mGradeView.setLevel(mPersonalDetail.getBasic().getUserLevel());
        tip1_tv.setVisibility(View.INVISIBLE);//先隐藏掉，不然和下面那个占位一样，界面会抖动
        tip2_tv.setVisibility(View.GONE);


        if (UserCache.getLoginInfo().getUserInfo().getGender() == 2) {
            if (!TextUtils.isEmpty(mCallMsg.getTips_1())) {
                tip1_tv.setTextColor(Color.parseColor("#FF0075"));
                tip1_tv.setText(mCallMsg.getTips_1());
                tip1_tv.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(basic.getCallWaitTip())) {
                    // Without tips_1, the wait tip counts up only when the call is income-bearing
                    // and no paid seconds remain. {%} becomes the elapsed seconds, so with 45000
                    // ms left the tip shows 60 - 45 = 15.
                    if(CallInfoManager.getInstance().isIncome && CallInfoManager.getInstance().remainingCallsSeconds==0){
                        tip1_tv.setVisibility(View.VISIBLE);
                        tip1_tv.setTextColor(Color.parseColor("#ffffff"));
                        downTimer = new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tip1_tv.setText(basic.getCallWaitTip().replace("{%}", (60 - (int) (millisUntilFinished / 1000)) + ""));
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }
                }
            }
        }


        //处理轮播效果
        titles = basic.getCarouselTextList();
        List<String> array = new ArrayList<>();
        array.add("语音通话遵守平台文明规范");
        if (titles != null)
            array.addAll(Arrays.asList(titles));
        // The fixed line makes the list non-empty, so this block always runs and the in-call
        // carousel is hidden here.
        if (array.size() > 0) {
            switcher_call.setTextList(array);
            switcher_call.setTextStillTime(2000);
            switcher_call.setAnimTime(2000);
            switcher_call.startScrolling();
            switcher_calling.setVisibility(View.GONE);
        }

        myQuickMessage();
    }

    private CountDownTimer downTimer;

    public void myQuickMessage() {
        // Does nothing when the topic view is missing. Otherwise it requests the quick topics of
        // type 2 for the peer and turns each bank entry into a tab; the last setupTabs flag is
        // true for users whose login gender is not 2.
        if (this.aurora_rl_topic_library == null)
            return;
        BizLayer.getInstance().getMessageModule().getMyQuickMessage("2", mPersonalDetail.getBasic().getUserId(), new AresSubscriber<List<SubjectBankBean>>() {
            @Override
            public void onSuccess(List<SubjectBankBean> subjectBankBeans) {
                List<TopicFragment.TabData> list = new ArrayList<>();
                for (SubjectBankBean bean : subjectBankBeans) {
                    TopicFragment.TabData data = new TopicFragment.TabData();
                    data.setImageUrl(bean.getEmptyImg());
                    data.setEmptyHint(bean.getEmptyMsg());
                    data.setTopics(bean.getInfo());
                    data.setTabTitle(bean.getName());
                    data.setTabIndex(bean.getSort());
                    data.setHighlightWords(bean.getHighlight());
                    list.add(data);
                }
                boolean isShow = UserCache.getLoginInfo().getUserInfo().getGender() != 2;
                aurora_rl_topic_library.setBackgroundResource(R.drawable.shape_talk_subject_top_round);
                aurora_rl_topic_library.setupTabs(getActivity(), list, isShow, null);
            }
        });
    }


    private void showTalkSubject() {
        // Shows the topic panel and sets its close handler each time the panel opens.
        llTalkSubject.setVisibility(View.VISIBLE);
        view_talk_subject_close.setOnClickListener(v -> closeTalkSubject());
    }


    private void closeTalkSubject() {
        llTalkSubject.setVisibility(View.GONE);
    }


    @Override
    public void timeChanged(int duration, String time) {
        // TimerObserver callback from CallInfoManager with the formatted call time. While isShow
        // is set and more than one second remains, it decrements the shared remaining seconds and
        // shows the recharge hint once they drop below the system threshold. With a threshold of
        // 60, 61 becomes 60 with no hint, and the next tick's 59 shows it. Otherwise the hint is
        // hidden, and UI work goes through runOnUiThread.
        if (getActivity() == null)
            return;
        mTimeTv.setText(time);
        int remainingCallsSeconds = CallInfoManager.getInstance().remainingCallsSeconds;
        if (CallInfoManager.getInstance().isShow && remainingCallsSeconds > 1) {
            CallInfoManager.getInstance().remainingCallsSeconds--;
            if (CallInfoManager.getInstance().remainingCallsSeconds < CallInfoManager.getInstance().systemSpecifiedRechargeTime) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> showOrRefreshNoTimeHint());
                }
            }
        } else {//隐藏
            getActivity().runOnUiThread(() -> showOrHideFirstRechargeView(true));

        }
    }

    @Override
    public void CloseMicAndLockMic() {
        // Locks the mic and forces mute; clicks on the mic button are ignored until
        // openMicAndUnlockMic runs.
        lockMicClick = true;
        changeMic(false);
    }

    @Override
    public void openMicAndUnlockMic() {
        lockMicClick = false;
        changeMic(true);//改变状态
    }

    @Override
    public void ShowCleanView() {

    }

    @Override
    public void netWorkRequest() {
    }


    public void hangUp() {
        // Releases call audio when the call ends: on channel 1 it stops and unloads effect 1010,
        // and on channel 2 it calls onCallEvent.
        if (callChannel == 1) {
            if (audioEffectManager != null) {
                audioEffectManager.stopEffect(1010);
                audioEffectManager.unloadEffect(1010);//释放音频播放文件
            }
        } else if (callChannel == 2) {
            agoraManage.onCallEvent();
        }

    }

    private HeadsetReceiver headsetReceiver;


    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and unregistered in onPause, so the
        // registrations stay paired across the lifecycle.
        headsetReceiver = new HeadsetReceiver();
        IntentFilter receiverFilter = HeadsetReceiver.createFilter();
        mActivity.registerReceiver(headsetReceiver, receiverFilter);

    }


    @Override
    public void onPause() {
        super.onPause();
        mActivity.unregisterReceiver(headsetReceiver);
    }

    @Override
    public void onDestroy() {
        // Tears down what this screen started: the ringing sound, the engine handler on channel 1,
        // both countdown timers, the timer observer, the carousels and the income ticker. The
        // selected combo gift is saved to GiftManager so a later initProgress can restore it. The
        // combo animator is then paused, GiftManager is released and the gift tab positions are
        // reset to -1.
        AVChatSoundPlayer.instance().stop();
        super.onDestroy();
        if (callChannel == 1)
            CallManager.eventHandler.removeHandler(mEventHandler);
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
        RxBus.getDefault().post(new ChatRoomGuideEvent());
        CallInfoManager.getInstance().cancelObserver(this);

        mCallNoTimeRechargeDialog = null;
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }

        if (switcher_calling != null) {
            switcher_calling.stopScrolling();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (switcher_call != null) {
            switcher_call.stopScrolling();
        }

        GiftManager.getInstance().saveComboGiftInfo(selectedGiftInfo);
        if (progressAnimator != null) {
            progressAnimator.pause();
        }
        GiftManager.getInstance().saveComboGiftInfo(selectedGiftInfo);
        if (progressAnimator != null) {
            progressAnimator.pause();
        }
        GiftManager.getInstance().release();
        GiftManager2.getInstance().setPositionsTab2(new int[]{-1, -1, -1, -1});


    }


    // Engine callbacks arrive off the main thread, which is why view changes in this handler go
    // through runOnUiThread.
    public class EngineEventHandler extends IRtcEngineEventHandler {

        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtil.log(TAG_MODULE, TAG, "onError - 声网错误code - " + err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtil.log(TAG_MODULE, TAG, "onJoinChannelSuccess - 用户加入频道成功" + " - id = " + uid + " - channel - " + channel);
            // When the joining uid is the user's own, the second tip is shown, together with the
            // first tip for login gender 2, and releaseCallResources runs for voice calls. For any
            // other uid, the second tip hides and resumeCall runs.
            if (uid == Integer.parseInt(UserCache.getAccid())) {
                //本地成功加入
                mActivity.runOnUiThread(() -> {
                    if (!TextUtils.isEmpty(mCallMsg.getTips_2())) {
                        tip2_tv.setText(mCallMsg.getTips_2());
                        tip2_tv.setVisibility(View.VISIBLE);
                        if (UserCache.getLoginInfo().getUserInfo().getGender() == 2) {
                            tip1_tv.setVisibility(View.VISIBLE);
                        }
                    }

                });
                if (mCallMsg.isVoice()) {
                    agoraManage.releaseCallResources();
                }

            } else {
                mActivity.runOnUiThread(() -> {
                    tip2_tv.setVisibility(View.GONE);
                    agoraManage.resumeCall();
                });
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // Quality values 3 to 6 in either direction count as poor. The branch below treats the
            // user's own uid, or 0, which the engine uses for the local user, as local quality and
            // any other uid as the peer's; only txQuality feeds the signal view.
            List<Integer> reList = new ArrayList<>();
            reList.add(3);//弱
            reList.add(4);//差
            reList.add(5);//更差
            reList.add(6);//断网
            boolean isRe = false;
            if (reList.contains(txQuality) || reList.contains(rxQuality)) {
                isRe = true;
            }
            //网络质量改变
             if ((TextUtils.equals(UserCache.getAccid(),uid+"")) ||
                     (uid==0)){

                //自己网络质量
                changeSignalQuality(false, true, txQuality);
                 // The toast fires on every poor report, so it repeats while the network stays
                 // poor.
                 if (isRe){
                     ToastUtil.showMessage("当前网络不佳");
                     LogUtil.log(TAG_MODULE,TAG,"onNetworkQuality - 当前网络不佳"+uid);
                 }
            } else {
                //对方网络质量
                changeSignalQuality(false, false, txQuality);
                if (isRe){
                    ToastUtil.showMessage("对方网络不佳");
                    LogUtil.log(TAG_MODULE,TAG,"onNetworkQuality - 对方网络不佳"+uid);
                }
            }
        }

        /**
         * 监听人数变化
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Any join moves the call to state 3 and redraws. For a peer uid with call type 12 or
            // order type 11 or 15, the peer's basic info is fetched until one request succeeds;
            // the profile in CallInfoManager is then replaced and initData runs again. For other
            // calls, this only resets the message module state and hides the second tip.
            super.onUserJoined(uid, elapsed);
            LogUtil.log(TAG_MODULE, TAG, "onUserJoined - 用户加入" + uid);
            //对方加入音频频道
            mActivity.runOnUiThread(() -> {
                CallInfoManager.getInstance().setCallState(3);
                CallInfoManager.getInstance().isTurnOn = true;
                setCallState();
            });
            if (uid != Integer.parseInt(UserCache.getAccid())) {
                mActivity.runOnUiThread(() -> {
                    if (!UserCache.getAccid().equals(uid + "") && ((mCallMsg.getCallType() == 12) || (mCallMsg.getOrderType() == 11) || (mCallMsg.getOrderType() == 15)) && isNeedLoadUserInfo) {
                        //请求用户信息
                        BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(String.valueOf(uid), new AresSubscriber<BasicUserInfoResponse>() {
                            @Override
                            public void onSuccess(BasicUserInfoResponse resource) {
                                isNeedLoadUserInfo = false;
                                mPersonalDetail = PersonalDetailMapper.toPersonalDetail(resource);
                                CallInfoManager.getInstance().setPersonal(mPersonalDetail);
                                setMsgModuleState(0);
                                tip2_tv.setVisibility(View.GONE);
                                initData();
                            }
                        });
                    } else {
                        setMsgModuleState(0);
                        tip2_tv.setVisibility(View.GONE);
                    }
                });
                CallInfoManager.getInstance().setCallState(3);
            }

        }

        /**
         * 用户离开该频道
         */
        @Override
        public void onUserOffline(int uid, int reason) {
            // Only uid 0 resets the call state to 0; a peer leaving is only logged here.
            LogUtil.log(TAG_MODULE, TAG, "onUserOffline - 用户离开频道" + uid + " - 离开原因 - " + reason);
            mActivity.runOnUiThread(() -> {
                if (uid == 0) {
                    CallInfoManager.getInstance().setCallState(0);
                }
            });
        }

    }

    public void showGiftDialogFragment(IxlaVexData ixlaVexData) {
        // Opens the gift dialog preset to the wish's gift id, with the title 礼物 and the subtitle
        // 普通.
        GiftOpenInfo info = new GiftOpenInfo();
        info.setGiftId(String.valueOf(ixlaVexData.giftId));
        info.setTitle("礼物");
        info.setSubTitle("普通");
        showGiftDialog(info);
        LogUtil.log(TAG_MODULE, TAG, "showGiftDialog - 触发了礼物弹窗");
    }

    private void showGiftDialog(GiftOpenInfo data) {
        // The send listener makes the sent gift the combo gift, hides the currency icon for
        // warehouse gifts, plays the send animation and restarts the combo ring for the gift's
        // comboTime seconds.
        Bundle bundle = new Bundle();
        bundle.putString("intent_user_id", mPersonalDetail.getBasic().getUserId());
        bundle.putString("intent_user_name", mPersonalDetail.getBasic().getUserName());
        bundle.putString("intent_scenario", "语音");
        bundle.putInt("intent_extra_from", 1);
        bundle.putSerializable("intent_gift_title", data);
        bundle.putBoolean("isFormCallChat", true);
        GiftUbiDialog ubiDialog = BaseDialogFragment.showDialog(mActivity, GiftUbiDialog.class, bundle);
        ubiDialog.setSendListener(gift -> {
            selectedGiftInfo = gift;
            if (selectedGiftInfo.getIsWareHouse() == 1) {
                iv_icon.setVisibility(View.GONE);
            } else {
                iv_icon.setVisibility(View.VISIBLE);
            }
            sendGiftAnimView.sendRoomGift(gift, null);
            ImageLoadUtil.loadImage(mActivity, gift.getGiftIcon(), iv_gift_icon);
            if (progressAnimator.isRunning()) {
                progressAnimator.end();
            }
            progressAnimator.setDuration(gift.getComboTime() * 1000);
            progressAnimator.start();
        });
    }


    private void updateMessage(SendGiftResult sendGiftResult, SelfSendGiftInfo info) {
        //更新仓库
        GiftManager2.getInstance().loadWarehouseTab(0, info.getTabId(), info.getGiftId(), "");

        // After a send, the warehouse tab reloads first. A gift notice then goes to the first
        // recipient, unless the server set isStopSendMessage to 1 or the recipient is the current
        // user. A full-screen effect dialog follows, preferring the server's mp4 and otherwise
        // using the gift's own path, as SVGA for pathType 1 or GIF for 2; either dialog also
        // reloads the wish data.
        if (sendGiftResult.getData() != null && sendGiftResult.getIsStopSendMessage() != 1) {
            if (!info.getList().get(0).equals(UserCache.getAccid())) {
                String message = sendGiftResult.getData().getGift() + "x" + sendGiftResult.getData().getNum();
                messageService.sendSystemNotice(info.getList().get(0), message, sendGiftResult.getData().getIcon());
                EventBus.getDefault().post(new GiftIconEvent());
            }

        }


        if (sendGiftResult.getData() != null && !TextUtils.isEmpty(sendGiftResult.getData().getMp4())) {
            SendGiftDialog sendGiftDialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), SendGiftDialog.class);
            if (sendGiftDialog != null) {
                sendGiftDialog.setCancelable(false);
                Bundle bundle = new Bundle();
                bundle.putString("alphaVideoUrl", sendGiftResult.getData().getMp4());
                bundle.putString("giftName", info.getGiftName());
                bundle.putString("sound_file", sendGiftResult.getData().getSound_file());
                sendGiftDialog.setArguments(bundle);
                loadTodayIxlaVex(channelName);
            }
        } else if (!TextUtils.isEmpty(info.getPath())) {
            SendGiftDialog sendGiftDialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), SendGiftDialog.class);
            if (sendGiftDialog != null) {
                sendGiftDialog.setCancelable(false);
                Bundle bundle = new Bundle();
                if (info.getPathType() == 1) {
                    bundle.putString("svgaImage", info.getPath());
                }
                if (info.getPathType() == 2) {
                    bundle.putString("gifGiftUrl", info.getPath());
                }
                bundle.putString("giftName", info.getGiftName());
                bundle.putString("sound_file", sendGiftResult.getData().getSound_file());
                sendGiftDialog.setArguments(bundle);
                loadTodayIxlaVex(channelName);
            }
        }

    }

    /**
     * 显示掩饰
     */
    @Override
    public void showViolationMaskView(boolean isShow) {
    }


    private void sendComboMessage(SelfSendGiftInfo info) {
        // Builds the combo chat message for the first recipient. For sender A sending 3 of a gift
        // with unit 个 to B, the text is A 送 3个, then the gift name, then 给 B.
        ComboGiftMessageData data = new ComboGiftMessageData();
        data.setGiftId(info.getGiftId());
        data.setFromNick(UserCache.getLoginInfo().getUserInfo().getUserName());
        data.setSpeContent("感谢" + UserCache.getLoginInfo().getUserInfo().getUserName() + "老板送出的" + info.getGiftName());
        data.setNum(info.getGiftNum());
        data.setAvatar(UserCache.getLoginInfo().getUserInfo().getAvatar());
        data.setType(info.getType());
        data.setToNick(info.getUserName());
        data.setIsShowEffect(1);
        data.setUnit(info.getUnit());
        data.setGiftIcon(info.getGiftIcon());
        data.setGift(info.getGiftName());

        String message = UserCache.getLoginInfo().getUserInfo().getUserName() + " 送 " + info.getGiftNum() + info.getUnit()
                + info.getGiftName() + " 给 " + info.getUserName();
        messageService.sendGiftMessage(info.getList().get(0), message, data);
    }


    @Override
    public void onDestroyView() {
        // Pauses the banner's autoplay before the view is destroyed.
        if (wishBannerView != null)
            wishBannerView.pause();
        super.onDestroyView();
    }

    /**
     * 更新信息
     */
    private void updateSendGiftView() {
        tv_gift.setVisibility(View.VISIBLE);
    }



    private void startAnim(String source) {

        try {
            // Sources starting with http are decoded from a URL and anything else from assets. The
            // view appears only when decoding completes, so a decode error leaves it hidden.
            if (source.startsWith("http")) {
                URL url = new URL(source);
                eruptParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        erupt.setVisibility(View.VISIBLE);
                        erupt.setVideoItem(videoItem);
                        erupt.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                eruptParser.decodeFromAssets(source, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        erupt.setVisibility(View.VISIBLE);
                        erupt.setVideoItem(videoItem);
                        erupt.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

}
