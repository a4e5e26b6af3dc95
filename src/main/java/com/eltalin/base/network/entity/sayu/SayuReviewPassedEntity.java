/*
 * Describes a review-passed message: a message text, a string uid, a red-bag config and an event
 * name. It can be built at once through the four-argument constructor or left empty and filled
 * through setters.
 */
package com.eltalin.base.network.entity.sayu;

public class SayuReviewPassedEntity {

    private String msg;
    private String uid;
    private RedBagConfig redBagConfig;
    private String event;

    /**
     * The constructor stores the given references as they are. Null arguments are kept, and
     * nothing is checked.
     */
    public SayuReviewPassedEntity(String msg, String uid, RedBagConfig redBagConfig, String event) {
        this.msg = msg;
        this.uid = uid;
        this.redBagConfig = redBagConfig;
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public String getMsg() {
        return msg;
    }

    public RedBagConfig getRedBagConfig() {
        return redBagConfig;
    }

    public String getUid() {
        return uid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRedBagConfig(RedBagConfig redBagConfig) {
        this.redBagConfig = redBagConfig;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // The text output puts quotes around the string fields and includes redBagConfig through
        // that object's own toString. Null fields appear as the word null.
        return "SayuReviewPassedEntity{" +
                "msg='" + msg + '\'' +
                ", uid='" + uid + '\'' +
                ", redBagConfig=" + redBagConfig +
                ", event='" + event + '\'' +
                '}';
    }

    /**
     * The no-argument constructor leaves all four fields null, so the setters have to supply every
     * value.
     */
    public SayuReviewPassedEntity() {
    }
}
