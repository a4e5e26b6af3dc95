/*
 * Holds one url string, null until setUrl stores it; setUrl returns this so calls chain after
 * construction.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class TransWebViewEvent extends BaseBusEvent {

    public String url;

    public TransWebViewEvent() {
    }

    public String getUrl() {
        return url;
    }

    public TransWebViewEvent setUrl(String url) {
        this.url = url;
        return this;
    }
}
