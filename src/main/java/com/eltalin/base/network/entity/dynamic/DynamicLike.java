/*
 * Carries only an int status; its codes are not defined here, and it reads 0 when not set.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class DynamicLike implements Serializable {

    public int status;

    public DynamicLike() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
