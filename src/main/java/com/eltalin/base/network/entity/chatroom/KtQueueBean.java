/*
 * Pairs one SelfSendGiftInfo with a list of AirDropGiftBean. Both start null, and the setters
 * store the given references as they are.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this class only succeeds if the held gift objects and the list
 * implementation are serializable too.
 */
public class KtQueueBean implements Serializable {

    private SelfSendGiftInfo sendGiftInfo;
    private List<AirDropGiftBean> airDropGifts;

    public List<AirDropGiftBean> getAirDropGifts() {
        return airDropGifts;
    }

    public SelfSendGiftInfo getSendGiftInfo() {
        return sendGiftInfo;
    }

    public void setAirDropGifts(List<AirDropGiftBean> airDropGifts) {
        this.airDropGifts = airDropGifts;
    }

    public void setSendGiftInfo(SelfSendGiftInfo sendGiftInfo) {
        this.sendGiftInfo = sendGiftInfo;
    }
}
