/*
 * Holds the five string values of a one-key login request: a process id, a token, an auth code, a
 * device id and a second token. There are no checks or derived values. With no toString override,
 * it prints in the default Object form of class name and hash.
 */
package com.eltalin.base.network.entity.login;

/**
 * 一键登录的请求体
 */
public class OneKeyLoginRequest {

    private String processId;
    private String token;
    private String authcode;
    private String shumeiDeviceId;
    private String yiDunToken;

    public String getAuthcode() {
        return authcode;
    }

    public String getProcessId() {
        return processId;
    }

    public String getShumeiDeviceId() {
        return shumeiDeviceId;
    }

    public String getToken() {
        return token;
    }

    public String getYiDunToken() {
        return yiDunToken;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setShumeiDeviceId(String shumeiDeviceId) {
        this.shumeiDeviceId = shumeiDeviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setYiDunToken(String yiDunToken) {
        this.yiDunToken = yiDunToken;
    }
}
