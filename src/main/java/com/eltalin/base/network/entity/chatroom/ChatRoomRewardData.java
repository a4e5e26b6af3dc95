/*
 * Holds the data of one reward event around a gift: the gift id and name, a reward multiple, the
 * sender and receiver names, two ids, two effect resource URLs and a message string. Each getter
 * returns its field directly and each setter overwrites it with no defaults, so unset strings read
 * as null and unset ints read as 0.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomRewardData {
    private String coinDropUrl;
    /**
     * Stored exactly as given: no multiplication or range check happens here, and an unset
     * multiple reads as 0.
     */
    private int rewardMultiple;
    /**
     * rewardUid and userId are two separate String ids that are set and read on their own.
     */
    private String rewardUid;
    private int giftId;
    private String receiveName;
    private String userId;
    private String sendNickName;
    private String rewardEffectUrl;
    private String giftName;
    private String blueMsg;

    public String getBlueMsg() {
        return blueMsg;
    }

    public String getCoinDropUrl() {
        return coinDropUrl;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getRewardEffectUrl() {
        return rewardEffectUrl;
    }

    public int getRewardMultiple() {
        return rewardMultiple;
    }

    public String getRewardUid() {
        return rewardUid;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setBlueMsg(String blueMsg) {
        this.blueMsg = blueMsg;
    }

    public void setCoinDropUrl(String coinDropUrl) {
        this.coinDropUrl = coinDropUrl;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setRewardEffectUrl(String rewardEffectUrl) {
        this.rewardEffectUrl = rewardEffectUrl;
    }

    public void setRewardMultiple(int rewardMultiple) {
        this.rewardMultiple = rewardMultiple;
    }

    public void setRewardUid(String rewardUid) {
        this.rewardUid = rewardUid;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
