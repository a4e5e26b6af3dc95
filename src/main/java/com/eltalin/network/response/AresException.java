package com.eltalin.network.response;

/**
 * Raised by the response filters when the envelope's status is not a success. status and info
 * come from the envelope; response is the whole envelope, for subscribers that read more of it.
 */
public class AresException extends RuntimeException {

    public int status;
    public String info;
    public HttpResponse response;

    public AresException(int status, String info) {
        super(info);
        this.status = status;
        this.info = info;
    }

    public AresException(int status, String info, HttpResponse response) {
        this(status, info);
        this.response = response;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public HttpResponse getResponse() {
        return response;
    }
}
