/*
 * Bus event identifying a gift inside a packet tab, optionally with an expiry string. The tab id
 * and gift id are always given, while expired is filled only by the three-argument constructor or
 * by setExpired.
 */
package com.eltalin.base.eventbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class UpdatePacketInfoEvent extends BaseBusEvent {

    private int tab_id;
    private int giftId;

    private String expired;

    /**
     * Leaves expired null, so anything reading getExpired must handle null.
     */
    public UpdatePacketInfoEvent(int tabId, int giftId) {
        this.tab_id = tabId;
        this.giftId = giftId;
    }

    public String getExpired() {
        return expired;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getTab_id() {
        return tab_id;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setTab_id(int tab_id) {
        this.tab_id = tab_id;
    }


    public UpdatePacketInfoEvent(int tab_id, int giftId, String expired) {
        this.tab_id = tab_id;
        this.giftId = giftId;
        this.expired = expired;
    }

}
