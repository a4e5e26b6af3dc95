/*
 * Holds configuration for a red bag offered on room entry: two text pairs (titler with content,
 * capTitler with capContent), a token, an amount kept as a String, and the two ints getTime and
 * springWasher. It extends BaseBean, only stores and returns values, and has a toString that
 * prints all eight fields.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class EnterRoomRedbagConfig extends BaseBean {
    private String capContent;
    private String capTitler;
    private String content;
    /**
     * Because this field is named getTime, its accessors become getGetTime and setGetTime.
     */
    private int getTime;
    private int springWasher;
    private String titler;
    private String token;
    /**
     * amount is a String, not a number. Any arithmetic needs the caller to parse it and to handle
     * null or non-numeric text.
     */
    private String amount;


    public String getAmount() {
        return amount;
    }

    public String getCapContent() {
        return capContent;
    }

    public String getCapTitler() {
        return capTitler;
    }

    public String getContent() {
        return content;
    }

    public int getGetTime() {
        return getTime;
    }

    public int getSpringWasher() {
        return springWasher;
    }

    public String getTitler() {
        return titler;
    }

    public String getToken() {
        return token;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCapContent(String capContent) {
        this.capContent = capContent;
    }

    public void setCapTitler(String capTitler) {
        this.capTitler = capTitler;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGetTime(int getTime) {
        this.getTime = getTime;
    }

    public void setSpringWasher(int springWasher) {
        this.springWasher = springWasher;
    }

    public void setTitler(String titler) {
        this.titler = titler;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "EnterRoomRedbagConfig{" +
                "capContent='" + capContent + '\'' +
                ", capTitler='" + capTitler + '\'' +
                ", content='" + content + '\'' +
                ", getTime=" + getTime +
                ", springWasher=" + springWasher +
                ", titler='" + titler + '\'' +
                ", token='" + token + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
