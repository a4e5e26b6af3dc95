/*
 * Holds a compere's avatar, nickname, uid and headwear strings on top of BaseBean, with accessors
 * and a toString that quotes all four.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class CompereInfo extends BaseBean {

    private String avatar;
    private String nickName;
    private String uid;
    private String headWear;

    public String getAvatar() {
        return avatar;
    }

    public String getHeadWear() {
        return headWear;
    }

    /**
     * A null nickName is replaced with an empty string and stored, so this getter never returns
     * null. After it has run once, toString prints nickName='' instead of nickName='null'.
     */
    public String getNickName() {
        if (nickName == null) {
            nickName = "";
        }
        return nickName;
    }

    /**
     * Same lazy replacement as getNickName: a null uid becomes an empty string and stays that way.
     * getAvatar and getHeadWear have no such default.
     */
    public String getUid() {
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "CompereInfo{" +
                "avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", uid='" + uid + '\'' +
                ", headWear='" + headWear + '\'' +
                '}';
    }
}
