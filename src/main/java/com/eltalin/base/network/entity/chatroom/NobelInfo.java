package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * One noble member of a room, as the room members answer lists them (nothing reads its fields
 * yet, so none are declared: fastjson skips the unknown ones).
 */
public class NobelInfo implements Serializable {

    public NobelInfo() {
    }
}
