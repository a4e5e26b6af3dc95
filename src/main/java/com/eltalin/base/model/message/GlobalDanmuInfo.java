/*
 * Describes a floating bullet-comment banner: sender avatar, message text, how long it floats, the
 * room it belongs to, its background image, and whether a special style applies. The constructor
 * sets everything except specialEffect, which stays false until the chainable setSpecialEffect is
 * called. The object is passed as a Parcelable, and the Parcel constructor reads fields in the
 * same order writeToParcel writes them.
 */
package com.eltalin.base.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 悬浮弹幕
 */

public class GlobalDanmuInfo implements Parcelable {

    /**
     * 发送者头像
     */
    private String avater;
    /**
     * 发送者消息内容
     */
    private String content;
    /**
     * 是否需要特殊样式
     */
    private boolean specialEffect;
    /**
     * 悬浮时长
     */
    private int floatingTime;
    /**
     * 房间id
     */
    private String roomId;
    /**
     * 背景弹窗图片
     */
    private String floatingBgImage;

    /**
     * The argument order puts content before avater, which matches the parcel order rather than
     * the field declaration order.
     */
    public GlobalDanmuInfo(String content, String avater, int floatingTime, String roomId, String floatingBgImage) {
        this.content = content;
        this.avater = avater;
        this.floatingTime = floatingTime;
        this.roomId = roomId;
        this.floatingBgImage = floatingBgImage;
    }

    public String getAvater() {
        return avater;
    }

    public String getContent() {
        return content;
    }

    public String getFloatingBgImage() {
        return floatingBgImage;
    }

    public int getFloatingTime() {
        return floatingTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isSpecialEffect() {
        return specialEffect;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFloatingBgImage(String floatingBgImage) {
        this.floatingBgImage = floatingBgImage;
    }

    public void setFloatingTime(int floatingTime) {
        this.floatingTime = floatingTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns this so the call can be chained right after construction, e.g. new
     * GlobalDanmuInfo(...).setSpecialEffect(true).
     */
    public GlobalDanmuInfo setSpecialEffect(boolean specialEffect) {
        this.specialEffect = specialEffect;
        return this;
    }

    public GlobalDanmuInfo(Parcel in) {
        content = in.readString();
        avater = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // as true.
        specialEffect = in.readByte() != 0;
        floatingTime = in.readInt();
        roomId = in.readString();
        floatingBgImage= in.readString();
    }

    public static final Creator<GlobalDanmuInfo> CREATOR = new Creator<GlobalDanmuInfo>() {
        @Override
        public GlobalDanmuInfo createFromParcel(Parcel in) {
            return new GlobalDanmuInfo(in);
        }

        @Override
        public GlobalDanmuInfo[] newArray(int size) {
            return new GlobalDanmuInfo[size];
        }
    };

    /**
     * Prints only the message content; the other fields are left out.
     */
    @Override
    public String toString() {
        return "MainPopShowEvent{" +
                "content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is content, avater, the specialEffect byte, floatingTime, roomId, floatingBgImage,
     * and the Parcel constructor reads them back position by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(avater);
        dest.writeByte((byte) (specialEffect ? 1 : 0));
        dest.writeInt(floatingTime);
        dest.writeString(roomId);
        dest.writeString(floatingBgImage);
    }
}
