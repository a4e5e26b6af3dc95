/*
 * Holds a picture URL, a message and submit text as a Serializable bean with plain accessors.
 */
package com.eltalin.base.network.entity;

import java.io.Serializable;

public class UpdateAvatarDialogEntry implements Serializable {

    private String picUrl;
    private String message;
    private String submit;

    public String getMessage() {
        return message;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSubmit() {
        return submit;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }


    /**
     * Wraps each field in single quotes, so a null field prints as 'null' and cannot be told apart
     * from the literal text null.
     */
    @Override
    public String toString() {
        return "UpdateAvatarDialogEntry{" +
                "picUrl='" + picUrl + '\'' +
                ", message='" + message + '\'' +
                ", submit='" + submit + '\'' +
                '}';
    }
}
