package com.eltalin.base.network.entity.mine.setting;

import java.io.Serializable;

/**
 * One row of a settings list: its type (what a tap does), title, optional content on the right
 * and whether the red dot shows.
 */
public class SettingEntry implements Serializable {

    public int type;
    public String title;
    public String content;
    public boolean msgTips;

    public SettingEntry() {
    }

    public SettingEntry(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public SettingEntry(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isMsgTips() {
        return msgTips;
    }

    /** Returns this, so a row can be built and flagged in one expression. */
    public SettingEntry setMsgTips(boolean msgTips) {
        this.msgTips = msgTips;
        return this;
    }
}
