/*
 * Holds the state of the current call in one shared singleton: channel, ids, remote user, media
 * toggles and display flags. It also runs two timers. One is a repeating one-second call clock
 * that feeds registered observers. The other is a 60-second countdown for a sincere message.
 * Hanging up posts comment, income and voice events, leaves the Agora channel, stops the ring
 * sound and resets per-call fields. Callers are expected to set callState, orderId and launcher
 * before startTime so the billing submission can fire.
 */
package com.eltalin.call.core;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.CallVoiceEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.network.entity.call.CallCharging;
import com.eltalin.base.network.entity.call.CallParam;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.rxbus.call.CallCommentEvent;
import com.eltalin.base.rxbus.call.CallShowIncomeEvent;
import com.eltalin.call.utils.ViolationHintManager;

import app.call.CallManager;
import app.config.ConfigManager;
import app.util.DateUtil;
import app.util.LogUtils;

import io.agora.rtc2.RtcEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、通话数据管理，包括连接建立、挂断、缓存清理
 * 2、通话时间统计
 */
public class CallInfoManager {

    private static final String TAG = "CallInfoManager";
    /**
     * 60 000 ms with 1 000 ms ticks, so each countdown gives about 60 ticks.
     */
    private final static int TIME = 60 * 1000;
    private static CallInfoManager mInstance;

    /**
     * getCallChannelType returns these two constants based only on isAgora.
     */
    public static final int CHANNEL_AGORA = 1;
    public static final int CHANNEL_YUNXIN = 2;
    // 通话类型控制参数，界面调整控制参数
    private int type;
    private CallParam callParam;
    private String initiateUid;

    private int freeTimes;
    private CountDownTimer countDownTimer;
    private SincereShowTimeListener sincereShowTimeListener;

    private CountDownTimer mCountTimer;
    private final List<TimerObserver> observers = new ArrayList<>();

    /**
     * Together with isTurnOn, decides whether hangUp posts the income page event.
     */
    public  boolean isIncome;//是否收益
    public  boolean isShow;//是否温馨提示框
    public  boolean isTurnOn;
    public String tips4;// 温馨提示文案
    /**
     * Only written here and cleared in cleanCache; nothing in this class counts it down.
     */
    public int remainingCallsSeconds;// 剩余通话时间（秒）
    /**
     * Set to 60 by startSincereShowTime, lowered once per tick and forced to 0 on finish or clear.
     */
    private int sincereShowTime;//心意消息剩余展示时间（秒）
    private String sincereShowContent;//心意消息内容
    /**
     * cleanCache does not reset this, so it keeps the last call's role until set again.
     */
    private boolean launcher;//通话发起方
    private AgoraCallMsg mCallMsg;//通话自定义消息
    public int systemSpecifiedRechargeTime;// 系统指定充值倒计时（秒）
    public String offerReminderMessage;// 优惠提示消息


    /**
     * 通话参数
     */
    public void setCallParam(CallParam callParam) {
        this.callParam = callParam;
    }

    public CallParam getCallParam() {
        return callParam;
    }

    // 连接的类型
    private boolean isAgora;

    // 音视频通道（声网、云信）
    public boolean isAgora() {
        return isAgora;
    }

    public  void setAgora(boolean agora) {
        isAgora = agora;
    }

    public int getType() {
        return type;
    }

    public  void setType(int type) {
        this.type = type;
    }

    public String getRegTips() {
        return regTips;
    }

    public void setRegTips(String regTips) {
        this.regTips = regTips;
    }

    private String regTips;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    private int priceType;

    // 音视频通道渠道
    private String agoraChannel;

    public String getAgoraChannel() {
        // Returns "" for null as well as empty, so callers never get null.
        if (TextUtils.isEmpty(agoraChannel)) return "";
        return agoraChannel;
    }

    public void setAgoraChannel(String channel) {
        agoraChannel = channel;
    }

    // 通话ID
    private long mCallId;

    public long getCallId() {
        return mCallId;
    }

    public void setCallId(long callId) {
        this.mCallId = callId;
    }

    // 云信roomid
    private String mRoomId;

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    // 推广位ids
    private String advIds;

    public String getAdvIds() {
        return advIds;
    }

    public void setAdvIds(String ids) {
        this.advIds = ids;
    }

    // 远端通话方的信息
    private PersonalDetail personal;

    public void setPersonal(PersonalDetail personal) {
        this.personal = personal;
    }

    public PersonalDetail getPersonal() {
        return personal;
    }

    // 订单ID
    private String mOrderId;

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    // 通话状态
    private int callState;

    public void setCallState(int state) {
        callState = state;
    }

    public int getCallState() {
        return callState;
    }

    // 通话中用的头像列表，通话结束后清空
    private List<String> avatarList;

    public void setAvatarList(List<String> list) {
        avatarList = list;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }

    // 通话时长（秒）
    private int mCallTime;

    public int getCallTime() {
        return mCallTime;
    }

    // 心意消息展示内容与剩余时间
    public String getSincereShowContent() {
        return sincereShowContent;
    }

    public int getSincereShowTime() {
        return sincereShowTime;
    }

    // 免费聊天时间
    public int getFreeTimes() {
        return freeTimes;
    }

    public void setFreeTimes(int freeTimes) {
        this.freeTimes = freeTimes;
    }


    // 自己是否mute
    private boolean isMute = false;

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        this.isMute = mute;
    }

    private boolean isSpeak = false;

    public boolean isSpeak() {
        return isSpeak;
    }

    public void setSpeak(boolean speak) {
        this.isSpeak = speak;
    }

    // 开关摄像头采集数据
    private boolean openCamera = true;

    public boolean isOpenCamera() {
        return openCamera;
    }

    public void setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
    }

    // 自己是否closeMic
    private boolean isMyCloseMic = false;

    public boolean isMyCloseMic() {
        return isMyCloseMic;
    }

    public void setMyCloseMic(boolean selfCloseMic) {
        this.isMyCloseMic = selfCloseMic;
    }

    // 是否开启本地视频
    public boolean enableLocalVideo = true;

    public boolean isEnableLocalVideo() {
        return enableLocalVideo;
    }

    public void setEnableLocalVideo(boolean enable) {
        this.enableLocalVideo = enable;
    }

    //前后置摄像头
    public boolean mIsFrontCamera = true;
    public boolean ismIsFrontCamera() {
        return mIsFrontCamera;
    }
    public void setmIsFrontCamera(boolean mIsFrontCamera) { this.mIsFrontCamera = mIsFrontCamera; }

    public boolean mIsFrontPaint = true;

    public boolean ismIsFrontPaint() { return mIsFrontPaint; }
    public void setmIsFrontPaint(boolean mIsFrontPaint) { this.mIsFrontPaint = mIsFrontPaint; }

    private String toSipTel = "";

    public String getToSipTel() {
        return toSipTel;
    }

    public void setToSipTel(String toSipTel) {
        this.toSipTel = toSipTel;
    }

    // 发起呼叫的Uid
    public String getInitiateUid() {
        return initiateUid;
    }

    public void setInitiateUid(String initiateUid) {
        this.initiateUid = initiateUid;
    }

    // 结束通话并清理通话数据
    public void hangUp() {
        // Settlement is requested first, then the full hang-up runs with no VoIP hang-up signal
        // and no rejection.
        ICallService iCallService = ARouter.getInstance().navigation(ICallService.class);
        iCallService.callSettlementInfo();
        hangUp(false, false);
    }

    /**
     * With isBck true on an Agora call, VoipCallManager is also told to hang up, passing isReject
     * on.
     */
    public void hangUp(boolean isBck,boolean isReject) {
        // Only the receiving side, after at least 60 counted seconds and with callState not 3,
        // gets a comment prompt. A receiver at 75 seconds in state 2 posts it; a launcher never
        // does. mCallTime must be read here, before cleanCache zeroes it.
        if (!isLauncher() && mCallTime >= 60 && callState != 3) {
            if (personal != null && personal.getBasic() != null) {
                RxBus.getDefault().post(new CallCommentEvent(mOrderId,personal.getBasic().getUserId(),personal.getBasic().getPortraitUrl()));
            }
        }
        // Audio is disabled before the channel is left, and both steps apply only to Agora calls
        // with a live engine.
        if (CallManager.engine != null && isAgora) {
            CallManager.engine.disableAudio();
        }
        if (CallManager.engine != null&& isAgora) {
            CallManager.engine.leaveChannel();
        }
        // The income page shows only when isTurnOn and isIncome are set, the user's gender is 2,
        // the config has a non-empty income URL, and the call message is absent or not type 6.
        if(isTurnOn&&isIncome&& UserCache.getLoginInfo().getUserInfo().getGender()==2){
            SystemConfigEntity systemConfigEntity=ConfigManager.getInstance().getSystemConfig();
            if(systemConfigEntity!=null&&systemConfigEntity.getCallIncomeJs()!=null){
                String incomeUrl=systemConfigEntity.getCallIncomeJs().getIncomeH5();
                if(!TextUtils.isEmpty(incomeUrl)){
                    if(mCallMsg==null||mCallMsg.getCallType()!=6){
                        // agoraChannel and mOrderId are still the ending call's values because
                        // cleanCache runs later.
                        RxBus.getDefault().post(new CallShowIncomeEvent(incomeUrl,mOrderId,agoraChannel));
                    }
                }
            }

        }
        AVChatSoundPlayer.instance().stop();
        LogUtils.logWithObject("call_voice",getInstance().isLauncher()+"-----"+getInstance().getCallState());
        if (isBck) {
            LogUtils.logWithObject("call_voice","callHangUp");
            if(getInstance().getCallChannelType() ==CallInfoManager.CHANNEL_AGORA){
                VoipCallManager.getInstance().callHangUp(isReject);
            }
        }
        // Posted on every hang-up path with type 2; a billing failure posts the same event class
        // with type 1.
        RxBus.getDefault().post(new CallVoiceEvent(1, "", 2));
        clearCallOutTimer();
        cleanCache();
    }

    /**
     * Resets media flags, timers, remote user and display fields to their defaults. The call id,
     * order id, call type, params, launcher flag and free times are left as they were, so they
     * hold the previous call's values until set again.
     */
    public void cleanCache() {
        isAgora = false;
        callState = 0;

        mCallTime = 0;
        remainingCallsSeconds = 0;
        systemSpecifiedRechargeTime = 0;
        offerReminderMessage = null;
        isShow=false;
        tips4=null;
        // Channel and room id become "" rather than null.
        agoraChannel = "";
        personal = null;
        mCallMsg=null;
        mRoomId = "";
        isMute = false;
        isSpeak = false;
        isIncome=false;
        isTurnOn=false;
        openCamera = true;
        priceType = 0;
        isMyCloseMic = false;
        enableLocalVideo = true;
        mIsFrontCamera = true;
        mIsFrontPaint = true;
        toSipTel = "";
        // The impression count restarts at zero for the next call.
        impressionCount = 0;//通话结束改变标签数值
        avatarList = null;
        clearCallOutTimer();
        // Violation hints started during the call are stopped together with the call state.
        ViolationHintManager.getInstance().stopAll();
    }

    // 当前通话渠道
    public int getCallChannelType() {
        // For example, after setAgora(true) this returns 1, and after cleanCache it returns 2.
        if (isAgora()) {
            return CHANNEL_AGORA;
        } else {
            return CHANNEL_YUNXIN;
        }
    }

    // 是否为通话发起方
    public boolean isLauncher() {
        return launcher;
    }

    public  void setLauncher(boolean launcher) {
        this.launcher = launcher;
    }

    // 单例
    public static CallInfoManager getInstance() {
        if (mInstance == null) {
            synchronized (CallInfoManager.class) {
                if (mInstance == null) {
                    mInstance = new CallInfoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 开始通话计时
     */
    public void startTime() {
        // clearCallOutTimer nulls mCountTimer and, if a clock was running, zeroes mCallTime. So a
        // new timer is always built below and a restart counts from 0.
        clearCallOutTimer();
        submitTimePrice();
        if (mCountTimer == null) {
            // mCallTime counts ticks, not wall time. onFinish restarts the same timer, so counting
            // runs past 60 in successive 60-second runs; after 90 ticks observers get 90 and
            // formatDuration(90).
            mCountTimer = new CountDownTimer(TIME, 1000) {
                @Override
                public void onTick(long l) {
                    mCallTime += 1;
                    for (TimerObserver observer : observers) {
                        observer.timeChanged(mCallTime, DateUtil.formatDuration(mCallTime));
                    }
                }

                @Override
                public void onFinish() {
                    mCountTimer.start();
                }
            };
        }
        mCountTimer.start();
    }

    /**
     *  云信通话，从收方接入后开始提交通话计费到服务器
     */
    private void submitTimePrice() {
        // Billing is submitted only for a Yunxin call (not Agora), on the receiving side, with
        // callState 3 and a non-empty order id; any other case returns without a request.
        if (callState != 3
                || launcher || isAgora) {
            return;
        }
        if (TextUtils.isEmpty(mOrderId)) return;
        BizLayer.getInstance().getCallModule().callTimePrice(mCallId, mOrderId, new AresSubscriber<CallCharging>() {
            @Override
            public void onSuccess(CallCharging resultData) {
                LogUtils.logWithObject(TAG, "剩余通话时间：" + resultData.getDuration());
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                LogUtils.logWithObject(TAG, "服务器通话订单失败:" + errMsg);
                // A failed submission is reported with type 1, letting listeners tell it apart
                // from a normal hang-up (type 2).
                RxBus.getDefault().post(new CallVoiceEvent(1, errMsg, 1));
            }
        });
    }

    /**
     * 注册通话计时观察者
     */
    public void registObserver(TimerObserver obs) {
        // A plain list add, so an observer registered twice is notified twice per tick;
        // cancelObserver removes one occurrence.
        observers.add(obs);
    }

    /**
     * 放弃通话计时观察者
     */
    public void cancelObserver(TimerObserver obs) {
        observers.remove(obs);
    }

    /**
     * 停止通话计时
     */
   public void clearCallOutTimer(){
       // The sincere countdown and its content are always cleared. mCallTime is zeroed only when a
       // call clock existed, so without one it keeps its value.
       if(countDownTimer != null) {
           countDownTimer.cancel();
           countDownTimer = null;
       }
       sincereShowTime = 0;
       sincereShowContent = null;
       if(mCountTimer == null) return;
       mCountTimer.cancel();
       mCountTimer = null;
        mCallTime =0;
   }

    /**
     * 通话计时接口
     */
    public interface TimerObserver {
        void timeChanged(int time, String timeStr);
    }

    public int impressionCount;

    /**
     * 开始心意消息计时
     */
    public void startSincereShowTime(String content) {
        // The content is captured by the timer callbacks, and any running countdown is cancelled
        // so only one updates sincereShowTime.
        sincereShowContent = content;
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        sincereShowTime =60;

        // Listeners receive milliseconds left, not sincereShowTime. Ticks can number fewer than
        // 60, which is why onFinish forces the counter to 0.
        countDownTimer = new CountDownTimer(TIME, 1000) {

            @Override
            public void onTick(long milliesUntilFinished) {
                sincereShowTime -= 1;
                if(sincereShowTimeListener != null) sincereShowTimeListener.timeChanged(milliesUntilFinished,content);
            }

            @Override
            public void onFinish() {
                sincereShowTime = 0;
                if(sincereShowTimeListener != null) sincereShowTimeListener.onFinish();
            }
        };
        countDownTimer.start();
    }

    public void setSincereShowTimeListener(SincereShowTimeListener sincereShowTimeListener) {
        this.sincereShowTimeListener = sincereShowTimeListener;
    }

    /**
     * 心意消息计时接口
     */
    public interface SincereShowTimeListener {
        void timeChanged(long milliesUntilFinished,String content);
        void onFinish();
    }

    public void setCallMsg(AgoraCallMsg mCallMsg) {
        this.mCallMsg = mCallMsg;
    }

    public AgoraCallMsg getCallMsg() {
        // Lazily creates an empty message so callers never get null. hangUp reads the field
        // directly, though, and treats null as not type 6.
        if(mCallMsg == null) {
            mCallMsg = new AgoraCallMsg();
        }
        return mCallMsg;
    }

}
