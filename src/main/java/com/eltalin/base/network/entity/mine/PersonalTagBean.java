package com.eltalin.base.network.entity.mine;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class PersonalTagBean implements Serializable {


    public PersonalTagBean() {
    }
}
