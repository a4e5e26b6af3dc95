package com.eltalin.base.network.entity.login;

/**
 * WeChat OAuth token answer; the field names are those of the JSON.
 */
public class WXTokenEntity {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
