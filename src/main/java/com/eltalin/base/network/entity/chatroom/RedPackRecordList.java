/*
 * Holds one record of three strings: nickname, create_time and money.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class RedPackRecordList implements Serializable {

    public String nickname;
    /**
     * create_time keeps its underscore, so its accessors are getCreate_time and setCreate_time.
     */
    public String create_time;
    /**
     * money is a string, so no rounding or arithmetic happens in this class.
     */
    public String money;

    public RedPackRecordList() {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
