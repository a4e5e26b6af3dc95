/*
 * Holds two strings for a game login, accountSecToken and imUrl, with plain accessors and no
 * defaults, so unset values read as null.
 */
package com.eltalin.base.network.entity.chatroom;

public class GameLoginInfoData {
    private String accountSecToken;
    private String imUrl;

    public String getAccountSecToken() {
        return accountSecToken;
    }

    public String getImUrl() {
        return imUrl;
    }

    public void setAccountSecToken(String accountSecToken) {
        this.accountSecToken = accountSecToken;
    }

    public void setImUrl(String imUrl) {
        this.imUrl = imUrl;
    }
}
