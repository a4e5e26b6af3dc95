/*
 * Holds one int count, hornFreeNum, which reads as 0 when absent.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class HornResultEntity implements Serializable {

    public int hornFreeNum;

    public HornResultEntity() {
    }

    public int getHornFreeNum() {
        return hornFreeNum;
    }

    public void setHornFreeNum(int hornFreeNum) {
        this.hornFreeNum = hornFreeNum;
    }
}
