/*
 * Holds the data for one headline entry: sender uid, nickname, avatar, gender and charm grade, the
 * content and title shown, a noble dynamic image, and the integer counters amount, stAmount,
 * countDown and protectionRemains. It is built empty and filled through setters, or rebuilt from a
 * Parcel. writeToParcel and the Parcel constructor both walk the twelve fields in declaration
 * order, so a new field must be added at the same position in both.
 */
package com.eltalin.base.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class HeadlineBean implements Parcelable {
    private int amount;
    private String avatar;
    private int charmGrade;
    private String content;
    private int countDown;
    private String nickName;
    private String nobleDynamicImage;
    private int protectionRemains;
    private String title;
    private String uid;
    private int gender;
    private int stAmount;


    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public int getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCharmGrade() {
        return charmGrade;
    }

    public String getContent() {
        return content;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNobleDynamicImage() {
        return nobleDynamicImage;
    }

    public int getProtectionRemains() {
        return protectionRemains;
    }

    public int getStAmount() {
        return stAmount;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmGrade(int charmGrade) {
        this.charmGrade = charmGrade;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNobleDynamicImage(String nobleDynamicImage) {
        this.nobleDynamicImage = nobleDynamicImage;
    }

    public void setProtectionRemains(int protectionRemains) {
        this.protectionRemains = protectionRemains;
    }

    public void setStAmount(int stAmount) {
        this.stAmount = stAmount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Ints and strings alternate here (amount, avatar, charmGrade, content, countDown, and so on).
     * A single swapped line makes the reader pull a string where it expects an int, and every
     * later field misaligns.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeString(this.avatar);
        dest.writeInt(this.charmGrade);
        dest.writeString(this.content);
        dest.writeInt(this.countDown);
        dest.writeString(this.nickName);
        dest.writeString(this.nobleDynamicImage);
        dest.writeInt(this.protectionRemains);
        dest.writeString(this.title);
        dest.writeString(this.uid);
        dest.writeInt(this.gender);
        dest.writeInt(this.stAmount);
    }

    /**
     * Reads back in the exact order of writeToParcel; CREATOR calls this.
     */
    public HeadlineBean(Parcel in) {
        this.amount = in.readInt();
        this.avatar = in.readString();
        this.charmGrade = in.readInt();
        this.content = in.readString();
        this.countDown = in.readInt();
        this.nickName = in.readString();
        this.nobleDynamicImage = in.readString();
        this.protectionRemains = in.readInt();
        this.title = in.readString();
        // uid is a String, so it is written and read as a string, not as an int like the counters
        // around it.
        this.uid = in.readString();
        this.gender = in.readInt();
        this.stAmount = in.readInt();
    }

    /**
     * A public static field the platform looks up by name to unparcel instances and to allocate
     * arrays of them.
     */
    public static final Creator<HeadlineBean> CREATOR = new Creator<HeadlineBean>() {
        @Override
        public HeadlineBean createFromParcel(Parcel source) {
            return new HeadlineBean(source);
        }

        @Override
        public HeadlineBean[] newArray(int size) {
            return new HeadlineBean[size];
        }
    };

    /**
     * Leaves the strings null and every counter 0; callers fill it through the setters.
     */
    public HeadlineBean() {
    }


}
