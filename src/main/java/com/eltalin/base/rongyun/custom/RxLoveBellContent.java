/*
 * Carries one notification's user profile and prompt text as a Parcelable, so it can be passed
 * between Android components. A Parcel is read by position, so writeToParcel and the Parcel
 * constructor must handle the thirteen fields in the same order and with matching read/write
 * types. CREATOR is what the platform calls to rebuild instances and arrays. The no-arg
 * constructor and the setters serve code that builds the content directly. @Keep tells code
 * shrinkers to keep this class.
 */
package com.eltalin.base.rongyun.custom;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class RxLoveBellContent implements Parcelable {

    private String uid;
    /**
     * An int here while uid is a String. They go through writeInt and writeString, so changing
     * either type means changing both parcel methods.
     */
    private int receiverUid;
    private String gender;
    private String nickName;
    private String strUserInfo;
    private String avatar;
    private int age;
    private String event;
    private String matchNum;
    private int timeOut;
    private String titleDesc;
    private String buttonTitle;
    private ArrayList<String> labels;

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getEvent() {
        return event;
    }

    public String getGender() {
        return gender;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public String getMatchNum() {
        return matchNum;
    }

    public String getNickName() {
        return nickName;
    }

    public int getReceiverUid() {
        return receiverUid;
    }

    public String getStrUserInfo() {
        return strUserInfo;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public void setMatchNum(String matchNum) {
        this.matchNum = matchNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReceiverUid(int receiverUid) {
        this.receiverUid = receiverUid;
    }

    public void setStrUserInfo(String strUserInfo) {
        this.strUserInfo = strUserInfo;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, and labels is written before titleDesc and buttonTitle,
        // not in declaration order. A new field must be added at the same position here and in the
        // Parcel constructor.
        dest.writeString(uid);

        dest.writeInt(receiverUid);
        dest.writeString(gender);
        dest.writeString(nickName);
        dest.writeString(strUserInfo);
        dest.writeString(avatar);
        dest.writeInt(age);
        dest.writeString(event);
        dest.writeString(matchNum);
        dest.writeInt(timeOut);
        // A null labels list comes back as null from readArrayList, not as an empty list.
        dest.writeList(labels);
        dest.writeString(titleDesc);
        dest.writeString(buttonTitle);
    }

    /**
     * Used when unpacking parcels to rebuild instances. newArray only allocates the array, and its
     * slots stay null.
     */
    public static final Creator<RxLoveBellContent> CREATOR = new Creator<RxLoveBellContent>() {
        @Override
        public RxLoveBellContent createFromParcel(Parcel source) {
            return new RxLoveBellContent(source);
        }

        @Override
        public RxLoveBellContent[] newArray(int size) {
            return new RxLoveBellContent[size];
        }
    };

    public RxLoveBellContent() {

    }

    /**
     * Reads back in exactly the write order. A mismatch would shift every later value into the
     * wrong field or throw during reading.
     */
    public RxLoveBellContent(Parcel source) {

        this.uid = source.readString();
        this.receiverUid = source.readInt();
        this.gender = source.readString();
        this.nickName = source.readString();
        this.strUserInfo = source.readString();
        this.avatar = source.readString();
        this.age = source.readInt();
        this.event = source.readString();
        this.matchNum = source.readString();
        this.timeOut = source.readInt();
        // The elements are Strings written by writeList, so the String class loader is enough to
        // read them back.
        this.labels = source.readArrayList(String.class.getClassLoader());
        this.titleDesc = source.readString();
        this.buttonTitle = source.readString();
    }
}
