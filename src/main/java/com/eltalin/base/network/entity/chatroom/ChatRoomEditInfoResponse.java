/*
 * Holds a room edit result: status ints for announcement, icon and title, the resulting strings,
 * and speakLimits and typeId as ints. The string getters replace a null value with an empty string
 * and keep it, so callers of the getters never see null for those three.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomEditInfoResponse {

    private int announcementStatus;
    private int iconStatus;
    private int titleStatus;

    private String announcement;
    private String icon;
    private String title;
    private int speakLimits;
    private int typeId;

    public String getAnnouncement() {
        // Writes the empty string back into the field, so the change sticks. Once this getter has
        // run, toString shows announcement='' instead of announcement='null'.
        if (announcement == null) announcement = "";
        return announcement;
    }

    public int getAnnouncementStatus() {
        return announcementStatus;
    }

    public String getIcon() {
        // Same lazy default as the announcement getter: a null icon becomes "" and stays that way.
        if (icon == null) {
            icon = "";
        }
        return icon;
    }

    public int getIconStatus() {
        return iconStatus;
    }

    public int getSpeakLimits() {
        return speakLimits;
    }

    public String getTitle() {
        // A null title is replaced with "" and stored.
        if (title == null) title = "";
        return title;
    }

    public int getTitleStatus() {
        return titleStatus;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAnnouncementStatus(int announcementStatus) {
        this.announcementStatus = announcementStatus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconStatus(int iconStatus) {
        this.iconStatus = iconStatus;
    }

    public void setSpeakLimits(int speakLimits) {
        this.speakLimits = speakLimits;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleStatus(int titleStatus) {
        this.titleStatus = titleStatus;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so a string that was never
        // read through its getter still prints as 'null'.
        return "ChatRoomEditInfoResponse{" +
                "announcementStatus=" + announcementStatus +
                ", iconStatus=" + iconStatus +
                ", titleStatus=" + titleStatus +
                ", announcement='" + announcement + '\'' +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", speakLimits=" + speakLimits +
                ", typeId=" + typeId +
                '}';
    }
}
