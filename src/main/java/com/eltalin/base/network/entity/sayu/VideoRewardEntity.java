/*
 * Carries a video reward event: a red-bag config, an event name and a string uid, each filled
 * through its setter.
 */
package com.eltalin.base.network.entity.sayu;

public class VideoRewardEntity {

    private RedBagConfig config;
    private String event;
    private String uid;

    public RedBagConfig getConfig() {
        return config;
    }

    public String getEvent() {
        return event;
    }

    public String getUid() {
        return uid;
    }

    public void setConfig(RedBagConfig config) {
        this.config = config;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // The text lists uid first, then event, then config, which is not the order the fields are
        // declared in. Config is printed through its own toString, and null fields print as null.
        return "VideoRewardEntity{" +
                "uid='" + uid + '\'' +
                ", event='" + event + '\'' +
                ", config=" + config +
                '}';
    }
}
