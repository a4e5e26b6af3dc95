/*
 * Holds two token strings, login_Token and nertc_Token, whose accessors keep the underscore names.
 * Both stay null until set.
 */
package com.eltalin.base.network.entity.call;

public class YXTokenBean {
    private String login_Token;
    private String nertc_Token;

    public String getLogin_Token() {
        return login_Token;
    }

    public String getNertc_Token() {
        return nertc_Token;
    }

    public void setLogin_Token(String login_Token) {
        this.login_Token = login_Token;
    }

    public void setNertc_Token(String nertc_Token) {
        this.nertc_Token = nertc_Token;
    }
}
