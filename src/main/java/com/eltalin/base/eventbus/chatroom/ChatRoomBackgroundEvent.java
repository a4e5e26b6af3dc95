/*
 * Bus event carrying a chat-room background value together with its image type; the constructor
 * sets both, and the setters let either be replaced before or after the event is posted.
 */
package com.eltalin.base.eventbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class ChatRoomBackgroundEvent extends BaseBusEvent {

    private String background;
    private String imgType;

    public ChatRoomBackgroundEvent(String background, String imgType) {
        this.background = background;
        this.imgType = imgType;
    }

    public String getBackground() {
        return background;
    }

    public String getImgType() {
        return imgType;
    }


    public void setBackground(String background) {
        this.background = background;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
}
