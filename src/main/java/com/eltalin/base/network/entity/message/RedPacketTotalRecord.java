/*
 * Holds an avatar, a username and a summed amount, all as Strings, so sumMoney is kept exactly as
 * given rather than computed here. toString quotes all three, so an unset field prints as 'null'.
 */
package com.eltalin.base.network.entity.message;

public class RedPacketTotalRecord {
    private String avatar;
    private String sumMoney;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "RedPacketTotalRecord{" +
                "avatar='" + avatar + '\'' +
                ", sumMoney='" + sumMoney + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
