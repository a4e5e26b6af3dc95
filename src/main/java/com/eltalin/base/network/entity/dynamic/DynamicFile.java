/*
 * Pairs a url with a long duration; unlike the int duration of the VoiceBean classes, assigning it
 * to one of those needs an explicit cast.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class DynamicFile implements Serializable {

    public long duration;
    public String url;

    public DynamicFile() {
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
