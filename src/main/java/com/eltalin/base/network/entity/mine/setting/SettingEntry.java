package com.eltalin.base.network.entity.mine.setting;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class SettingEntry implements Serializable {

    public int value1;
    public Object setting_account_security;
    public String value2;
    public Object setting_clear_catch;
    public String value3;
    public Object value3Object;
    public String title;
    public String content;
    public boolean msgTips;
    public int type;

    public SettingEntry() {
    }

    public SettingEntry(int value1, Object setting_account_security) {
        this.value1 = value1;
        this.setting_account_security = setting_account_security;
    }

    public SettingEntry(int value1, String value2) {
        this.value1 = value1;
        this.value2 = value2;
    }

    public SettingEntry(int value1, Object setting_clear_catch, String value3) {
        this.value1 = value1;
        this.setting_clear_catch = setting_clear_catch;
        this.value3 = value3;
    }

    public SettingEntry(int value1, Object setting_clear_catch, Object value3Object) {
        this.value1 = value1;
        this.setting_clear_catch = setting_clear_catch;
        this.value3Object = value3Object;
    }

    public SettingEntry(int value1, String value2, Object value3Object) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3Object = value3Object;
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public Object getSetting_account_security() {
        return setting_account_security;
    }

    public void setSetting_account_security(Object setting_account_security) {
        this.setting_account_security = setting_account_security;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public Object getSetting_clear_catch() {
        return setting_clear_catch;
    }

    public void setSetting_clear_catch(Object setting_clear_catch) {
        this.setting_clear_catch = setting_clear_catch;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public Object getValue3Object() {
        return value3Object;
    }

    public void setValue3Object(Object value3Object) {
        this.value3Object = value3Object;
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

    public void setMsgTips(boolean msgTips) {
        this.msgTips = msgTips;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
