/*
 * Holds one chat-room message payload as plain mutable fields: the text, a font colour string, a
 * jump link with its label and type, a tag type, a single uid and a list of uids. Each getter
 * returns the stored value with no defaults, so unset strings and the list come back null and
 * unset ints come back 0.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

public class ChatRoomThroneMessageData {

    private int chatTagType;
    private String fontColor;
    private String jumpText;
    private int jumpType;
    private String jumpUrl;
    private String msg;
    private String uid;

    public List<String> getUidArr() {
        return uidArr;
    }

    public void setUidArr(List<String> uidArr) {
        this.uidArr = uidArr;
    }

    /**
     * uidArr is separate from the single uid field. setUidArr stores the caller's list reference,
     * so later changes to that list show through getUidArr.
     */
    private List<String> uidArr;

    public int getChatTagType() {
        return chatTagType;
    }

    public void setChatTagType(int chatTagType) {
        this.chatTagType = chatTagType;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getJumpText() {
        return jumpText;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
