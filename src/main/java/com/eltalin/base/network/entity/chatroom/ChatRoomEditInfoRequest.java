/*
 * Carries a room edit as string values: room id, type id, title, icon, speak limits and
 * announcement. It is a BaseBusEvent subclass, so instances can travel as bus events. No field is
 * checked or converted, and unset fields stay null.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class ChatRoomEditInfoRequest extends BaseBusEvent {
    private String roomid;
    private String typeId;
    private String title;
    private String icon;
    private String speakLimits;

    public String getAnnouncement() {
        return announcement;
    }

    public String getIcon() {
        return icon;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getSpeakLimits() {
        return speakLimits;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setSpeakLimits(String speakLimits) {
        this.speakLimits = speakLimits;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Declared after the accessors, but it is still an ordinary instance field read by
     * getAnnouncement and written by setAnnouncement.
     */
    private String announcement;
}
