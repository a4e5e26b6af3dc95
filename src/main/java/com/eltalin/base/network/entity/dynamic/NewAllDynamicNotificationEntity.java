/*
 * Holds one entry of a post-notification feed as plain data. It records who acted (uid, nickname,
 * avatar, age, area, sex), what they did (OperandType and type), the text involved, and the post,
 * reply and parent reply it points to. Every field has a matching getter and setter that stores or
 * returns it with no checks, so fields can be filled in any order. operandMessage is the only
 * field with a non-null default, an empty string.
 */
package com.eltalin.base.network.entity.dynamic;

import java.util.List;

public class NewAllDynamicNotificationEntity {

    //int 类型，1：点赞动态，2：点赞评论，3：评论动态 4：评论回复 5：回复别人。7:艾特类型
    private int OperandType;
    private int uid; //动态发表人uid
    private String nickName;
    private String avatar;
    //回复或者评论的内容,点赞也是回复。
    private String content;
    private int age;
    private String area;
    private int sex;
    private String replyId;
    private String dynamicId;
    //通知ID。
    private String noticeId;
    //回复所在的动态
    private DynamicBean dynamic;
    private String parentReplyId;
    //int 类型，1：点赞动态，2：点赞评论，3：评论动态 4：评论回复。5：回复别人。
    private int type;
    //动态的发表时间。
    private String time;

    //动态的发表时间描述。
    private String timeDesc;

    /**
     * Has no default and is not created lazily. getAtUids returns null until setAtUids is called.
     */
    private List<AtPeopleBean> atUids;

    /**
     * The accessors are named isLike and setLike, so bean-property tools see this property as
     * like, not isLike.
     */
    private boolean isLike;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public List<AtPeopleBean> getAtUids() {
        return atUids;
    }

    public void setAtUids(List<AtPeopleBean> atUids) {
        this.atUids = atUids;
    }

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public DynamicBean getDynamic() {
        return dynamic;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNoticeId() {
        return noticeId;
    }

    /**
     * Starts as an empty string, so getOperandMessage returns null only after an explicit
     * setOperandMessage(null).
     */
    private String operandMessage = "";

    public String getOperandMessage() {
        return operandMessage;
    }

    public int getOperandType() {
        return OperandType;
    }

    public String getParentReplyId() {
        return parentReplyId;
    }

    public String getReplyId() {
        return replyId;
    }

    public int getSex() {
        return sex;
    }

    public String getTime() {
        return time;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setOperandMessage(String operandMessage) {
        this.operandMessage = operandMessage;
    }

    /**
     * The parameter differs from the field only in case, so the bare name on the left is the
     * capitalized field and no this is needed.
     */
    public void setOperandType(int operandType) {
        OperandType = operandType;
    }

    public void setParentReplyId(String parentReplyId) {
        this.parentReplyId = parentReplyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
