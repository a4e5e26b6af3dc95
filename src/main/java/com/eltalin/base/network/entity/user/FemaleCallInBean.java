/*
 * Describes an incoming call by channel, avatar, target id and a video flag. Every field is a
 * String or a boolean, so Java serialization can write the object whole.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

public class FemaleCallInBean implements Serializable {
    private String callChannel;
    private String avatar;
    /**
     * The field keeps the is prefix, while isVideo() and setVideo() expose a bean property named
     * video; a mapping keyed by field name sees isVideo, one keyed by accessors sees video.
     */
    private boolean isVideo;
    private String targetId;

    public String getAvatar() {
        return avatar;
    }

    public String getCallChannel() {
        return callChannel;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallChannel(String callChannel) {
        this.callChannel = callChannel;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
