/*
 * Carries what a gift animation shows: sender nick and avatar, receiver nick, gift icon, unit,
 * count, name, id and a sound file, plus a min and max pair. Two getters turn unset values into 1
 * and the unit getter substitutes a default, so views get usable values while toString still
 * prints the raw fields.
 */
package com.eltalin.base.network.entity.chatroom;

import android.text.TextUtils;

import com.eltalin.base.network.base.BaseBean;

public class SendGiftAnimViewInfo extends BaseBean {

    private String fromNick;
    private String fromAvatar;
    private String toNick;
    private String giftIcon;
    private String giftUnit;
    private int giftNum;
    private String soundFile;

    /**
     * Both default to 0 because no constructor sets them; the getters turn that 0 into 1 until a
     * setter stores something else.
     */
    private int giftMin;
    private int giftMax;

    private int giftId;
    private String giftName;

    public SendGiftAnimViewInfo() {
    }

    /**
     * Leaves giftId, giftMin and giftMax at 0; use the nine-argument form when the id is known.
     */
    public SendGiftAnimViewInfo(String fromNick, String fromAvatar, String toNick, String giftIcon, String giftUnit, int giftNum, String soundFile, String giftName) {
        this.fromNick = fromNick;
        this.fromAvatar = fromAvatar;
        this.toNick = toNick;
        this.giftIcon = giftIcon;
        this.giftUnit = giftUnit;
        this.giftNum = giftNum;
        this.soundFile = soundFile;
        this.giftName = giftName;
    }

    /**
     * Same as the eight-argument form but also stores giftId.
     */
    public SendGiftAnimViewInfo(String fromNick, String fromAvatar, String toNick, String giftIcon, String giftUnit, int giftNum, String soundFile, String giftName, int giftId) {
        this.fromNick = fromNick;
        this.fromAvatar = fromAvatar;
        this.toNick = toNick;
        this.giftIcon = giftIcon;
        this.giftUnit = giftUnit;
        this.giftNum = giftNum;
        this.soundFile = soundFile;
        this.giftName = giftName;
        this.giftId = giftId;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromNick() {
        return fromNick;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftMax() {
        // Only exactly 0 maps to 1; for example 0 gives 1, 5 gives 5, and -3 gives -3.
        return giftMax == 0 ? 1 : giftMax;
    }

    public int getGiftMin() {
        // Same rule as getGiftMax: an unset 0 reads as 1 and any other value passes through.
        return giftMin == 0 ? 1 : giftMin;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftUnit() {
        // Covers null, "" and the four-letter text "null"; each yields the default unit, and any
        // other value is returned as stored.
        if (TextUtils.isEmpty(giftUnit) || TextUtils.equals("null", giftUnit)) {
            return "个";
        }
        return giftUnit;
    }

    public String getSoundFile() {
        return soundFile;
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

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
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

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftUnit(String giftUnit) {
        this.giftUnit = giftUnit;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    @Override
    public String toString() {
        // Prints stored fields, so an unset giftMin shows as 0 and an empty unit as empty, unlike
        // what the getters return.
        return "SendGiftAnimViewInfo{" +
            "fromNick='" + fromNick + '\'' +
            ", fromAvatar='" + fromAvatar + '\'' +
            ", toNick='" + toNick + '\'' +
            ", giftIcon='" + giftIcon + '\'' +
            ", giftUnit='" + giftUnit + '\'' +
            ", giftNum=" + giftNum +
            ", soundFile='" + soundFile + '\'' +
            ", giftMin=" + giftMin +
            ", giftMax=" + giftMax +
            ", giftId=" + giftId +
            ", giftName='" + giftName + '\'' +
            '}';
    }
}
