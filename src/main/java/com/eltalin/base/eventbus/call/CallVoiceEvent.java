/*
 * Bus event for a call-related occurrence. It is identified by a type constant and can carry
 * content, a time and an origin code. Each constructor sets a different subset of these fields,
 * and the rest keep Java defaults: null for content, 0 for time and from.
 */
package com.eltalin.base.eventbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class CallVoiceEvent extends BaseBusEvent {
    private int type;
    /**
     * The type values 1 to 3 are not validated; constructors and setType accept any int.
     */
    public static final int TYPE_CALL_HANGUP =1;
    public static final int TYPE_CALL_WINDOW =2;
    public static final int TYPE_CALL_WINDOW_VIDEO =3;

    private long time;
    private int from;

    private String content;

    public CallVoiceEvent(int type){
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getFrom() {
        return from;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * time and from are left at 0 here; only type and content are set.
     */
    public CallVoiceEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public CallVoiceEvent(int type, String content, int from) {
        this.type = type;
        this.content = content;
        this.from = from;
    }

    public CallVoiceEvent(int type, long time){
        this.type = type;
        this.time = time;
    }


}
