/*
 * Bus event carrying a String code, given to the constructor or to the setter; the no-argument
 * constructor leaves it null, and the setter returns the event for chaining.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class UserCertificationResponse extends BaseBusEvent {

    public String code;

    public UserCertificationResponse() {
    }

    public UserCertificationResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public UserCertificationResponse setCode(String code) {
        this.code = code;
        return this;
    }
}
