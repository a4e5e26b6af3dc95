/*
 * Holds one message record with two text fields, content and message, and two int codes, type and
 * types. These are separate fields and are never synced or compared here. msgId and sid are ints
 * while uid is a String, so matching uid against int ids requires a conversion; unset ints read 0.
 */
package com.eltalin.base.network.entity.message;

public class SystemMessageData {
    private String content;
    private String message;
    private int msgId;
    private int sid;
    private int times;
    private int type;
    private int types;
    private String uid;

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getSid() {
        return sid;
    }

    public int getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public int getTypes() {
        return types;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
