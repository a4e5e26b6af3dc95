/*
 * Bus event carrying an order id, a user id and an avatar, all set together by the constructor.
 * The setters let either side replace any of them after creation.
 */
package com.eltalin.base.rxbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class CallCommentEvent extends BaseBusEvent {

    private String orderId;
    private String userId;
    private String avater;

    /**
     * All three arguments are stored as given, nulls included.
     */
    public CallCommentEvent(String orderId, String userId, String avater){
        this.orderId = orderId;
        this.userId = userId;
        this.avater = avater;
    }


    public String getAvater() {
        return avater;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
