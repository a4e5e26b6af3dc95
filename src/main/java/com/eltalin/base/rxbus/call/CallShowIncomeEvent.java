/*
 * Bus event bundling a URL, an order id and a channel name. All three are supplied at construction
 * and stored without checks, and each can be read or replaced on its own.
 */
package com.eltalin.base.rxbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class CallShowIncomeEvent extends BaseBusEvent {

    private String url;
    private String orderId;
    private String channelName;

    /**
     * The order is url, orderId, channelName, and all three are Strings, so swapped arguments
     * still compile.
     */
    public CallShowIncomeEvent(String url, String orderId, String channelName) {
        this.url = url;
        this.orderId = orderId;
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUrl() {
        return url;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
