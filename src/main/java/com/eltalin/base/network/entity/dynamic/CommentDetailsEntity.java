/*
 * Holds one reply: its author's uid, nickname, avatar, sex and age, the uid and nickname of the
 * user it answers, the reply and post ids, its text, time description and like state. Each field
 * is public with a matching getter and setter, and nothing is computed.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class CommentDetailsEntity implements Serializable {

    public int uid;
    /**
     * replyUid and replyNickName form a second user pair beside uid and nickName; they are set
     * independently and nothing checks that they agree.
     */
    public int replyUid;
    public String replyId;
    /**
     * A String, the same type as the id of DynamicDetailBean and DynamicListEntity.
     */
    public String dynamicId;
    public String replyNickName;
    /**
     * Its accessors are getGetRe and setGetRe, so bean-style mapping names the property getRe, the
     * same as the field.
     */
    public String getRe;

    public CommentDetailsEntity() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(int replyUid) {
        this.replyUid = replyUid;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public String getGetRe() {
        return getRe;
    }

    public void setGetRe(String getRe) {
        this.getRe = getRe;
    }

    public String content;
    public String timeDesc;
    public String avatar;
    public String nickName;
    public int sex;
    public int age;
    /**
     * Read through isIsLike, so the bean property is named isLike.
     */
    public boolean isLike;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }
}
