/*
 * Holds one record (a time string, an amount string, a status code, a uid and a username) on top
 * of what BaseBean supplies. money and dotime stay Strings, so any arithmetic or date handling
 * must parse them elsewhere. status and uid read 0 when absent.
 */
package com.eltalin.base.network.entity.message;

import com.eltalin.base.network.base.BaseBean;

public class RedPacketRecord extends BaseBean {
    private String dotime;
    private String money;
    private int status;
    private int uid;
    private String username;

    public String getDotime() {
        return dotime;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setDotime(String dotime) {
        this.dotime = dotime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
