/*
 * One gift entry with an icon, a name and a count. AccountService's myGift call returns a bare
 * list of these, and num reads 0 when unset.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class PersonalDetailGifts implements Serializable {

    public String icon;
    public int num;
    public String name;

    public PersonalDetailGifts() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
