/*
 * Describes one gift in a chat room: the gift id and name and how many were given, the sender and
 * receiver nicknames, the sender as a String uid plus a list of receiver uids, and references to
 * the media for it (gif, webp, svga with its config, mp4 and sound). Fields and accessors are
 * interleaved rather than grouped, but each accessor only reads or writes one field, with no
 * validation or defaults. The int flags isShowEffect and dynamicEffect therefore read 0 and the
 * String fields read null until they are set.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;
import java.util.Map;

public class ChatRoomGiftDetail {

    private int giftId;
    private String gift;
    private String fromNick;
    private String speContent;
    private int num;

    private String avatar;

    private String type; //异形礼物显示类型

    public String getSvgaImage() {
        return svgaImage;
    }

    public void setSvgaImage(String svgaImage) {
        this.svgaImage = svgaImage;
    }

    public String getToNick() {
        return toNick;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    private String toNick;

    public String getWebpPath() {
        return webpPath;
    }

    public void setWebpPath(String webpPath) {
        this.webpPath = webpPath;
    }

    private String webpPath;

    /**
     * worth and num are separate ints; nothing in this class multiplies them, so any total value
     * has to be computed by the caller.
     */
    private int worth;

    private String gifUrl; //gif url地址
    private int isShowEffect; //是否需要礼物特效弹窗
    private String unit;
    private String giftIcon;
    private String svgaImage;  // svga资源图
    private String mp4;        // mp4 url 地址
    private String sound_file; // 音频文件地址

    private String svgaConfig;

    /**
     * The sender id is held as a String, unlike the int giftId, and it is left out of toString.
     */
    private String fromUidString;

    public List<String> getReceiverUids() {
        return receiverUids;
    }

    public void setReceiverUids(List<String> receiverUids) {
        this.receiverUids = receiverUids;
    }

    /**
     * getReceiverUids hands back this same list reference, so edits made through it change this
     * object; it stays null until setReceiverUids is called.
     */
    private List<String> receiverUids;

    /*
    *逻辑动态礼物 0无逻辑 1有逻辑
    * */
    private int dynamicEffect;

    /**
     * Kept as text rather than a number, so any numeric use needs parsing by the caller.
     */
    private String boxIntegral; //盲盒 几等奖 积分

    public Map<String, String> getRelationEffectMap() {
        return relationEffectMap;
    }

    public void setRelationEffectMap(Map<String, String> relationEffectMap) {
        this.relationEffectMap = relationEffectMap;
    }

    /**
     * Maps String keys to String values; getRelationEffectMap returns this same map, and the map
     * is not printed by toString.
     */
    private Map<String, String> relationEffectMap;//礼物对应的触发 特效动画

    public String getFromUidString() {
        return fromUidString;
    }

    public void setFromUidString(String fromUidString) {
        this.fromUidString = fromUidString;
    }

    public String getSvgaConfig() {
        return svgaConfig;
    }

    public void setSvgaConfig(String svgaConfig) {
        this.svgaConfig = svgaConfig;
    }

    public String getSound_file() {
        return sound_file;
    }

    public void setSound_file(String sound_file) {
        this.sound_file = sound_file;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public int getIsShowEffect() {
        return isShowEffect;
    }

    public void setIsShowEffect(int isShowEffect) {
        this.isShowEffect = isShowEffect;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGift() {
        return gift;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getSpeContent() {
        return speContent;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setSpeContent(String speContent) {
        this.speContent = speContent;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getNum() {
        return num;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    public String getMp4() {
        return mp4;
    }

    public void setMp4(String mp4) {
        this.mp4 = mp4;
    }

    public int getDynamicEffect() {
        return dynamicEffect;
    }

    public void setDynamicEffect(int dynamicEffect) {
        this.dynamicEffect = dynamicEffect;
    }

    public String getBoxIntegral() {
        return boxIntegral;
    }

    public void setBoxIntegral(String boxIntegral) {
        this.boxIntegral = boxIntegral;
    }

    /**
     * Prints nineteen fields, quoting the String ones. fromUidString, receiverUids, dynamicEffect
     * and relationEffectMap are not included, so a log line built from it carries no sender or
     * receiver uids.
     */
    @Override
    public String toString() {
        return "ChatRoomGiftDetail{" +
                "giftId=" + giftId +
                ", gift='" + gift + '\'' +
                ", fromNick='" + fromNick + '\'' +
                ", speContent='" + speContent + '\'' +
                ", num=" + num +
                ", avatar='" + avatar + '\'' +
                ", type='" + type + '\'' +
                ", toNick='" + toNick + '\'' +
                ", webpPath='" + webpPath + '\'' +
                ", worth=" + worth +
                ", gifUrl='" + gifUrl + '\'' +
                ", isShowEffect=" + isShowEffect +
                ", unit='" + unit + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                ", svgaImage='" + svgaImage + '\'' +
                ", mp4='" + mp4 + '\'' +
                ", sound_file='" + sound_file + '\'' +
                ", svgaConfig='" + svgaConfig + '\'' +
                ", boxIntegral='" + boxIntegral + '\'' +
                '}';
    }
}
