/*
 * Carries one boolean, guide, exposed through isGuide and setGuide; it reads false whenever it was
 * never set.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class UserInformation implements Serializable {

    public boolean guide;

    public UserInformation() {
    }

    public boolean isGuide() {
        return guide;
    }

    public void setGuide(boolean guide) {
        this.guide = guide;
    }
}
