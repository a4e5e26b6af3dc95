/*
 * Wraps the reply to opening a red envelope: whether it is already grabbed, plus the
 * GrabRedEnvelope details. info is returned as set and may be null, while is_grabbed defaults to
 * false.
 */
package com.eltalin.base.network.entity.chatroom;

/**
 * @Describe: 用户点开红包的返回结果。
 */
public class GrabRedEnvelopeBefore {

    private boolean is_grabbed;


    private GrabRedEnvelope info;

    public GrabRedEnvelope getInfo() {
        return info;
    }

    public boolean isIs_grabbed() {
        return is_grabbed;
    }

    public void setInfo(GrabRedEnvelope info) {
        this.info = info;
    }

    public void setIs_grabbed(boolean is_grabbed) {
        this.is_grabbed = is_grabbed;
    }

    @Override
    public String toString() {
        return "GrabRedEnvelopeBefore{" +
                "is_grabbed=" + is_grabbed +
                ", info=" + info +
                '}';
    }


}
