/*
 * Holds VIP display data: an icon string, a vipStarts string and an int isVip flag, with plain
 * accessors and a toString that quotes the two strings.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomVip {

    private String vipIcon;
    private String vipStarts;
    /**
     * isVip is an int rather than a boolean; the class gives its values no meaning and it reads 0
     * when unset.
     */
    private int isVip;

    public int getIsVip() {
        return isVip;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public String getVipStarts() {
        return vipStarts;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipStarts(String vipStarts) {
        this.vipStarts = vipStarts;
    }

    @Override
    public String toString() {
        return "ChatRoomVip{" +
                "vipIcon='" + vipIcon + '\'' +
                ", vipStarts='" + vipStarts + '\'' +
                ", isVip=" + isVip +
                '}';
    }
}
