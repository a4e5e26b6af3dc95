/*
 * Holds a single avatar string in a public field with plain accessors, null when absent.
 */
package com.eltalin.base.network.entity;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class VideoPupImageEntity implements Serializable {

    public String avatar;

    public VideoPupImageEntity() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
