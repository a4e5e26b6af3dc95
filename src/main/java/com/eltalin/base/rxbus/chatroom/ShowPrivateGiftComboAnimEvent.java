/*
 * Holds the data for a gift combo animation as a BaseBusEvent, with the same gift, media, sender
 * and receiver fields as the full-screen gift event but without dynamicEffect, receiver uids,
 * sender uid or relation effects. The single constructor sets all fifteen fields, and the getters
 * and setters read and replace them one by one with no checks, so nulls and any int values pass
 * through unchanged.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Mutable: a consumer holding the event can rewrite any field through the setters, and the change
 * is seen by every other holder of the same instance.
 */
public class ShowPrivateGiftComboAnimEvent extends BaseBusEvent {




    private int giftId;
    private String giftName;
    private String gifPath;
    private String speContent;
    private String svgaImage;
    private String mp4;
    private String fromNick;
    private String fromAvatar;
    private String toNick;
    private String giftIcon;
    private String giftUnit;
    /**
     * worth follows giftNum in the constructor although it is declared after svgaConfig; both are
     * ints, so swapping them at a call site still compiles.
     */
    private int giftNum;
    private String sound_file;
    private String svgaConfig;

    private int worth;

    /**
     * Takes the same first fifteen arguments, in the same order, as the shorter full-screen gift
     * event constructor, so both can be built from one argument list.
     */
    public ShowPrivateGiftComboAnimEvent(int giftId, String giftName, String gifPath, String speContent, String svgaImage, String mp4, String fromNick, String fromAvatar, String toNick, String giftIcon, String giftUnit, int giftNum, int worth, String sound_file, String svgaConfig) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.gifPath = gifPath;
        this.speContent = speContent;
        this.svgaImage = svgaImage;
        this.mp4 = mp4;
        this.fromNick = fromNick;
        this.fromAvatar = fromAvatar;
        this.toNick = toNick;
        this.giftIcon = giftIcon;
        this.giftUnit = giftUnit;
        this.giftNum = giftNum;
        this.worth = worth;
        this.sound_file = sound_file;
        this.svgaConfig = svgaConfig;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getGifPath() {
        return gifPath;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    /**
     * Returns the count as stored; no lower bound is enforced, so 0 or negative values reach the
     * consumer.
     */
    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftUnit() {
        return giftUnit;
    }

    public String getMp4() {
        return mp4;
    }

    public String getSound_file() {
        return sound_file;
    }

    public String getSpeContent() {
        return speContent;
    }

    public String getSvgaConfig() {
        return svgaConfig;
    }

    public String getSvgaImage() {
        return svgaImage;
    }

    public String getToNick() {
        return toNick;
    }

    public int getWorth() {
        return worth;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setGifPath(String gifPath) {
        this.gifPath = gifPath;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftUnit(String giftUnit) {
        this.giftUnit = giftUnit;
    }

    public void setMp4(String mp4) {
        this.mp4 = mp4;
    }

    public void setSound_file(String sound_file) {
        this.sound_file = sound_file;
    }

    public void setSpeContent(String speContent) {
        this.speContent = speContent;
    }

    public void setSvgaConfig(String svgaConfig) {
        this.svgaConfig = svgaConfig;
    }

    public void setSvgaImage(String svgaImage) {
        this.svgaImage = svgaImage;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }
}
