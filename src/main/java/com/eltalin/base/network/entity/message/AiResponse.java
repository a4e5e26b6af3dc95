package com.eltalin.base.network.entity.message;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class AiResponse implements Serializable {


    public AiResponse() {
    }
}
