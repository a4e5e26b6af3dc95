package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Asks the app to log out and leave: type tells why (0 plain, 1 and 2 from account security),
 * content is the message to show, when the server sent one.
 */
public class ExitAppEvent extends BaseBusEvent {

    public int type;
    public String content;

    public ExitAppEvent() {
    }

    public ExitAppEvent(int type) {
        this.type = type;
    }

    public ExitAppEvent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
