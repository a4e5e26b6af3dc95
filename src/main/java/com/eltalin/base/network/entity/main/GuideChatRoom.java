package com.eltalin.base.network.entity.main;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GuideChatRoom implements Serializable {


    public GuideChatRoom() {
    }
}
