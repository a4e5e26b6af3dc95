/*
 * Carries one push notice shown as a floating window: the text content, type and format, user and
 * room ids (including a NetEase IM room id), room type, nickname, title, a dynamic image, how long
 * the window floats, and whether a special style applies. Some getters normalize what they return:
 * three turn null or empty text into an empty string, and getFloatingTime replaces a non-positive
 * duration with 5. Serialization ignores these defaults and writes the raw fields, so a parcelled
 * copy can still hold null strings.
 */
package com.eltalin.base.model.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eltalin.base.network.base.BaseBean;

public class NoticeNobleBuy extends BaseBean implements Parcelable {

    /**
     * 推送内容
     */
    private String content;
    /**
     * 推送类型
     */
    private String type;
    /**
     * 内容格式
     */
    private String format;
    private String uid;
    /**
     * 坐席房间id
     */
    private String roomId;
    /**
     * 网易云信id
     */
    private String netEaseRoomId;
    private String dynamic_image;
    /**
     * 房间类型
     */
    private int room_type;
    private String nickname;
    private String title;
    /**
     * 浮窗时长
     */
    private int floatingTime;
    /**
     * 是否需要特殊样式
     */
    private boolean specialEffect;

    /**
     * Leaves the strings null, the ints 0 and specialEffect false until the setters run.
     */
    public NoticeNobleBuy() {
    }

    /**
     * Returns "" when content is null or has length 0, so callers can use the result without a
     * null check. The stored field itself is not changed; getNickname and getTitle behave the same
     * way.
     */
    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public String getDynamic_image() {
        return dynamic_image;
    }

    /**
     * This getter writes back. A stored value of 0 or -3 becomes 5 in the field and 5 is returned,
     * while 8 is returned as is. After the first call, toString and writeToParcel also see 5.
     */
    public int getFloatingTime() {
        if (floatingTime <= 0) {
            floatingTime = 5;
        }
        return floatingTime;
    }

    public String getFormat() {
        return format;
    }

    public String getNetEaseRoomId() {
        return netEaseRoomId;
    }

    public String getNickname() {
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoom_type() {
        return room_type;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSpecialEffect() {
        return specialEffect;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynamic_image(String dynamic_image) {
        this.dynamic_image = dynamic_image;
    }

    public void setFloatingTime(int floatingTime) {
        this.floatingTime = floatingTime;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setNetEaseRoomId(String netEaseRoomId) {
        this.netEaseRoomId = netEaseRoomId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public void setSpecialEffect(boolean specialEffect) {
        this.specialEffect = specialEffect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Shows the raw fields, so null text prints as null rather than "". floatingTime shows 5 only
     * if getFloatingTime has already run, and specialEffect is left out.
     */
    @Override
    public String toString() {
        return "NoticeNobleBuy{" +
                "content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", format='" + format + '\'' +
                ", uid='" + uid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", netEaseRoomId='" + netEaseRoomId + '\'' +
                ", dynamic_image='" + dynamic_image + '\'' +
                ", room_type=" + room_type +
                ", nickname='" + nickname + '\'' +
                ", title='" + title + '\'' +
                ", floatingTime=" + floatingTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields in declaration order, with specialEffect last as a byte. The Parcel
     * constructor reads them back by these positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeString(this.format);
        dest.writeString(this.uid);
        dest.writeString(this.roomId);
        dest.writeString(this.netEaseRoomId);
        dest.writeString(this.dynamic_image);
        dest.writeInt(this.room_type);
        dest.writeString(this.nickname);
        dest.writeString(this.title);
        dest.writeInt(this.floatingTime);
        dest.writeByte((byte) (this.specialEffect ? 1 : 0));
    }

    public NoticeNobleBuy(Parcel in) {
        this.content = in.readString();
        this.type = in.readString();
        this.format = in.readString();
        this.uid = in.readString();
        this.roomId = in.readString();
        this.netEaseRoomId = in.readString();
        this.dynamic_image = in.readString();
        this.room_type = in.readInt();
        this.nickname = in.readString();
        this.title = in.readString();
        this.floatingTime = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        this.specialEffect = in.readByte() != 0;
    }

    /**
     * The platform finds this by name to rebuild instances from a Parcel.
     */
    public static final Creator<NoticeNobleBuy> CREATOR = new Creator<NoticeNobleBuy>() {
        @Override
        public NoticeNobleBuy createFromParcel(Parcel source) {
            return new NoticeNobleBuy(source);
        }

        @Override
        public NoticeNobleBuy[] newArray(int size) {
            return new NoticeNobleBuy[size];
        }
    };
}
