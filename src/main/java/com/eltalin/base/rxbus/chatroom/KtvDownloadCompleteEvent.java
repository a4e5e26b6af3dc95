/*
 * Bus event that reports either a file path or a type with a progress string, depending on which
 * constructor built it.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class KtvDownloadCompleteEvent extends BaseBusEvent {

    private  String path;
    /**
     * The path constructor leaves this at 0 and progress at null, so path events carry type 0
     * unless a setter changes it.
     */
    private int type= 0;
    private String progress;

    public KtvDownloadCompleteEvent(String path) {
        this.path = path;
    }


    public String getPath() {
        return path;
    }

    public String getProgress() {
        return progress;
    }

    public int getType() {
        return type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves path null.
     */
    public KtvDownloadCompleteEvent(int type, String progress) {
        this.type = type;
        this.progress = progress;
    }
}
