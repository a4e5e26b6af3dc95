package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GetFirstEnterRoomReward implements Serializable {


    public GetFirstEnterRoomReward() {
    }
}
