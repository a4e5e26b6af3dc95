/*
 * Bus event carrying everything about one gift action. It holds what the gift is (giftName, icon,
 * speContent, svgaImage, soundFile, giftUnit), who sent it (fromUid, fromNick, fromAvatar),
 * toNick, and the integers giftMin and giftMax. The full constructor sets all twelve fields at
 * once. The empty constructor leaves the Strings null and both ints 0, so setters can fill them in
 * any order.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class GiftClickEvent extends BaseBusEvent {

    private String giftName;
    private String icon;
    private String speContent;
    private String svgaImage;
    private String soundFile;
    private String fromUid;
    private String fromNick;
    private String fromAvatar;
    private String toNick;
    private String giftUnit;
    /**
     * Stored as given. Nothing here requires giftMin to be at most giftMax.
     */
    private int giftMin;
    private int giftMax;

    public GiftClickEvent() {}

    /**
     * Ten String parameters come before the two ints, in the order giftName, icon, speContent,
     * svgaImage, soundFile, fromUid, fromNick, fromAvatar, toNick, giftUnit. Because most are
     * Strings, a misplaced argument compiles and only shows up at runtime as a wrong field.
     */
    public GiftClickEvent(String giftName, String icon, String speContent, String svgaImage, String soundFile, String fromUid
            , String fromNick, String fromAvatar, String toNick, String giftUnit, int giftMin, int giftMax) {
        this.giftName = giftName;
        this.icon = icon;
        this.speContent = speContent;
        this.svgaImage = svgaImage;
        this.soundFile = soundFile;
        this.fromUid = fromUid;
        this.fromNick = fromNick;
        this.fromAvatar = fromAvatar;
        this.toNick = toNick;
        this.giftUnit = giftUnit;
        this.giftMin = giftMin;
        this.giftMax = giftMax;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getFromUid() {
        return fromUid;
    }

    public int getGiftMax() {
        return giftMax;
    }

    public int getGiftMin() {
        return giftMin;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUnit() {
        return giftUnit;
    }

    public String getIcon() {
        return icon;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public String getSpeContent() {
        return speContent;
    }

    public String getSvgaImage() {
        return svgaImage;
    }

    public String getToNick() {
        return toNick;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public void setGiftMax(int giftMax) {
        this.giftMax = giftMax;
    }

    public void setGiftMin(int giftMin) {
        this.giftMin = giftMin;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftUnit(String giftUnit) {
        this.giftUnit = giftUnit;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public void setSpeContent(String speContent) {
        this.speContent = speContent;
    }

    public void setSvgaImage(String svgaImage) {
        this.svgaImage = svgaImage;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }
}
