package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class HomeTabEntity implements Serializable {


    public HomeTabEntity() {
    }
}
