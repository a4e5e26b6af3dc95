/*
 * Holds the data for one reward notice: the user, gift, room and game it concerns, plus how its
 * floating banner looks and how long it shows. It is a plain bean with getters and setters, and it
 * is Parcelable so it can travel in Bundles and Intents. The Parcel constructor and writeToParcel
 * must handle the fields in the same order, because a Parcel carries no field names.
 */
package com.eltalin.base.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.eltalin.base.network.base.BaseBean;

/**
 * Only the eleven fields declared here go through the Parcel.
 */
public class RewardBean extends BaseBean implements Parcelable {
    private String format;
    private String nickName;//用户昵称
    private String type;
    private String uid;//用戶ID
    private String giftName;
    private String roomId;//房间ID
    private String gameName;//游戏名称
    private String gameIcon;//游戏图标
    private int floatingTime;//飄窗顯示時長
    private String floatingBgImage;//飘窗背景图片
    private boolean specialEffect;

    public RewardBean() { }

    /**
     * Reads the fields in the exact order writeToParcel wrote them: nickName, gameName, giftName,
     * type, format, uid, roomId, gameIcon, floatingTime, specialEffect, floatingBgImage. Adding a
     * field means adding it at the same position in both methods.
     */
    public RewardBean(Parcel in) {
        nickName = in.readString();
        gameName = in.readString();
        giftName = in.readString();
        type = in.readString();
        format = in.readString();
        uid = in.readString();
        roomId = in.readString();
        gameIcon = in.readString();
        floatingTime = in.readInt();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        specialEffect = in.readByte() != 0;
        floatingBgImage = in.readString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back. Moving one line
        // shifts every field read after it.
        dest.writeString(nickName);
        dest.writeString(gameName);
        dest.writeString(giftName);
        dest.writeString(type);
        dest.writeString(format);
        dest.writeString(uid);
        dest.writeString(roomId);
        dest.writeString(gameIcon);
        dest.writeInt(floatingTime);
        // Stored as 1 for true and 0 for false, because the constructor reads it back as a byte.
        dest.writeByte((byte) (specialEffect ? 1 : 0));
        dest.writeString(floatingBgImage);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR field to rebuild instances and arrays when it unparcels
     * them.
     */
    public static final Creator<RewardBean> CREATOR = new Creator<RewardBean>() {
        @Override
        public RewardBean createFromParcel(Parcel in) {
            return new RewardBean(in);
        }

        @Override
        public RewardBean[] newArray(int size) {
            return new RewardBean[size];
        }
    };

    public String getFloatingBgImage() {
        return floatingBgImage;
    }

    public int getFloatingTime() {
        return floatingTime;
    }

    public String getFormat() {
        return format;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRoomId() {
        return roomId;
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

    public void setFloatingBgImage(String floatingBgImage) {
        this.floatingBgImage = floatingBgImage;
    }

    public void setFloatingTime(int floatingTime) {
        this.floatingTime = floatingTime;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSpecialEffect(boolean specialEffect) {
        this.specialEffect = specialEffect;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
