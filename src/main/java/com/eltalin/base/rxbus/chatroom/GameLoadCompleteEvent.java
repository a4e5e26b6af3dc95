/*
 * Bus event carrying four independent strings. Each setter returns the event, so callers can fill
 * any subset in one chain before posting it.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class GameLoadCompleteEvent extends BaseBusEvent {

    public String gamePath;
    public String sourceUrl;
    /**
     * Neither constructor sets path or url. They are filled only through setPath and setUrl and
     * stay null otherwise.
     */
    public String path;
    public String url;

    public GameLoadCompleteEvent() {
    }

    /**
     * Fills gamePath and sourceUrl only. Path and url are separate fields and are not derived from
     * these.
     */
    public GameLoadCompleteEvent(String gamePath, String sourceUrl) {
        this.gamePath = gamePath;
        this.sourceUrl = sourceUrl;
    }

    public String getGamePath() {
        return gamePath;
    }

    public GameLoadCompleteEvent setGamePath(String gamePath) {
        this.gamePath = gamePath;
        return this;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public GameLoadCompleteEvent setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        return this;
    }

    public String getPath() {
        return path;
    }

    public GameLoadCompleteEvent setPath(String path) {
        this.path = path;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public GameLoadCompleteEvent setUrl(String url) {
        this.url = url;
        return this;
    }
}
