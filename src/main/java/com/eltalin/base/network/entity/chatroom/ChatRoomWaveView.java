/*
 * Holds seat and audio state for one uid as four boolean flags plus the uid, with plain accessors
 * and a toString.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomWaveView {
    private String uid;
    private boolean seatBlocked;
    private boolean closeSpeak;
    private boolean voice;
    /**
     * Like the other flags, nextVoicePlay stays false until its setter is called.
     */
    private boolean nextVoicePlay;

    /**
     * This flag's getter uses the get prefix while the other three flags use is, so callers must
     * use getCloseSpeak.
     */
    public boolean getCloseSpeak() {
        return closeSpeak;
    }

    public String getUid() {
        return uid;
    }

    public boolean isNextVoicePlay() {
        return nextVoicePlay;
    }

    public boolean isSeatBlocked() {
        return seatBlocked;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setCloseSpeak(boolean closeSpeak) {
        this.closeSpeak = closeSpeak;
    }

    public void setNextVoicePlay(boolean nextVoicePlay) {
        this.nextVoicePlay = nextVoicePlay;
    }

    public void setSeatBlocked(boolean seatBlocked) {
        this.seatBlocked = seatBlocked;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    @Override
    public String toString() {
        return "ChatRoomWaveView{" +
                "uid='" + uid + '\'' +
                ", seatBlocked=" + seatBlocked +
                ", closeSpeak=" + closeSpeak +
                ", voice=" + voice +
                '}';
    }
}
