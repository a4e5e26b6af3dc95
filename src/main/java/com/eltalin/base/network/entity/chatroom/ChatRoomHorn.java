/*
 * Carries a horn broadcast: the message text, the sender's String uid and an int switch for
 * whether the horn is open. toString prints all three for logging.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomHorn {

    /**
     * An int rather than a boolean, so it reads 0 until it is set.
     */
    private int isOpenHorn;
    private String message;
    private String sendUid;

    public int getIsOpenHorn() {
        return isOpenHorn;
    }

    public String getMessage() {
        return message;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setIsOpenHorn(int isOpenHorn) {
        this.isOpenHorn = isOpenHorn;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }


    @Override
    public String toString() {
        return "ChatRoomHorn{" +
                "isOpenHorn=" + isOpenHorn +
                ", message='" + message + '\'' +
                ", sendUid='" + sendUid + '\'' +
                '}';
    }
}
