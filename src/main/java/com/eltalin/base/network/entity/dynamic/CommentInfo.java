/*
 * Holds one nested reply as it sits in CommentDetailListEntity.subReply: author uid and nickname,
 * the reply id, its text, and the uid and nickname of the user it answers. Every field is public
 * with a getter and setter.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class CommentInfo implements Serializable {

    public String nickName;
    public String replyId;
    public int uid;
    public String content;
    /**
     * replyNickName and replyUid are set apart from nickName and uid, and nothing keeps the two
     * pairs consistent.
     */
    public String replyNickName;
    public int replyUid;

    public CommentInfo() {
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

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public int getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(int replyUid) {
        this.replyUid = replyUid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
