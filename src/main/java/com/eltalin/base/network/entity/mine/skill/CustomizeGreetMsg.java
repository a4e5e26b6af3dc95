/*
 * Describes one greeting with an id, type, status, title, text content, a url and a voiceTime,
 * plus playing and select flags; every accessor reads or writes its field directly with no checks.
 */
package com.eltalin.base.network.entity.mine.skill;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class CustomizeGreetMsg implements Serializable {

    public String id;
    /**
     * playing and select are plain booleans, false until set, and nothing here keeps them
     * consistent with each other or with url.
     */
    public boolean playing;
    public String url;
    public int type;
    public int status;
    /**
     * isDel is an int, not a boolean, so any value other than the 0 and 1 documented on its getter
     * passes through unchecked.
     */
    public int isDel;
    public String content;
    public boolean select;
    public String title;
    /**
     * voiceTime is a long whose unit this code doesn't fix; it is 0 when absent.
     */
    public long voiceTime;

    public CustomizeGreetMsg() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 1 asks the server to delete the greeting (edit requests), 0 keeps it. */
    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }
}
