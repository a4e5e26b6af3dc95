/*
 * Holds a notification about a comment on a dynamic post: who commented, what they wrote, which
 * message was commented on, and the post's id, type and text, image or video content. Instances
 * start empty through the no-arg constructor, are filled through setters, and then travel as a
 * Parcelable. Only the nine fields declared here go into the parcel and nothing from BaseBean is
 * included, so a rebuilt object carries only these values.
 */
package com.eltalin.base.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalin.base.network.base.BaseBean;

public class DynamicQuariRexBean extends BaseBean implements Parcelable {

    private String avatar;//评论人的头像
    private String nickName;//评论人昵称
    private String operandMessage;//被评论的信息
    private String content;//评论的内容
    private String dynId;//动态的ID
    private int dynType;//动态类型
    private String dynText;//被评论的动态文字内容
    private String dynImage;//被评论的动态图片内容
    private String dynVideo;//被评论的动态视频内容

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getDynId() {
        return dynId;
    }

    public String getDynImage() {
        return dynImage;
    }

    public String getDynText() {
        return dynText;
    }

    public int getDynType() {
        return dynType;
    }

    public String getDynVideo() {
        return dynVideo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOperandMessage() {
        return operandMessage;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynId(String dynId) {
        this.dynId = dynId;
    }

    public void setDynImage(String dynImage) {
        this.dynImage = dynImage;
    }

    public void setDynText(String dynText) {
        this.dynText = dynText;
    }

    public void setDynType(int dynType) {
        this.dynType = dynType;
    }

    public void setDynVideo(String dynVideo) {
        this.dynVideo = dynVideo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOperandMessage(String operandMessage) {
        this.operandMessage = operandMessage;
    }


    /**
     * Leaves every string null and dynType 0 until the setters run.
     */
    public DynamicQuariRexBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in declaration order, with dynType as the only int, between dynId and
     * dynText. The Parcel constructor reads by the same positions, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.nickName);
        dest.writeString(this.operandMessage);
        dest.writeString(this.content);
        dest.writeString(this.dynId);
        dest.writeInt(this.dynType);
        dest.writeString(this.dynText);
        dest.writeString(this.dynImage);
        dest.writeString(this.dynVideo);
    }

    /**
     * Mirrors writeToParcel. A read out of order would put the int into a string slot and shift
     * every later value.
     */
    public DynamicQuariRexBean(Parcel in) {
        this.avatar = in.readString();
        this.nickName = in.readString();
        this.operandMessage = in.readString();
        this.content = in.readString();
        this.dynId = in.readString();
        this.dynType = in.readInt();
        this.dynText = in.readString();
        this.dynImage = in.readString();
        this.dynVideo = in.readString();
    }

    /**
     * The platform finds this by name to rebuild instances from a Parcel.
     */
    public static final Creator<DynamicQuariRexBean> CREATOR = new Creator<DynamicQuariRexBean>() {
        @Override
        public DynamicQuariRexBean createFromParcel(Parcel source) {
            return new DynamicQuariRexBean(source);
        }

        @Override
        public DynamicQuariRexBean[] newArray(int size) {
            return new DynamicQuariRexBean[size];
        }
    };
}
