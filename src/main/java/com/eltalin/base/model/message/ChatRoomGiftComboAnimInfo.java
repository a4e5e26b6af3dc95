/*
 * Carries the data for one gift-combo animation in a chat room: gift identity and count, media
 * references (GIF path, SVGA image and config, MP4, sound file), sender and receiver display info,
 * and the gift's worth. It is filled either through the full constructor or through the setters,
 * and it is passed between components as a Parcelable. writeToParcel and the Parcel constructor
 * must stay in lockstep, because a Parcel stores no field names and values come back purely by
 * position. CREATOR is the entry point the platform uses to rebuild an instance.
 */
package com.eltalin.base.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomGiftComboAnimInfo implements Parcelable {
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
    private int giftNum;
    private int worth;//礼物价值

    private String sound_file;

    private String svgaConfig;


    /**
     * Takes every field at once, with worth placed before sound_file and svgaConfig. This argument
     * order is not the parcel order, so do not use it as a guide when editing the serialization.
     */
    public ChatRoomGiftComboAnimInfo(int giftId, String giftName, String gifPath, String speContent
            , String svgaImage, String mp4, String fromNick, String fromAvatar, String toNick, String giftIcon
            , String giftUnit, int giftNum, int worth, String sound_file, String svgaConfig) {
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

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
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

    /**
     * Writes fields by position: giftId, then the ten strings from giftName to giftUnit, then
     * giftNum, then sound_file and svgaConfig, and worth last. Reordering any line here without
     * mirroring it in the Parcel constructor shifts every later value into the wrong field or
     * makes an int read land on a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.giftId);
        dest.writeString(this.giftName);
        dest.writeString(this.gifPath);
        dest.writeString(this.speContent);
        dest.writeString(this.svgaImage);
        dest.writeString(this.mp4);
        dest.writeString(this.fromNick);
        dest.writeString(this.fromAvatar);
        dest.writeString(this.toNick);
        dest.writeString(this.giftIcon);
        dest.writeString(this.giftUnit);
        dest.writeInt(this.giftNum);
        dest.writeString(this.sound_file);
        dest.writeString(this.svgaConfig);
        // worth goes after the two strings, unlike its place in the field list and the
        // constructor, because the reader expects it last.
        dest.writeInt(this.worth);
    }

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote; CREATOR calls
     * this.
     */
    public ChatRoomGiftComboAnimInfo(Parcel in) {
        this.giftId = in.readInt();
        this.giftName = in.readString();
        this.gifPath = in.readString();
        this.speContent = in.readString();
        this.svgaImage = in.readString();
        this.mp4 = in.readString();
        this.fromNick = in.readString();
        this.fromAvatar = in.readString();
        this.toNick = in.readString();
        this.giftIcon = in.readString();
        this.giftUnit = in.readString();
        this.giftNum = in.readInt();
        this.sound_file=in.readString();
        this.svgaConfig=in.readString();
        this.worth = in.readInt();
    }

    /**
     * Required by the Parcelable contract. The platform finds this public static field by name to
     * unparcel instances and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<ChatRoomGiftComboAnimInfo> CREATOR = new Parcelable.Creator<ChatRoomGiftComboAnimInfo>() {
        @Override
        public ChatRoomGiftComboAnimInfo createFromParcel(Parcel source) {
            return new ChatRoomGiftComboAnimInfo(source);
        }

        @Override
        public ChatRoomGiftComboAnimInfo[] newArray(int size) {
            return new ChatRoomGiftComboAnimInfo[size];
        }
    };
}
