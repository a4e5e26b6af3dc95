/*
 * Carries one gift broadcast notice: names, text, icons, room data, counts and display settings.
 * It extends BaseBean and implements Android Parcelable, so an instance can be flattened into a
 * Parcel and rebuilt from one. writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same order and with the same types, and CREATOR is how the framework reaches that
 * constructor. The no-arg constructor and the setters build instances by other routes, and
 * toString lists every field for logging.
 */
package com.eltalin.base.network.entity.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalin.base.network.base.BaseBean;

public class BroadCastGiftNotice extends BaseBean implements Parcelable {

    private String giftName;
    private String content;
    private String fromName;
    private String toName;
    private String icon;
    private String type;
    private String uid;
    private String roomId;
    /**
     * One of the four int fields, along with floatingTime, giftNum and buidCounts; each one goes
     * through writeInt and readInt, and all other fields except specialEffect are Strings.
     */
    private int chatroomType;
    private String customRoomId;
    /**
     * Written to the Parcel as a single byte, because only a byte is written for it in
     * writeToParcel.
     */
    private boolean specialEffect;
    private String avatar;
    private int floatingTime;
    private String sendNickName;
    private String sendAvter;
    private int giftNum;
    private String roomTitle;
    private int buidCounts;
    private String receiveNickName;
    private String sendHead;
    private String roomTypeName;
    private String buid;
    private String floatingBgImage;

    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit no-arg
     * constructor, and new BroadCastGiftNotice() would no longer compile without it.
     */
    public BroadCastGiftNotice() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBuid() {
        return buid;
    }

    public int getBuidCounts() {
        return buidCounts;
    }

    public int getChatroomType() {
        return chatroomType;
    }

    public String getContent() {
        return content;
    }

    public String getCustomRoomId() {
        return customRoomId;
    }

    public String getFloatingBgImage() {
        return floatingBgImage;
    }

    public int getFloatingTime() {
        return floatingTime;
    }

    public String getFromName() {
        return fromName;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getIcon() {
        return icon;
    }

    public String getReceiveNickName() {
        return receiveNickName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public String getSendAvter() {
        return sendAvter;
    }

    public String getSendHead() {
        return sendHead;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getToName() {
        return toName;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public void setBuidCounts(int buidCounts) {
        this.buidCounts = buidCounts;
    }

    public void setChatroomType(int chatroomType) {
        this.chatroomType = chatroomType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomRoomId(String customRoomId) {
        this.customRoomId = customRoomId;
    }

    public void setFloatingBgImage(String floatingBgImage) {
        this.floatingBgImage = floatingBgImage;
    }

    public void setFloatingTime(int floatingTime) {
        this.floatingTime = floatingTime;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setReceiveNickName(String receiveNickName) {
        this.receiveNickName = receiveNickName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public void setSendAvter(String sendAvter) {
        this.sendAvter = sendAvter;
    }

    public void setSendHead(String sendHead) {
        this.sendHead = sendHead;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setSpecialEffect(boolean specialEffect) {
        this.specialEffect = specialEffect;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // String fields are quoted and numbers and the boolean are not, so a null String shows as
        // 'null'.
        return "BroadCastGiftNotice{" +
                "giftName='" + giftName + '\'' +
                ", content='" + content + '\'' +
                ", fromName='" + fromName + '\'' +
                ", toName='" + toName + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", uid='" + uid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", chatroomType=" + chatroomType +
                ", customRoomId='" + customRoomId + '\'' +
                ", specialEffect=" + specialEffect +
                ", avatar='" + avatar + '\'' +
                ", floatingTime=" + floatingTime +
                ", sendNickName='" + sendNickName + '\'' +
                ", sendAvter='" + sendAvter + '\'' +
                ", giftNum=" + giftNum +
                ", roomTitle='" + roomTitle + '\'' +
                ", buidCounts=" + buidCounts +
                ", receiveNickName='" + receiveNickName + '\'' +
                ", sendHead='" + sendHead + '\'' +
                ", roomTypeName='" + roomTypeName + '\'' +
                ", buid='" + buid + '\'' +
                ", floatingBgImage='" + floatingBgImage + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout, and the Parcel constructor reads the
        // same sequence back. If one side adds, drops or reorders a field, every later read is
        // shifted: for example, an extra String written before chatroomType would leave readInt
        // reading that String's data instead of the room type.
        dest.writeString(this.giftName);
        dest.writeString(this.content);
        dest.writeString(this.fromName);
        dest.writeString(this.toName);
        dest.writeString(this.icon);
        dest.writeString(this.type);
        dest.writeString(this.uid);
        dest.writeString(this.roomId);
        dest.writeInt(this.chatroomType);
        dest.writeString(this.customRoomId);
        // Encodes true as 1 and false as 0; the matching read treats any nonzero byte as true.
        dest.writeByte((byte) (this.specialEffect ? 1 : 0));
        dest.writeString(this.avatar);
        dest.writeInt(this.floatingTime);
        dest.writeString(this.sendNickName);
        dest.writeString(this.sendAvter);
        dest.writeInt(this.giftNum);
        dest.writeString(this.roomTitle);
        dest.writeInt(this.buidCounts);
        dest.writeString(this.receiveNickName);
        dest.writeString(this.sendHead);
        dest.writeString(this.roomTypeName);
        dest.writeString(this.buid);
        dest.writeString(this.floatingBgImage);
    }

    /**
     * Rebuilds an instance by reading the fields in the order writeToParcel wrote them; CREATOR
     * calls it, so changing its order without changing writeToParcel corrupts every field after
     * the change.
     */
    public BroadCastGiftNotice(Parcel in) {
        this.giftName = in.readString();
        this.content = in.readString();
        this.fromName = in.readString();
        this.toName = in.readString();
        this.icon = in.readString();
        this.type = in.readString();
        this.uid = in.readString();
        this.roomId = in.readString();
        this.chatroomType = in.readInt();
        this.customRoomId = in.readString();
        // Reverses the byte encoding of specialEffect.
        this.specialEffect = in.readByte() != 0;
        this.avatar = in.readString();
        this.floatingTime = in.readInt();
        this.sendNickName = in.readString();
        this.sendAvter = in.readString();
        this.giftNum = in.readInt();
        this.roomTitle = in.readString();
        this.buidCounts = in.readInt();
        this.receiveNickName = in.readString();
        this.sendHead = in.readString();
        this.roomTypeName = in.readString();
        this.buid = in.readString();
        this.floatingBgImage = in.readString();
    }

    /**
     * Android locates this field by the name CREATOR through reflection when it unparcels the
     * class, so it must stay public, static and final under that exact name.
     */
    public static final Creator<BroadCastGiftNotice> CREATOR = new Creator<BroadCastGiftNotice>() {
        @Override
        public BroadCastGiftNotice createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order lives in one place.
            return new BroadCastGiftNotice(source);
        }

        @Override
        public BroadCastGiftNotice[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new BroadCastGiftNotice[size];
        }
    };
}
