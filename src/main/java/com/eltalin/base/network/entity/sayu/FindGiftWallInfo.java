/*
 * Holds one gift-wall record: sender and receiver names, avatars and ids, the gift name and icon,
 * its count, unit and worth, and free-text content. Every field is a String, counts and worth
 * included, so numeric use needs parsing first. Beyond accessors it only overrides toString.
 */
package com.eltalin.base.network.entity.sayu;

public class FindGiftWallInfo {

    private String content;
    /**
     * The gfitName spelling is part of the accessor names getGfitName and setGfitName, so callers
     * must use it as written.
     */
    private String gfitName;
    private String giftIcon;
    /**
     * A String here, unlike the int giftNum in ConfessionInfo, so a value such as "3" must be
     * parsed before it can be summed.
     */
    private String giftNum;
    private String receiveAvatar;
    private String receiveName;
    private String receiveUserId;
    private String sendAvatar;
    private String sendName;
    private String sendUserId;
    private String unit;
    private String worth;

    public String getContent() {
        return content;
    }

    public String getGfitName() {
        return gfitName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getReceiveAvatar() {
        return receiveAvatar;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getUnit() {
        return unit;
    }

    public String getWorth() {
        return worth;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGfitName(String gfitName) {
        this.gfitName = gfitName;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setReceiveAvatar(String receiveAvatar) {
        this.receiveAvatar = receiveAvatar;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    /**
     * Prints the sender fields first, then the receiver fields, then giftIcon, worth, unit,
     * giftNum and content, each in single quotes, with null shown as 'null'. This order differs
     * from the declaration order, so a new field has to be placed in it by hand.
     */
    @Override
    public String toString() {
        return "FindGiftWallInfo{" +
                "sendAvatar='" + sendAvatar + '\'' +
                ", sendName='" + sendName + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", receiveAvatar='" + receiveAvatar + '\'' +
                ", receiveName='" + receiveName + '\'' +
                ", receiveUserId='" + receiveUserId + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                ", worth='" + worth + '\'' +
                ", unit='" + unit + '\'' +
                ", giftNum='" + giftNum + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
