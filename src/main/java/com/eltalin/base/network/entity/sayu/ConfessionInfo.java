/*
 * Holds one confession entry: sender and receiver names, avatars and ids, the text, gift details,
 * price and worth strings, a comment list with its count, a like count with the likers, a liked
 * flag and two timing values. Besides plain accessors it has unchecked step counters for comments
 * and likes that change only the numbers. Callers that edit commentList, likePerson or isLiked
 * must update those fields themselves. The type is Serializable, so Java serialization also needs
 * every list element to be serializable.
 */
package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;
import java.util.List;

public class ConfessionInfo implements Serializable {

    private String amoutPrice;
    private boolean canSendWall;
    /**
     * Null until set; commentNum is kept separately and is not derived from this list's size.
     */
    private List<CommentBean> commentList;
    private int commentNum;
    private String confessionId;
    private String content;
    private String gfitName;
    private String giftIcon;
    private int giftId;
    private int giftNum;
    private int likeNum;
    private List<LikePersonBean> likePerson;
    private String receiveAvatar;
    private String receiveName;
    private int receiveUid;
    /**
     * remainingTime and timeStamp are stored exactly as given; this class converts neither value.
     */
    private long remainingTime;
    private String sendAvatar;
    private String sendName;
    private int sendUid;
    private String time;
    private long timeStamp;
    private String tipText;
    private int unit;
    /**
     * One flag is reached through two getter and setter pairs, isIsLiked/setIsLiked and
     * isLiked/setLiked, so a write through either pair changes what both getters return.
     */
    private boolean isLiked;
    private String worth;

    public String getAmoutPrice() {
        return amoutPrice;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getConfessionId() {
        return confessionId;
    }

    public String getContent() {
        return content;
    }


    public String getGfitName() {
        return gfitName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public List<LikePersonBean> getLikePerson() {
        return likePerson;
    }

    public String getReceiveAvatar() {
        return receiveAvatar;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public int getReceiveUid() {
        return receiveUid;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public String getSendName() {
        return sendName;
    }

    public int getSendUid() {
        return sendUid;
    }

    public String getTime() {
        return time;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTipText() {
        return tipText;
    }

    public int getUnit() {
        return unit;
    }

    public String getWorth() {
        return worth;
    }

    public boolean isCanSendWall() {
        return canSendWall;
    }

    public boolean isIsLiked() {
        return isLiked;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setAmoutPrice(String amoutPrice) {
        this.amoutPrice = amoutPrice;
    }

    public void setCanSendWall(boolean canSendWall) {
        this.canSendWall = canSendWall;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Adds one to commentNum without touching commentList; for example, 3 becomes 4 while the list
     * keeps its size.
     */
    public void addCommentNum() {
        commentNum++;
    }

    /**
     * No lower bound is enforced, so calling this at 0 gives -1.
     */
    public void subCommentNum() {
        commentNum--;
    }

    /**
     * Changes only likeNum; isLiked and likePerson stay as they were, so a like toggle must set
     * the flag alongside.
     */
    public void addLikeNum() {
        likeNum++;
    }

    /**
     * Like subCommentNum this is unbounded: a likeNum of 0 becomes -1.
     */
    public void subLikeNum() {
        likeNum--;
    }

    public void setConfessionId(String confessionId) {
        this.confessionId = confessionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGfitName(String gfitName) {
        this.gfitName = gfitName;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setIsLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLikePerson(List<LikePersonBean> likePerson) {
        this.likePerson = likePerson;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setReceiveAvatar(String receiveAvatar) {
        this.receiveAvatar = receiveAvatar;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceiveUid(int receiveUid) {
        this.receiveUid = receiveUid;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSendUid(int sendUid) {
        this.sendUid = sendUid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }
}
