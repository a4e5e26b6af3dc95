/*
 * Carries the details of one red bag event: the sender's id and nickname, a string type, the red
 * bag id and an int red bag type. It has plain getters and setters and a toString of all five
 * fields, and it does not extend BaseBean.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomRedBagBean {

    private String senderId;

    private String nickName;

    /**
     * There are two separate type fields, this string and the int redBagType, and nothing in this
     * class links one to the other.
     */
    private String type;

    private String redBagId;

    private int redBagType;

    public String getNickName() {
        return nickName;
    }

    public String getRedBagId() {
        return redBagId;
    }

    public int getRedBagType() {
        return redBagType;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getType() {
        return type;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRedBagId(String redBagId) {
        this.redBagId = redBagId;
    }

    public void setRedBagType(int redBagType) {
        this.redBagType = redBagType;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChatRoomRedBagBean{" +
                "senderId='" + senderId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", type='" + type + '\'' +
                ", redBagId='" + redBagId + '\'' +
                ", redBagType=" + redBagType +
                '}';
    }
}
