package com.eltalin.base.network.entity;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GameData implements Serializable {


    public GameData() {
    }

    /** The shared game's icon url, name, and the query its share page is opened with. */
    private String icon;
    private String name;
    private String param;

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

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
