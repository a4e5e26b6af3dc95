/*
 * Bus event describing playback of one voice item named by playId. Its type is one of the TYPE_
 * constants, and it carries a total time and optionally a remaining time.
 */
package com.eltalin.base.rxbus.voice;

import com.eltalin.base.eventbus.base.BaseBusEvent;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class VoiceEvent extends BaseBusEvent {

    public static final int TYPE_START = 0;
    public static final int TYPE_STOP = 1;
    public static final int TYPE_TIME = 2;

    private int type;
    private String playId;
    private int totalTime;
    //剩余
    private int remainTime;

    /**
     * Leaves remainTime at 0, which a listener cannot tell apart from an event whose remaining
     * time really is 0.
     */
    public VoiceEvent(int type, String playId, int totalTime) {
        this.type = type;
        this.playId = playId;
        this.totalTime = totalTime;
    }

    public VoiceEvent(int type, String playId, int totalTime, int remainTime) {
        this.type = type;
        this.playId = playId;
        this.totalTime = totalTime;
        this.remainTime = remainTime;
    }
}
