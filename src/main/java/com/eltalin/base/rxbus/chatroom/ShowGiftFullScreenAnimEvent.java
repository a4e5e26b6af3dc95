/*
 * Holds the data for a full-screen gift animation as a BaseBusEvent: gift identity, several media
 * references (gifPath, svgaImage, mp4, sound_file, svgaConfig), sender and receiver display data,
 * count and worth. A publisher builds one through either constructor and a consumer reads it
 * through the getters, while the setters let any holder change fields afterwards. No field is
 * checked or defaulted beyond Java's own defaults, so each getter returns exactly what was last
 * passed in, including null.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

import java.util.List;
import java.util.Map;

/**
 * The shorter constructor suits callers that have no receiver list, sender uid or dynamicEffect
 * value; the longer one fills every field.
 */
public class ShowGiftFullScreenAnimEvent extends BaseBusEvent {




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
     * giftNum and worth are plain ints with no range check, so zero or negative values pass
     * through unchanged to whoever reads the event.
     */
    private int giftNum;
    private String sound_file;
    private String svgaConfig;

    //动态效果
    private int dynamicEffect;

    /**
     * Stays null when the shorter constructor is used and setReceiverUids is never called. The
     * list is held by reference, so later changes the caller makes through the same list show up
     * through getReceiverUids.
     */
    private List<String> receiverUids;

    /**
     * Set only by the longer constructor or setFromUidString; null otherwise.
     */
    private String fromUidString;

    /**
     * In both constructors worth is the argument right after giftNum, not in declaration order, so
     * a call with those two ints swapped still compiles.
     */
    private int worth;

    //关系特效
    private Map<String,String> relationEffectMap;

    /**
     * Fills every field except dynamicEffect, receiverUids and fromUidString, which keep 0, null
     * and null until their setters run; relationEffectMap is stored by reference as passed.
     */
    public ShowGiftFullScreenAnimEvent(int giftId, String giftName, String gifPath, String speContent, String svgaImage, String mp4, String fromNick, String fromAvatar, String toNick, String giftIcon, String giftUnit, int giftNum, int worth, String sound_file, String svgaConfig, Map<String, String> relationEffectMap) {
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
        this.sound_file = sound_file;
        this.svgaConfig = svgaConfig;
        this.worth = worth;
        this.relationEffectMap = relationEffectMap;
    }

    /**
     * Returns 0 for events built with the shorter constructor unless setDynamicEffect was called.
     */
    public int getDynamicEffect() {
        return dynamicEffect;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getFromUidString() {
        return fromUidString;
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

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftUnit() {
        return giftUnit;
    }

    public String getMp4() {
        return mp4;
    }

    /**
     * Returns the stored list itself, not a copy, and may be null.
     */
    public List<String> getReceiverUids() {
        return receiverUids;
    }

    /**
     * Returns the map that was passed in, possibly null; a caller that modifies it changes this
     * event's data for every holder.
     */
    public Map<String, String> getRelationEffectMap() {
        return relationEffectMap;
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

    public void setDynamicEffect(int dynamicEffect) {
        this.dynamicEffect = dynamicEffect;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public void setFromUidString(String fromUidString) {
        this.fromUidString = fromUidString;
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

    public void setReceiverUids(List<String> receiverUids) {
        this.receiverUids = receiverUids;
    }

    public void setRelationEffectMap(Map<String, String> relationEffectMap) {
        this.relationEffectMap = relationEffectMap;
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

    /**
     * Sets all nineteen fields. The first fifteen arguments match the shorter constructor in
     * order, then dynamicEffect, receiverUids and fromUidString come before relationEffectMap,
     * which is last in both.
     */
    public ShowGiftFullScreenAnimEvent(int giftId, String giftName, String gifPath, String speContent, String svgaImage, String mp4, String fromNick, String fromAvatar, String toNick, String giftIcon, String giftUnit, int giftNum, int worth, String sound_file, String svgaConfig, int dynamicEffect, List<String> receiverUids, String fromUidString, Map<String, String> relationEffectMap) {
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
        this.sound_file = sound_file;
        this.svgaConfig = svgaConfig;
        this.dynamicEffect = dynamicEffect;
        this.receiverUids = receiverUids;
        this.fromUidString = fromUidString;
        this.worth = worth;
        this.relationEffectMap = relationEffectMap;
    }
}
