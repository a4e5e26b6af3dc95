/*
 * Envelope holding a broadcast type string, a data string and an is_wait_finish flag. data is kept
 * as a raw String, so a reader has to parse any structured content inside it separately.
 */
package com.eltalin.base.network.entity.chatroom;

public class BroadCastType {

    private String type;
    private String data;
    private boolean is_wait_finish;

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public boolean isIs_wait_finish() {
        return is_wait_finish;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIs_wait_finish(boolean is_wait_finish) {
        this.is_wait_finish = is_wait_finish;
    }

    public void setType(String type) {
        this.type = type;
    }
}
