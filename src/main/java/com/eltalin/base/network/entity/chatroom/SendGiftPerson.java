/*
 * Represents one person who can be picked as a gift recipient, with uid, name, avatar, seat data
 * and selection flags. It is Parcelable so it can travel between Android components, equal by uid,
 * and ordered by seatIndex.
 */
package com.eltalin.base.network.entity.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>描述：送礼时可选择的人</p>
 */

public class SendGiftPerson implements Parcelable, Comparable<SendGiftPerson> {

    private String uid;
    private String userName;
    private String avatar;
    private String seatEffectUrl;
    /**
     * Int flag rather than boolean; it is written to and read from the parcel as an int.
     */
    private int isSelected;
    private int seatIndex;
    private int isInSeat;

    public SendGiftPerson(String uid, String userName, String avatar, int isSelected, int seatIndex) {
        this.uid = uid;
        this.userName = userName;
        this.avatar = avatar;
        this.isSelected = isSelected;
        this.seatIndex = seatIndex;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SendGiftPerson that = (SendGiftPerson) o;

        return uid.equals(that.uid);

    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsInSeat() {
        return isInSeat;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public String getSeatEffectUrl() {
        return seatEffectUrl;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsInSeat(int isInSeat) {
        this.isInSeat = isInSeat;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns this so calls can be chained, for example new
     * SendGiftPerson(...).setSeatEffectUrl(url); the other setters return void.
     */
    public SendGiftPerson setSeatEffectUrl(String seatEffectUrl) {
        this.seatEffectUrl = seatEffectUrl;
        return this;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly;
        // swapping any two writes, or adding a field to one side only, would shift every later
        // read.
        dest.writeString(this.uid);
        dest.writeString(this.userName);
        dest.writeString(this.avatar);
        dest.writeInt(this.isSelected);
        dest.writeInt(this.seatIndex);
        dest.writeString(this.seatEffectUrl);
        dest.writeInt(this.isInSeat);
    }

    @Override
    public int compareTo(SendGiftPerson o) {
        // Ascending by seat: seatIndex 2 against 5 gives -3, so seat 2 sorts first.
        return seatIndex - o.seatIndex;
    }

    public SendGiftPerson() {
    }

    /**
     * A string written as null by writeString comes back as null here, so uid can be null after
     * unparcelling.
     */
    public SendGiftPerson(Parcel in) {
        this.uid = in.readString();
        this.userName = in.readString();
        this.avatar = in.readString();
        this.isSelected = in.readInt();
        this.seatIndex = in.readInt();
        this.seatEffectUrl = in.readString();
        this.isInSeat = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays when unparcelling.
     */
    public static final Creator<SendGiftPerson> CREATOR = new Creator<SendGiftPerson>() {
        @Override
        public SendGiftPerson createFromParcel(Parcel source) {
            return new SendGiftPerson(source);
        }

        @Override
        public SendGiftPerson[] newArray(int size) {
            return new SendGiftPerson[size];
        }
    };
}
