/*
 * Carries room display settings as ints and booleans. It is Serializable, so an instance can be
 * written and read back whole through Java serialization. The int switches hold whatever value
 * they are given, and the 0 or 1 meanings listed in the field comment are not checked anywhere in
 * this class.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Describe:房间配置数据
 */
public class GetRoomSettingResponse implements Serializable {

    /**
     * enterRoom : 是否允许入场消息，0：不允许，1：允许
     * giftEffectShow : 礼物特效，0：关闭，1：打开
     * canHideEnterRoom : 是否隐藏约玩房间入场消息
     * giftEffectConfigNum : 非跑车的礼物动效配置
     * isShowCar : 是否显示跑车特效（true：显示）
     */
    //长得什么样 0：小图，1：小图+长特效 2：小图+全屏特效
    private int giftEffectConfigNum;
    private int broadcastNotice;
    private int cancelgiftnotice;
    /**
     * Defaults to 0 when never set, which the field comment lists as not allowing entry messages.
     * giftEffectShow likewise starts at 0, its closed state.
     */
    private int enterRoom;
    private int giftEffectShow;
    private int isVip;
    private int iscall;
    private int remind;
    private int broadcastTimes;
    private boolean canHideEnterRoom;
    /**
     * The field keeps its is prefix, so its accessors are isShowCar and setShowCar rather than
     * isIsShowCar. The setter assigns the field directly without the this qualifier.
     */
    private boolean isShowCar;

    public int getBroadcastNotice() {
        return broadcastNotice;
    }

    public int getBroadcastTimes() {
        return broadcastTimes;
    }

    public int getCancelgiftnotice() {
        return cancelgiftnotice;
    }

    public int getEnterRoom() {
        return enterRoom;
    }

    /**
     * Returns the raw style number. Per the comment above the field, 0, 1 and 2 select the three
     * looks, and any other value passes through unchanged.
     */
    public int getGiftEffectConfigNum() {
        return giftEffectConfigNum;
    }

    public int getGiftEffectShow() {
        return giftEffectShow;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getIscall() {
        return iscall;
    }

    public int getRemind() {
        return remind;
    }

    public boolean isCanHideEnterRoom() {
        return canHideEnterRoom;
    }

    public boolean isShowCar() {
        return isShowCar;
    }

    public void setBroadcastNotice(int broadcastNotice) {
        this.broadcastNotice = broadcastNotice;
    }

    public void setBroadcastTimes(int broadcastTimes) {
        this.broadcastTimes = broadcastTimes;
    }

    public void setCanHideEnterRoom(boolean canHideEnterRoom) {
        this.canHideEnterRoom = canHideEnterRoom;
    }

    public void setCancelgiftnotice(int cancelgiftnotice) {
        this.cancelgiftnotice = cancelgiftnotice;
    }

    public void setEnterRoom(int enterRoom) {
        this.enterRoom = enterRoom;
    }

    public void setGiftEffectConfigNum(int giftEffectConfigNum) {
        this.giftEffectConfigNum = giftEffectConfigNum;
    }

    public void setGiftEffectShow(int giftEffectShow) {
        this.giftEffectShow = giftEffectShow;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setIscall(int iscall) {
        this.iscall = iscall;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public void setShowCar(boolean showCar) {
        isShowCar = showCar;
    }

    @Override
    public String toString() {
        // Lists nine fields but leaves out giftEffectConfigNum and isShowCar, so those two are
        // absent from logged text.
        return "GetRoomSettingResponse{" +
                "broadcastNotice=" + broadcastNotice +
                ", cancelgiftnotice=" + cancelgiftnotice +
                ", enterRoom=" + enterRoom +
                ", giftEffectShow=" + giftEffectShow +
                ", isVip=" + isVip +
                ", iscall=" + iscall +
                ", remind=" + remind +
                ", broadcastTimes=" + broadcastTimes +
                ", canHideEnterRoom=" + canHideEnterRoom +
                '}';
    }
}
