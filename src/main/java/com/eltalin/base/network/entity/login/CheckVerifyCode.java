/*
 * Wraps one string, cookie, which getCookie returns and setCookie replaces; it is null until set.
 */
package com.eltalin.base.network.entity.login;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class CheckVerifyCode implements Serializable {

    public String cookie;

    public CheckVerifyCode() {
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
