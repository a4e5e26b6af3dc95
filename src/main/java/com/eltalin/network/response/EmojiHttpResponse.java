/*
 * Holds the emoji service's envelope as filled in by JSON parsing. getStatus and getMsg read
 * through meta and fall back to defaults when meta is missing.
 */
package com.eltalin.network.response;

import java.io.Serializable;

/**
 * Envelope of the emoji service: {"meta": {"status": 200, "msg": "..."}, "data": ...}.
 */
public class EmojiHttpResponse<T> implements Serializable {

    public Meta meta;
    public T data;

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * A missing meta reads as 0, which is never 200, so the emoji filters treat it as a failure.
     */
    public int getStatus() {
        return meta == null ? 0 : meta.status;
    }

    /**
     * Null when meta is missing.
     */
    public String getMsg() {
        return meta == null ? null : meta.msg;
    }

    @Override
    public String toString() {
        return "EmojiHttpResponse{meta=" + meta + ", data=" + data + '}';
    }

    public static class Meta implements Serializable {
        public int status;
        public String msg;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "Meta{status=" + status + ", msg='" + msg + "'}";
        }
    }
}
