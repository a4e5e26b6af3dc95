/*
 * One chat room background entry: an image id and path, an int VIP requirement, an int status, and
 * three booleans for the currently selected background, the delete state and whether deletion is
 * allowed. It is plain mutable data with getters, setters and a toString.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomBackgroundData {

    //当前选中的背景
    private boolean currentSet;
    /**
     * imgId is an int and imgPath is a String, so an unset imgId reads as 0 and an unset imgPath
     * reads as null.
     */
    private int imgId;
    private String imgPath;
    //是否需要VIP
    private int isNeedVip;
    private int status;
    //是否为删除状态
    private boolean delStatus;
    /**
     * Not included in toString, so log output does not show it.
     */
    private boolean canDel;

    public int getImgId() {
        return imgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getIsNeedVip() {
        return isNeedVip;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public boolean isCurrentSet() {
        return currentSet;
    }

    public boolean isDelStatus() {
        return delStatus;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public void setCurrentSet(boolean currentSet) {
        this.currentSet = currentSet;
    }

    public void setDelStatus(boolean delStatus) {
        this.delStatus = delStatus;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setIsNeedVip(int isNeedVip) {
        this.isNeedVip = isNeedVip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints six of the seven fields and leaves out canDel.
        return "ChatRoomBackgroundData{" +
                "currentSet=" + currentSet +
                ", imgId=" + imgId +
                ", imgPath='" + imgPath + '\'' +
                ", isNeedVip=" + isNeedVip +
                ", status=" + status +
                ", delStatus=" + delStatus +
                '}';
    }
}
