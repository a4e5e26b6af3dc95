/*
 * Carries what a chat share needs: display text, image and avatar, ids for the target, room or
 * dynamic, a message type and a share type, plus a share link, the user's nickname and an inviter
 * uid. It implements Serializable so the whole object can be written and passed on as one value.
 * It has only getters, setters and toString, with no checks on any field.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's fields and methods; adding
 * or changing members changes that id.
 */
public class ChatRoomShareOption implements Serializable {

    private String strText;//标题,或者文本消息的缩略语
    private String customImage;//图片的缩略图
    private String title;//名字, 语音聊天的标题
    private String customContent;//一句话简介, 语音聊天状态
    private String customId;//对方的环信ID,或者是群的Id
    private String headUrl;//头像,或者是发送的图片消息
    private String msgType;
    /**
     * The only int among the share fields, so it reads 0 when never set, while the String fields
     * read null.
     */
    private int chatRoomType;
    private String customRoomId;//群的名字ID
    private String targetUid;//目标对象的ID
    private String dynamicId;
    private String shareType;

    public String getStrText() {
        return strText;
    }

    public void setStrText(String strText) {
        this.strText = strText;
    }

    public String getCustomImage() {
        return customImage;
    }

    public void setCustomImage(String customImage) {
        this.customImage = customImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public String getCustomRoomId() {
        return customRoomId;
    }

    public void setCustomRoomId(String customRoomId) {
        this.customRoomId = customRoomId;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /**
     * Prints only the fields declared above it; shareUrl, userName and inviteEnterUid are left out
     * of the output.
     */
    @Override
    public String toString() {
        return "ChatRoomShareOption{" +
                "strText='" + strText + '\'' +
                ", customImage='" + customImage + '\'' +
                ", title='" + title + '\'' +
                ", customContent='" + customContent + '\'' +
                ", customId='" + customId + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", msgType='" + msgType + '\'' +
                ", chatRoomType=" + chatRoomType +
                ", customRoomId='" + customRoomId + '\'' +
                ", targetUid='" + targetUid + '\'' +
                ", dynamicId='" + dynamicId + '\'' +
                ", shareType='" + shareType + '\'' +
                '}';
    }
    // 分享地址
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl (String shareUrl) {
        this.shareUrl = shareUrl;
    }

    //用户的nickName
    private String userName;
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Declared after toString, so it is not part of the printed text.
     */
    private String inviteEnterUid;



    public String getInviteEnterUid() {
        return inviteEnterUid;
    }

    public void setInviteEnterUid(String inviteEnterUid) {
        this.inviteEnterUid = inviteEnterUid;
    }
}
