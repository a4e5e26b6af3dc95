/*
 * Holds seven String values for one entry: title, description, big and small icons, a red envelope
 * icon and id, and a room id. Apart from accessors it only overrides toString to produce a
 * readable dump of all seven.
 */
package com.eltalin.base.network.entity.sayu;

public class EntertainmentFriends {

    private String recreationBigIcon;
    private String recreationDesc;
    private String recreationSmallIcon;
    private String recreationTitle;
    private String redEnvelopeIcon;
    /**
     * Kept as a String like roomId; no numeric form is stored alongside it.
     */
    private String redEnvelopeId;
    private String roomId;

    public String getRecreationBigIcon() {
        return recreationBigIcon;
    }

    public String getRecreationDesc() {
        return recreationDesc;
    }

    public String getRecreationSmallIcon() {
        return recreationSmallIcon;
    }

    public String getRecreationTitle() {
        return recreationTitle;
    }

    public String getRedEnvelopeIcon() {
        return redEnvelopeIcon;
    }

    public String getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRecreationBigIcon(String recreationBigIcon) {
        this.recreationBigIcon = recreationBigIcon;
    }

    public void setRecreationDesc(String recreationDesc) {
        this.recreationDesc = recreationDesc;
    }

    public void setRecreationSmallIcon(String recreationSmallIcon) {
        this.recreationSmallIcon = recreationSmallIcon;
    }

    public void setRecreationTitle(String recreationTitle) {
        this.recreationTitle = recreationTitle;
    }

    public void setRedEnvelopeIcon(String redEnvelopeIcon) {
        this.redEnvelopeIcon = redEnvelopeIcon;
    }

    public void setRedEnvelopeId(String redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Prints every field in declaration order inside single quotes. String concatenation renders
     * null as the text null, so an unset roomId shows as roomId='null' and cannot be told apart
     * from a real value "null".
     */
    @Override
    public String toString() {
        return "EntertainmentFriends{" +
                "recreationBigIcon='" + recreationBigIcon + '\'' +
                ", recreationDesc='" + recreationDesc + '\'' +
                ", recreationSmallIcon='" + recreationSmallIcon + '\'' +
                ", recreationTitle='" + recreationTitle + '\'' +
                ", redEnvelopeIcon='" + redEnvelopeIcon + '\'' +
                ", redEnvelopeId='" + redEnvelopeId + '\'' +
                ", roomId='" + roomId + '\'' +
                '}';
    }
}
