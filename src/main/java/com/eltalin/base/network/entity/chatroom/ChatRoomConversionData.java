/*
 * Carries a tip string, a list of user ids to convert, and a flag saying whether seat information
 * should be refreshed. All three are plain fields with no checks or copies.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

public class ChatRoomConversionData {

    /**
     * 用来显示的文字
     */
    private String tipText;

    /**
     * 需要转换的用户数组
     */
    private List<String> uidArray;

    /**
     * 是否刷新坑位信息
     */
    private boolean isRefreshSeatInfo;

    /**
     * The accessor pair is named isIsRefreshSeatInfo and setIsRefreshSeatInfo because it is built
     * from the full field name, isRefreshSeatInfo.
     */
    public boolean isIsRefreshSeatInfo() {
        return isRefreshSeatInfo;
    }

    public String getTipText() {
        return tipText;
    }

    public List<String> getUidArray() {
        return uidArray;
    }

    public void setIsRefreshSeatInfo(boolean isRefreshSeatInfo) {
        this.isRefreshSeatInfo = isRefreshSeatInfo;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setUidArray(List<String> uidArray) {
        this.uidArray = uidArray;
    }
}
