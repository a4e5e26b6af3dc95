/*
 * Bus event carrying either a string path or an arbitrary object; each one-argument constructor
 * fills only its own field and leaves the other null.
 */
package com.eltalin.base.eventbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ChatRoomPhotoEvent extends BaseBusEvent {

    public String path;
    public Object data;

    public ChatRoomPhotoEvent() {
    }

    public ChatRoomPhotoEvent(String path) {
        this.path = path;
    }

    /**
     * A String argument goes to the path constructor, because Java picks the more specific
     * overload; cast it to Object to reach this one.
     */
    public ChatRoomPhotoEvent(Object data) {
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public ChatRoomPhotoEvent setPath(String path) {
        this.path = path;
        return this;
    }

    public Object getData() {
        return data;
    }

    public ChatRoomPhotoEvent setData(Object data) {
        this.data = data;
        return this;
    }
}
