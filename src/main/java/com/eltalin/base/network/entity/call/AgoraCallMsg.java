/*
 * Holds one call message exchanged for a voice or video call. It records who started the call, who
 * received it and who closed it, the channel it runs on, its event and status, and its billing,
 * timing and display details. Every instance field is private and is reached through a getter and
 * setter pair that store and return the value as given, with no checks, defaults or derived
 * values. toString writes most fields onto one line for logging.
 */
package com.eltalin.base.network.entity.call;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

/**
 * Flags here come in two kinds. isIntimate and isEnableAnswer are ints holding 0 or 1 per their
 * notes, while isVoice, isShow and openCamera are real booleans, so read each one by its own type.
 */
public class AgoraCallMsg extends BaseBean {
    /**
     * Nothing in this class reads this constant, and 11 lies outside the codes noted on orderType.
     */
    public static final int ORDER_TYPE_QUICK_ANSWER = 11;
    private String uid;
    private String channelName;
    private String event;
    private int status;
    private int isVideo;
    private String closeUid;
    /**
     * Kept as text rather than a number, so any arithmetic on the call length needs parsing first;
     * null means no value was set.
     */
    private String useTime; // 聊天的时长
    private String content;
    private String initiateUid;
    private String receiveUid;
    private int isIntimate; // 1 好友，0 陌生人
    /**
     * A long here, while CallOrderCreate keeps its price as an int, so copying from this field
     * into that one can overflow for very large values.
     */
    private long price; // 1 分钟 多少星钻
    private String tips_1;
    private String tips_2;
    private boolean isVoice;
    /**
     * A float, so amounts with many decimal places lose precision; format the value before showing
     * it.
     */
    private float income;
    /**
     * 0 is also the default when nothing was set, so 0 cannot tell "no seconds left" apart from
     * "value absent".
     */
    private int remainingCallsSeconds;
    private int systemSpecifiedRechargeTime;
    private String offerReminderMessage;
    private boolean isShow;//视频通话是否展开，用于控制数据刷新，不代表通话中的视频、语音状态
    private String tips_4;//失败提醒语
    private boolean openCamera;//是否当前在拍视频
    private int matchType;
    private int isEnableAnswer; //    isEnableAnswer int 0不可以不接通电话 1可以不接通电话
    private String inviteCallTipMsg;
    private int callType;
    private int priceType; // 1: 红娘价格, 2:通话时长转换
    private long localCallTime;     //主叫用户的本地时间，仅用来跟回拨成功率作比较，后台不做任何处理
    private int freeTimes;          //是否是首次免费（0否 1是）
    /**
     * Stays null until set, since no empty list is created up front; callers must check for null
     * before iterating.
     */
    private List<String> avatarList; // 高价语音头像数组

    private int impressionCount; // 印象标签数量 >1时彩色，否则灰色
    private int serviceIsLive; // >1 在线 否则离线（仅限双人通话）

    /**
     * Unset messages read 0, which is not among the listed codes, so an unknown order type and a
     * missing one look the same.
     */
    private int orderType; // 1好友，3语音通话，4意中人，5牵线，6赠言

    public List<String> getAvatarList() {
        return avatarList;
    }

    public int getCallType() {
        return callType;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCloseUid() {
        return closeUid;
    }

    public String getContent() {
        return content;
    }

    public String getEvent() {
        return event;
    }

    public int getFreeTimes() {
        return freeTimes;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public float getIncome() {
        return income;
    }

    public String getInitiateUid() {
        return initiateUid;
    }

    public String getInviteCallTipMsg() {
        return inviteCallTipMsg;
    }

    public int getIsEnableAnswer() {
        return isEnableAnswer;
    }

    public int getIsIntimate() {
        return isIntimate;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public long getLocalCallTime() {
        return localCallTime;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getOfferReminderMessage() {
        return offerReminderMessage;
    }

    public int getOrderType() {
        return orderType;
    }

    public long getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getReceiveUid() {
        return receiveUid;
    }

    /**
     * Reads regTips, which is declared further down among the methods; Java allows this forward
     * reference inside a method body.
     */
    public String getRegTips() {
        return regTips;
    }

    public int getRemainingCallsSeconds() {
        return remainingCallsSeconds;
    }

    public int getServiceIsLive() {
        return serviceIsLive;
    }

    public int getStatus() {
        return status;
    }

    public int getSystemSpecifiedRechargeTime() {
        return systemSpecifiedRechargeTime;
    }

    public String getTips_1() {
        return tips_1;
    }

    public String getTips_2() {
        return tips_2;
    }

    public String getTips_4() {
        return tips_4;
    }

    public String getUid() {
        return uid;
    }

    public String getUseTime() {
        return useTime;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    /**
     * The getter keeps the field name isShow while the setter drops the prefix, so by bean naming
     * the property is "show".
     */
    public boolean isShow() {
        return isShow;
    }

    public boolean isVoice() {
        return isVoice;
    }

    /**
     * Declared among the methods rather than with the other fields; where it sits has no effect on
     * behavior.
     */
    private String regTips; // 匹配时文本内容

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCloseUid(String closeUid) {
        this.closeUid = closeUid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFreeTimes(int freeTimes) {
        this.freeTimes = freeTimes;
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public void setInitiateUid(String initiateUid) {
        this.initiateUid = initiateUid;
    }

    public void setInviteCallTipMsg(String inviteCallTipMsg) {
        this.inviteCallTipMsg = inviteCallTipMsg;
    }

    public void setIsEnableAnswer(int isEnableAnswer) {
        this.isEnableAnswer = isEnableAnswer;
    }

    public void setIsIntimate(int isIntimate) {
        this.isIntimate = isIntimate;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setLocalCallTime(long localCallTime) {
        this.localCallTime = localCallTime;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setOfferReminderMessage(String offerReminderMessage) {
        this.offerReminderMessage = offerReminderMessage;
    }

    public void setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setReceiveUid(String receiveUid) {
        this.receiveUid = receiveUid;
    }

    public void setRegTips(String regTips) {
        this.regTips = regTips;
    }

    public void setRemainingCallsSeconds(int remainingCallsSeconds) {
        this.remainingCallsSeconds = remainingCallsSeconds;
    }

    public void setServiceIsLive(int serviceIsLive) {
        this.serviceIsLive = serviceIsLive;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSystemSpecifiedRechargeTime(int systemSpecifiedRechargeTime) {
        this.systemSpecifiedRechargeTime = systemSpecifiedRechargeTime;
    }

    public void setTips_1(String tips_1) {
        this.tips_1 = tips_1;
    }

    public void setTips_2(String tips_2) {
        this.tips_2 = tips_2;
    }

    public void setTips_4(String tips_4) {
        this.tips_4 = tips_4;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    /**
     * Same naming as setShow: the setter drops the "is", so the bean property is "voice".
     */
    public void setVoice(boolean voice) {
        isVoice = voice;
    }

    @Override
    public String toString() {
        // Fields are listed by hand, so a new field appears only once it is added here; regTips is
        // not among them.
        return "AgoraCallMsg{" +
                "uid='" + uid + '\'' +
                ", channelName='" + channelName + '\'' +
                ", event='" + event + '\'' +
                ", status=" + status +
                ", isVideo=" + isVideo +
                ", closeUid='" + closeUid + '\'' +
                ", useTime='" + useTime + '\'' +
                ", content='" + content + '\'' +
                ", initiateUid='" + initiateUid + '\'' +
                ", receiveUid='" + receiveUid + '\'' +
                ", isIntimate=" + isIntimate +
                ", price=" + price +
                ", tips_1='" + tips_1 + '\'' +
                ", tips_2='" + tips_2 + '\'' +
                ", isVoice=" + isVoice +
                ", income=" + income +
                ", remainingCallsSeconds=" + remainingCallsSeconds +
                ", systemSpecifiedRechargeTime=" + systemSpecifiedRechargeTime +
                ", offerReminderMessage='" + offerReminderMessage + '\'' +
                ", isShow=" + isShow +
                ", tips_4='" + tips_4 + '\'' +
                ", openCamera=" + openCamera +
                ", isEnableAnswer=" + isEnableAnswer +
                ", inviteCallTipMsg='" + inviteCallTipMsg + '\'' +
                ", callType=" + callType +
                ", priceType=" + priceType +
                ", localCallTime=" + localCallTime +
                ", freeTimes=" + freeTimes +
                ", matchType=" + matchType +
                ", impressionCount=" + impressionCount +
                ", serviceIsLive=" + serviceIsLive +
                ", orderType=" + orderType +
                ", avatarList=" + avatarList +
                '}';
    }
}
