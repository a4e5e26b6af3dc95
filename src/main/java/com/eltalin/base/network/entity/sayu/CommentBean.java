/*
 * Holds one comment row (author and target names, ids, avatar, text, times and a count) and
 * implements the adapter library's MultiItemEntity, so a multi-type list adapter can pick a layout
 * from getItemType. There are two construction paths: the empty constructor leaves itemType at 0,
 * while the count constructor marks the object as type 1 and fills only commentNum. It is
 * Serializable for Java serialization.
 */
package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentBean implements MultiItemEntity, Serializable {
    private String beCommentName;
    /**
     * Stored as an int, whereas commentUserId is a String, so comparing the two ids needs a
     * conversion first.
     */
    private int beCommentUserId;
    private String commentAvatar;
    private String commentContent;
    private String commentId;
    private String commentName;
    private int commentNum;
    private String commentTime;
    private String commentUserId;
    private String id;
    private int itemType;
    private String showTime;


    public String getBeCommentName() {
        return beCommentName;
    }

    public int getBeCommentUserId() {
        return beCommentUserId;
    }

    public String getCommentAvatar() {
        return commentAvatar;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentName() {
        return commentName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns whatever setItemType or a constructor stored; a multi-type adapter keys its layout
     * choice on this value.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setBeCommentName(String beCommentName) {
        this.beCommentName = beCommentName;
    }

    public void setBeCommentUserId(int beCommentUserId) {
        this.beCommentUserId = beCommentUserId;
    }

    public void setCommentAvatar(String commentAvatar) {
        this.commentAvatar = commentAvatar;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public CommentBean() {
    }

    /**
     * Builds a type-1 entry that carries only a count: new CommentBean(5) gives itemType 1 and
     * commentNum 5, with every String field null.
     */
    public CommentBean(int commentNum) {
        this.commentNum = commentNum;
        itemType = 1;
    }
}
