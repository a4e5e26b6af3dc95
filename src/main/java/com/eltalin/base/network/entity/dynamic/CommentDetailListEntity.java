/*
 * Holds one comment with its author's id, nickname, avatar, sex and age, its text and time, the
 * users it mentions, its like state and counts, and the replies nested under it as CommentInfo
 * items. All fields are public with matching accessors, and no field is derived from another.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class CommentDetailListEntity implements Serializable {

    /**
     * An int here, while AddLikedPeopleEntity holds uid as a String, so matching users across them
     * needs a conversion.
     */
    public int uid;
    public String nickName;
    public String replyId;
    public String avatar;
    public String time;
    public int likeCount;
    public int sex;
    public int age;
    public String content;
    /**
     * Each AtPeopleBean pairs a mentioned user's uid and nickname; the list is null until set.
     */
    public List<AtPeopleBean> atUids;
    /**
     * Its accessors are isIsLike and setIsLike, so bean introspection names the property isLike,
     * the same as the field.
     */
    public boolean isLike;
    /**
     * commentCount and subReply are set independently, so the count need not equal the list's
     * size.
     */
    public int commentCount;
    /**
     * Null until set; each CommentInfo carries its own author and reply-target fields.
     */
    public List<CommentInfo> subReply;

    public CommentDetailListEntity() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AtPeopleBean> getAtUids() {
        return atUids;
    }

    public void setAtUids(List<AtPeopleBean> atUids) {
        this.atUids = atUids;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CommentInfo> getSubReply() {
        return subReply;
    }

    public void setSubReply(List<CommentInfo> subReply) {
        this.subReply = subReply;
    }
}
