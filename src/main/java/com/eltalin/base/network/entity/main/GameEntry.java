/*
 * Describes one entry with a name, an icon string and an int num, each read and written directly
 * through its accessor.
 */
package com.eltalin.base.network.entity.main;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GameEntry implements Serializable {

    public String name;
    /**
     * num is 0 when the value was never set.
     */
    public int num;
    public String icon;

    public GameEntry() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
