/*
 * Mutable bus event built by four constructors, each setting a different subset of an int type, a
 * hang-up flag, a new-user recharge flag and a content string.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class UmoneyNotEnoughEvent extends BaseBusEvent {

    private int type;
    /**
     * This flag has a getter but no setter, so only the (type, isHangUp) constructor can make it
     * true.
     */
    private boolean isHangUp;
    private boolean newUserUbiRecharge;
    private String content;

    /**
     * newUserUbiRecharge stays false and content stays null.
     */
    public UmoneyNotEnoughEvent(int type, boolean isHangUp) {
        this.type = type;
        this.isHangUp = isHangUp;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public boolean isHangUp() {
        return isHangUp;
    }

    public boolean isNewUserUbiRecharge() {
        return newUserUbiRecharge;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNewUserUbiRecharge(boolean newUserUbiRecharge) {
        this.newUserUbiRecharge = newUserUbiRecharge;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UmoneyNotEnoughEvent(int type) {
        this.type = type;
    }

    /**
     * Explicitly sets the same false and 0 that the fields would hold by default anyway.
     */
    public UmoneyNotEnoughEvent() {
        newUserUbiRecharge = false;
        type = 0;
    }

    /**
     * The only constructor that turns newUserUbiRecharge on; it pairs that flag with the given
     * content and a type of 0.
     */
    public UmoneyNotEnoughEvent(String content) {
        newUserUbiRecharge = true;
        this.content = content;
        type = 0;
    }
}
