/*
 * Carries the result of creating a call order: the order id, channel name, caller and callee, call
 * type, waiting time, price and SIP number, plus several int and boolean flags. It is a plain
 * holder whose getters and setters store and return values without checks.
 */
package com.eltalin.base.network.entity.call;

/**
 * 创建订单成功相关信息
 */
public class CallOrderCreate {
    private String orderId;
    private boolean inviteCall;
    private String channelName;//频道名称
    /**
     * These codes differ from CallRecord, where video is CALL_TYPE_VIDEO = 3, so do not mix the
     * two codings.
     */
    private int callType; // 0: 语音，1：视频
    private String initiateUid;
    private int waitingTime; // 等待接听时间
    /**
     * An int here while initiateUid is a String, and AgoraCallMsg holds both ids as Strings;
     * convert them before matching ids across these classes.
     */
    private int receiveUid;
    private String toSipTel;
    private String message;
    /**
     * An int, while AgoraCallMsg keeps price as a long; widening into that class is lossless, but
     * the reverse can overflow.
     */
    private int price; // 价格，从oid获取创建订单中所需

    private boolean openCamera; // 是否要打开摄像头
    private int isEnableAnswer; //    isEnableAnswer int 0不可以不接通电话 1可以不接通电话
    private int isAgora; // 1: 新，2: 老的
    //判断状态
    private int type;
    /**
     * A plain int whose codes nothing in this class defines; 0 is also its value when unset.
     */
    private int noMoney;
    private int freeTimes;   // 0 非首次免费   1 首次免费

    public int getCallType() {
        return callType;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getFreeTimes() {
        return freeTimes;
    }

    public String getInitiateUid() {
        return initiateUid;
    }

    public int getIsAgora() {
        return isAgora;
    }

    public int getIsEnableAnswer() {
        return isEnableAnswer;

    }

    public String getMessage() {
        return message;
    }

    public int getNoMoney() {
        return noMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPrice() {
        return price;
    }

    public int getReceiveUid() {
        return receiveUid;
    }

    public String getToSipTel() {
        return toSipTel;
    }

    public int getType() {
        return type;
    }

    public int getWaitingTime() {
        return waitingTime;
    }

    public boolean isInviteCall() {
        return inviteCall;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setFreeTimes(int freeTimes) {
        this.freeTimes = freeTimes;
    }

    public void setInitiateUid(String initiateUid) {
        this.initiateUid = initiateUid;
    }

    public void setInviteCall(boolean inviteCall) {
        this.inviteCall = inviteCall;
    }

    public void setIsAgora(int isAgora) {
        this.isAgora = isAgora;
    }

    public void setIsEnableAnswer(int isEnableAnswer) {
        this.isEnableAnswer = isEnableAnswer;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNoMoney(int noMoney) {
        this.noMoney = noMoney;
    }

    public void setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReceiveUid(int receiveUid) {
        this.receiveUid = receiveUid;
    }

    public void setToSipTel(String toSipTel) {
        this.toSipTel = toSipTel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWaitingTime(int waitingTime) {
        this.waitingTime = waitingTime;
    }
}
