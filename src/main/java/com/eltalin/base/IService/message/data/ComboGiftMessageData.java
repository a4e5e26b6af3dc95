/*
 * Plain data holder for a combo gift message, with a getter and setter for each field. It carries
 * counts and ids, sender and receiver nicknames, and image, animation and video paths. It extends
 * BaseBean and is the payload type taken by IMessageService.sendGiftMessage and
 * IChatRoomMessageService.sendComboGiftMessage.
 */
package com.eltalin.base.IService.message.data;

import com.eltalin.base.network.base.BaseBean;

public class ComboGiftMessageData extends BaseBean {

    /**
     * An int flag, not a boolean, and nothing in this class gives meaning to its values; like the
     * other int fields it reads as 0 until it is set.
     */
    private int isShowEffect;

    private int type;

    private int num;

    private int giftId;

    /**
     * Every String field starts as an empty string, so its getter returns "" instead of null
     * unless a setter has been given null.
     */
    private String speContent = "";

    private String toNick = "";

    private String fromNick = "";

    private String avatar = "";

    private String webpPath = "";

    private String gifUrl = "";

    private String mp4 = "";

    private String worth = "";

    private String unit = "";

    private String giftIcon = "";

    private String gift = "";

    public int getIsShowEffect() {
        return this.isShowEffect;
    }

    public void setIsShowEffect(int isShowEffect) {
        this.isShowEffect = isShowEffect;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getGiftId() {
        return this.giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getSpeContent() {
        return this.speContent;
    }

    public void setSpeContent(String speContent) {
        this.speContent = speContent;
    }

    public String getToNick() {
        return this.toNick;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public String getFromNick() {
        return this.fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWebpPath() {
        return this.webpPath;
    }

    public void setWebpPath(String webpPath) {
        this.webpPath = webpPath;
    }

    public String getGifUrl() {
        return this.gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getMp4() {
        return this.mp4;
    }

    public void setMp4(String mp4) {
        this.mp4 = mp4;
    }

    public String getWorth() {
        return this.worth;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGiftIcon() {
        return this.giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }
}
