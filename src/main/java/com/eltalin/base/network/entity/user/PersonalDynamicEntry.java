/*
 * One picture post item with an int type and an image string; AccountService's imageDynList
 * returns a list of these.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class PersonalDynamicEntry implements Serializable {

    public int type;
    public String image;

    public PersonalDynamicEntry() {
    }

    /**
     * Builds an entry from a type alone, so image stays null.
     */
    public PersonalDynamicEntry(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
