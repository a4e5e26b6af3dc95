/*
 * Bus event reporting microphone and speaker on/off flags, with a status code and a room id. The
 * four-argument constructor fills every field, while the two-flag constructor leaves status at 0
 * and roomId null, so subscribers receiving that form should read only the flags.
 */
package com.eltalin.base.eventbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class MirSpeakerOpenEvent extends BaseBusEvent {
    private int status;
    private boolean isOpenMir;
    private boolean isOpenSpeaker;
    private String roomId;

    public MirSpeakerOpenEvent(int status, boolean isOpenMir, boolean isOpenSpeaker, String roomId) {
        this.status = status;
        this.isOpenMir = isOpenMir;
        this.isOpenSpeaker = isOpenSpeaker;
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isOpenMir() {
        return isOpenMir;
    }

    public boolean isOpenSpeaker() {
        return isOpenSpeaker;
    }

    /**
     * The setter names drop the is prefix and pair with the isOpenMir and isOpenSpeaker getters as
     * boolean properties.
     */
    public void setOpenMir(boolean openMir) {
        isOpenMir = openMir;
    }

    public void setOpenSpeaker(boolean openSpeaker) {
        isOpenSpeaker = openSpeaker;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MirSpeakerOpenEvent(boolean mir, boolean speaker) {
        this.isOpenMir = mir;
        this.isOpenSpeaker = speaker;
    }
}
