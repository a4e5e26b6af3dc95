package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * One honour (medal) on a profile, read from the server's JSON.
 */
public class PersonalDetailHonours implements Serializable {

    public String icon;
    public String name;

    public PersonalDetailHonours() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
