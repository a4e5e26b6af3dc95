/*
 * Holds a voice clip's status, its length as whole seconds, its URL and a play flag on top of
 * BaseBean.
 */
package com.eltalin.base.network.entity;

import com.eltalin.base.network.base.BaseBean;

public class VoiceEntity extends BaseBean {
    private String status;
    private int voiceSeconds;
    private String voiceURL;
    /**
     * Defaults to false and changes only through setPlay; nothing here ties it to the other
     * fields.
     */
    private boolean play;

    public String getStatus() {
        return status;
    }

    public int getVoiceSeconds() {
        return voiceSeconds;
    }

    public String getVoiceURL() {
        return voiceURL;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVoiceSeconds(int voiceSeconds) {
        this.voiceSeconds = voiceSeconds;
    }

    public void setVoiceURL(String voiceURL) {
        this.voiceURL = voiceURL;
    }
}
