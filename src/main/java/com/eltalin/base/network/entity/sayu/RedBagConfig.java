/*
 * Carries the texts, image links and money amounts for a red-bag card before and after it is
 * received, plus two flags and a button image. It is a Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the same twelve fields
 * in the same order. CREATOR is the entry point Android uses to rebuild an instance from a Parcel.
 */
package com.eltalin.base.network.entity.sayu;

import android.os.Parcel;
import android.os.Parcelable;

public class RedBagConfig implements Parcelable {
    /**
     * 领取前红包的图、标题、文案
     */
    private String beforeReceiveImg;
    private String beforeReceiveTitle;
    /**
     * Money amounts are kept as strings, split into a number and a unit, so no arithmetic or
     * formatting happens here.
     */
    private String beforeReceiveMoneyNum;
    private String beforeReceiveMoneyUnit;
    private String beforeReceiveText;
    /**
     * 领取后红包的图、文案
     */
    private String afterReceiveImg;
    /**
     * The after-receive fields mirror the before-receive ones except for a title, which only the
     * before state has.
     */
    private String afterReceiveMoneyNum;
    private String afterReceiveMoneyUnit;
    private String afterReceiveText;
    /**
     * 是否不是主线任务
     */
    private boolean isNotMainTask;
    /**
     * 按钮图片
     */
    private String buttonImg;
    /**
     * 是否要跳转
     */
    private boolean whetherToJump;

    /**
     * Leaves every string null and both flags false until the setters fill them.
     */
    public RedBagConfig() {
    }

    /**
     * Returns the same static CREATOR instance; Android itself locates the public CREATOR field,
     * so this accessor serves only callers that want it through a method.
     */
    public static Creator<RedBagConfig> getCREATOR() {
        return CREATOR;
    }

    public String getBeforeReceiveImg() {
        return beforeReceiveImg;
    }

    public void setBeforeReceiveImg(String beforeReceiveImg) {
        this.beforeReceiveImg = beforeReceiveImg;
    }

    public String getBeforeReceiveTitle() {
        return beforeReceiveTitle;
    }

    public void setBeforeReceiveTitle(String beforeReceiveTitle) {
        this.beforeReceiveTitle = beforeReceiveTitle;
    }

    public String getBeforeReceiveMoneyNum() {
        return beforeReceiveMoneyNum;
    }

    public void setBeforeReceiveMoneyNum(String beforeReceiveMoneyNum) {
        this.beforeReceiveMoneyNum = beforeReceiveMoneyNum;
    }

    public String getBeforeReceiveMoneyUnit() {
        return beforeReceiveMoneyUnit;
    }

    public void setBeforeReceiveMoneyUnit(String beforeReceiveMoneyUnit) {
        this.beforeReceiveMoneyUnit = beforeReceiveMoneyUnit;
    }

    public String getBeforeReceiveText() {
        return beforeReceiveText;
    }

    public void setBeforeReceiveText(String beforeReceiveText) {
        this.beforeReceiveText = beforeReceiveText;
    }

    public String getAfterReceiveImg() {
        return afterReceiveImg;
    }

    public void setAfterReceiveImg(String afterReceiveImg) {
        this.afterReceiveImg = afterReceiveImg;
    }

    public String getAfterReceiveMoneyNum() {
        return afterReceiveMoneyNum;
    }

    public void setAfterReceiveMoneyNum(String afterReceiveMoneyNum) {
        this.afterReceiveMoneyNum = afterReceiveMoneyNum;
    }

    public String getAfterReceiveMoneyUnit() {
        return afterReceiveMoneyUnit;
    }

    public void setAfterReceiveMoneyUnit(String afterReceiveMoneyUnit) {
        this.afterReceiveMoneyUnit = afterReceiveMoneyUnit;
    }

    public String getAfterReceiveText() {
        return afterReceiveText;
    }

    public void setAfterReceiveText(String afterReceiveText) {
        this.afterReceiveText = afterReceiveText;
    }

    public boolean isNotMainTask() {
        return isNotMainTask;
    }

    public void setNotMainTask(boolean notMainTask) {
        isNotMainTask = notMainTask;
    }

    public String getButtonImg() {
        return buttonImg;
    }

    public void setButtonImg(String buttonImg) {
        this.buttonImg = buttonImg;
    }

    public boolean isWhetherToJump() {
        return whetherToJump;
    }

    public void setWhetherToJump(boolean whetherToJump) {
        this.whetherToJump = whetherToJump;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors, which holds because only strings
        // and bytes are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so unset strings survive
        // the round trip.
        dest.writeString(this.beforeReceiveImg);
        dest.writeString(this.beforeReceiveTitle);
        dest.writeString(this.beforeReceiveMoneyNum);
        dest.writeString(this.beforeReceiveMoneyUnit);
        dest.writeString(this.beforeReceiveText);
        dest.writeString(this.afterReceiveImg);
        dest.writeString(this.afterReceiveMoneyNum);
        dest.writeString(this.afterReceiveMoneyUnit);
        dest.writeString(this.afterReceiveText);
        // Booleans are written as one byte each: true becomes 1 and false becomes 0, which the
        // Parcel constructor turns back into a boolean with != 0.
        dest.writeByte(this.isNotMainTask ? (byte) 1 : (byte) 0);
        // buttonImg sits between the two flags, so the reader must read it after isNotMainTask and
        // before whetherToJump; moving it on one side only would shift every later value.
        dest.writeString(this.buttonImg);
        dest.writeByte(this.whetherToJump ? (byte) 1 : (byte) 0);
    }

    /**
     * Takes all twelve fields in declaration order, which is also the parcel order.
     */
    public RedBagConfig(String beforeReceiveImg, String beforeReceiveTitle, String beforeReceiveMoneyNum, String beforeReceiveMoneyUnit, String beforeReceiveText, String afterReceiveImg, String afterReceiveMoneyNum, String afterReceiveMoneyUnit, String afterReceiveText, boolean isNotMainTask, String buttonImg, boolean whetherToJump) {
        this.beforeReceiveImg = beforeReceiveImg;
        this.beforeReceiveTitle = beforeReceiveTitle;
        this.beforeReceiveMoneyNum = beforeReceiveMoneyNum;
        this.beforeReceiveMoneyUnit = beforeReceiveMoneyUnit;
        this.beforeReceiveText = beforeReceiveText;
        this.afterReceiveImg = afterReceiveImg;
        this.afterReceiveMoneyNum = afterReceiveMoneyNum;
        this.afterReceiveMoneyUnit = afterReceiveMoneyUnit;
        this.afterReceiveText = afterReceiveText;
        this.isNotMainTask = isNotMainTask;
        this.buttonImg = buttonImg;
        this.whetherToJump = whetherToJump;
    }

    /**
     * This reads fields in exactly the order writeToParcel wrote them. Keep the two lists in
     * step.
     */
    public RedBagConfig(Parcel in) {
        this.beforeReceiveImg = in.readString();
        this.beforeReceiveTitle = in.readString();
        this.beforeReceiveMoneyNum = in.readString();
        this.beforeReceiveMoneyUnit = in.readString();
        this.beforeReceiveText = in.readString();
        this.afterReceiveImg = in.readString();
        this.afterReceiveMoneyNum = in.readString();
        this.afterReceiveMoneyUnit = in.readString();
        this.afterReceiveText = in.readString();
        // Any nonzero byte reads as true; for example, a written 1 gives true and a written 0
        // gives false.
        this.isNotMainTask = in.readByte() != 0;
        this.buttonImg = in.readString();
        this.whetherToJump = in.readByte() != 0;
    }

    /**
     * Android requires this public static final field named CREATOR to unmarshal the class;
     * createFromParcel delegates to the Parcel constructor so the read order lives in one place.
     */
    public static final Creator<RedBagConfig> CREATOR = new Creator<RedBagConfig>() {
        @Override
        public RedBagConfig createFromParcel(Parcel source) {
            return new RedBagConfig(source);
        }

        @Override
        public RedBagConfig[] newArray(int size) {
            // Returns an array of the given size filled with nulls, as Parcel uses when reading
            // typed arrays.
            return new RedBagConfig[size];
        }
    };

    @Override
    public String toString() {
        // Lists only the nine string fields; isNotMainTask, buttonImg and whetherToJump do not
        // appear in the output.
        return "RedBagConfig{" +
                "beforeReceiveImg='" + beforeReceiveImg + '\'' +
                ", beforeReceiveTitle='" + beforeReceiveTitle + '\'' +
                ", beforeReceiveMoneyNum='" + beforeReceiveMoneyNum + '\'' +
                ", beforeReceiveMoneyUnit='" + beforeReceiveMoneyUnit + '\'' +
                ", beforeReceiveText='" + beforeReceiveText + '\'' +
                ", afterReceiveImg='" + afterReceiveImg + '\'' +
                ", afterReceiveMoneyNum='" + afterReceiveMoneyNum + '\'' +
                ", afterReceiveMoneyUnit='" + afterReceiveMoneyUnit + '\'' +
                ", afterReceiveText='" + afterReceiveText + '\'' +
                '}';
    }
}
