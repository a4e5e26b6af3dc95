/*
 * Models the reply to a plain gift send: a list of air-drop gifts, heart and non-withdrawable
 * diamond amounts as text, an int flag, and the remaining diamond balance as a float. It has only
 * accessors and no toString of its own.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

public class SendChatRoomGiftResponse {

    /**
     * A list, unlike the single AirDropGifts object of the combo reply.
     */
    private List<AirDropGiftBean> airDropGifts;
    private String heartNum;
    private int isSayu;
    private String noWithdrawDiamond;
    private float remainDiamond;

    public List<AirDropGiftBean> getAirDropGifts() {
        return airDropGifts;
    }

    public String getHeartNum() {
        return heartNum;
    }

    public int getIsSayu() {
        return isSayu;
    }

    public String getNoWithdrawDiamond() {
        return noWithdrawDiamond;
    }

    public float getRemainDiamond() {
        return remainDiamond;
    }

    public void setAirDropGifts(List<AirDropGiftBean> airDropGifts) {
        this.airDropGifts = airDropGifts;
    }

    public void setHeartNum(String heartNum) {
        this.heartNum = heartNum;
    }

    public void setIsSayu(int isSayu) {
        this.isSayu = isSayu;
    }

    public void setNoWithdrawDiamond(String noWithdrawDiamond) {
        this.noWithdrawDiamond = noWithdrawDiamond;
    }

    public void setRemainDiamond(float remainDiamond) {
        this.remainDiamond = remainDiamond;
    }
}
