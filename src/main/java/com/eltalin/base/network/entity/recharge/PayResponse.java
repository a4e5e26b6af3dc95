/*
 * Carries one url string from a server answer; it stays null until the field or setter assigns it.
 */
package com.eltalin.base.network.entity.recharge;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class PayResponse implements Serializable {

    public String url;

    public PayResponse() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
