package com.eltalin.network.response;

import java.io.Serializable;

/**
 * The app's response envelope: {"status": 200, "content": "...", "data": ...}. A status of 200 is
 * success; content carries the server's message, shown to the user on failure.
 */
public class HttpResponse<T> implements Serializable {

    public static final int SUCCESS = 200;

    public int status;
    public String content;
    public T data;

    public HttpResponse() {
    }

    public HttpResponse(int status, String content, T data) {
        this.status = status;
        this.content = content;
        this.data = data;
    }

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpResponse{status=" + status + ", content='" + content + "', data=" + data + '}';
    }
}
