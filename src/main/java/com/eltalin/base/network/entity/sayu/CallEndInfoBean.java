/*
 * Holds a user's id, avatar and nickname, a receiver id, two flags and a GoddessBean, and
 * implements Android's Parcelable so it can be flattened into a Parcel and rebuilt from one.
 * writeToParcel and the Parcel constructor are a pair that must list the same fields in the same
 * order. CREATOR is the hook Android calls to run that constructor.
 */
package com.eltalin.base.network.entity.sayu;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalin.base.network.entity.user.GoddessBean;

public class CallEndInfoBean implements Parcelable {

    private String userId;
    private String avatar;
    private boolean isFocus;
    private boolean isRecharge;
    private String nickName;
    private String receiveUid;
    private GoddessBean callData;


    public String getAvatar() {
        return avatar;
    }

    public GoddessBean getCallData() {
        return callData;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReceiveUid() {
        return receiveUid;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public boolean isRecharge() {
        return isRecharge;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallData(GoddessBean callData) {
        this.callData = callData;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReceiveUid(String receiveUid) {
        this.receiveUid = receiveUid;
    }

    public void setRecharge(boolean recharge) {
        isRecharge = recharge;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The no-argument constructor leaves the strings and callData null and both flags false until
     * setters run.
     */
    public CallEndInfoBean() {
    }

    /**
     * Returning 0 declares that the flattened data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written strictly in this order; a field moved or added here without the same
     * change in the Parcel constructor makes every later read land on the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.avatar);
        dest.writeByte(this.isFocus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecharge ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickName);
        dest.writeString(this.receiveUid);
    }

    public CallEndInfoBean(Parcel in) {
        this.userId = in.readString();
        this.avatar = in.readString();
        // Each boolean travels as one byte written as 1 or 0, and any nonzero byte reads back as
        // true.
        this.isFocus = in.readByte() != 0;
        this.isRecharge = in.readByte() != 0;
        this.nickName = in.readString();
        this.receiveUid = in.readString();
    }

    /**
     * Android finds this public static field by name when unparcelling; newArray returns an array
     * of the requested size with every slot null.
     */
    public static final Parcelable.Creator<CallEndInfoBean> CREATOR = new Parcelable.Creator<CallEndInfoBean>() {
        @Override
        public CallEndInfoBean createFromParcel(Parcel source) {
            return new CallEndInfoBean(source);
        }

        @Override
        public CallEndInfoBean[] newArray(int size) {
            return new CallEndInfoBean[size];
        }
    };
}
