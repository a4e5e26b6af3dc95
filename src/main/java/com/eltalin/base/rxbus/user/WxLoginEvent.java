/*
 * Bus event carrying a String code, given to the constructor or to the chaining setter; the
 * no-argument constructor leaves it null.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class WxLoginEvent extends BaseBusEvent {

    public String code;

    public WxLoginEvent() {
    }

    public WxLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public WxLoginEvent setCode(String code) {
        this.code = code;
        return this;
    }
}
